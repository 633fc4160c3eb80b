/*
 * One team entry of a group; Team shows its team_name.
 */
package entities;

public class GroupDetails {
    public int group_name, tournament_id;
    public String team_name;
}

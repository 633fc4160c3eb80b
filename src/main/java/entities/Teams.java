/*
 * Plain record holding a single team_name string.
 */
package entities;

public class Teams {
    public String team_name;
}

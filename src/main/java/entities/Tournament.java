/*
 * Plain record of a tournament's name, id and integer counts.
 */
package entities;

public class Tournament {
    public int tournament_id, t20_match_count, odi_match_count, test_match_count, group_count;
    public String tournament_name;
}

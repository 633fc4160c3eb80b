/*
 * Plain record of one match's text fields and tournament_id.
 */
package entities;

public class Schedule {
    public String Match_Number_Text, team1, team2, date, result, venue, time;
    public int tournament_id;
}

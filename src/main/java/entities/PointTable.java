/*
 * One points-table row; Point prints its strings in column order.
 */
package entities;

public class PointTable {
    public int group_id;
    public String team_name, total_match, won, lost, tied, nr, run_rate, points;
}

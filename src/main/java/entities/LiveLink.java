/*
 * Plain record of three link strings plus two integer fields.
 */
package entities;

public class LiveLink {
    public String Live_Score, Live_TV, Live_Tv_Name;
    public int tournament_id, Player_Category;
}

/*
 * One group: title, group_name, team entries and points-table rows.
 */
package entities;

import java.util.ArrayList;

public class GroupCount {
    public String groupTitle;
    public int group_name;
    public ArrayList<GroupDetails> groupDetails;
    public ArrayList<PointTable> pointTables;
}

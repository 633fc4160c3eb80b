/*
 * Lists, for each group in Events_Details.groupCounts, a bold group title and then one line per
 * team_name in stored order. Titles come from groupTitle at the same index.
 */
package TeamsPoint;

import com.zenralio.banglafmradio.Events_Details;

import entities.GroupDetails;

/**
 * The teams of each group of the selected tournament.
 */
public class Team extends GroupList {

    @Override
    String title() {
        return "Teams";
    }

    @Override
    void fill() {
        for (int group = 0; group < Events_Details.groupCounts.size(); group++) {
            addGroupTitle(group);
            for (GroupDetails team : Events_Details.groupCounts.get(group).groupDetails) {
                addLine(team.team_name);
            }
        }
    }
}

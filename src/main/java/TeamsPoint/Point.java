/*
 * Prints, for each group in Events_Details.pointCounts, its bold title, a column header and one
 * padded row per PointTable entry.
 */
package TeamsPoint;

import android.graphics.Typeface;

import com.zenralio.banglafmradio.Events_Details;

import entities.PointTable;

/**
 * The points table of each group of the selected tournament.
 */
public class Point extends GroupList {

    /**
     * Team is left-aligned in 16 characters, then right-aligned fields of widths 3, 3, 3, 3, 3, 7
     * and 4. A longer value is not cut and shifts the rest of its line. Columns line up only
     * because row() sets a monospace typeface.
     */
    private static final String ROW = "%-16s %3s %3s %3s %3s %3s %7s %4s";

    @Override
    String title() {
        return "Point Table";
    }

    @Override
    void fill() {
        for (int group = 0; group < Events_Details.pointCounts.size(); group++) {
            addGroupTitle(group);
            row(String.format(ROW, "Team", "M", "W", "L", "T", "NR", "NRR", "Pts"));
            for (PointTable p : Events_Details.pointCounts.get(group).pointTables) {
                row(String.format(ROW, p.team_name, p.total_match, p.won, p.lost, p.tied, p.nr, p.run_rate, p.points));
            }
        }
    }

    private void row(String text) {
        addLine(text).setTypeface(Typeface.MONOSPACE);
    }
}

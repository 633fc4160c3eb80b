/*
 * Opens a tournament from the main menu and checks each entry of its details list: schedule,
 * points, teams, live TV and live score at positions 0 to 4. The group screens are compared line
 * by line through lines(), which reads the column GroupList builds.
 */
package com.zenralio.banglafmradio;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import TeamsPoint.Point;
import TeamsPoint.Team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsDetailsTest extends AppTest {

    /**
     * Taps the entry at the given position and returns whichever fragment then fills
     * container_body.
     */
    private <T extends Fragment> T entry(Events_Details screen, int position) {
        tap(screen.lv, position);
        return shown();
    }

    /** The lines a group list shows, top to bottom, with runs of spaces folded. */
    private static List<String> lines(Fragment screen) {
        // The screen's view is the ScrollView, and its only child is the column of TextViews.
        ViewGroup column = (ViewGroup) ((ViewGroup) screen.getView()).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            // Folding spaces turns the padded point rows into single-spaced text. For example,
            // "India" padded to 16 characters followed by "  1" compares as "India 1".
            lines.add(((TextView) column.getChildAt(i)).getText().toString().trim().replaceAll(" +", " "));
        }
        return lines;
    }

    @Test
    public void scheduleListsTheTournamentsMatches() throws Exception {
        Events_Details screen = openTournament(1);
        // Five entries, with Schedule at position 0 and Live Score at position 4.
        assertEquals(5, screen.lv.getAdapter().getCount());
        assertEquals("Schedule", text(row(screen.lv, 0), R.id.textView4));
        assertEquals("Live Score", text(row(screen.lv, 4), R.id.textView4));
        Group_Schedule schedule = entry(screen, 0);
        // Row 2 of the schedule shows the tournament name and each team name in its own view.
        assertEquals(3, schedule.lv.getAdapter().getCount());
        assertEquals("Asia Cup", text(row(schedule.lv, 2), R.id.textView4));
        assertEquals("India", text(row(schedule.lv, 2), R.id.ct1));
        assertEquals("Sri Lanka", text(row(schedule.lv, 2), R.id.ct2));
    }

    @Test
    public void pointTableShowsEachGroupsRowsUnderItsTitle() throws Exception {
        Point points = entry(openTournament(1), 1);
        // Each group gives its title, the column header and then its rows, in that order.
        assertEquals(Arrays.asList("Group A", "Team M W L T NR NRR Pts", "India 1 1 0 0 0 +0.85 2",
                "Pakistan 1 0 1 0 0 -0.85 0", "Group B", "Team M W L T NR NRR Pts",
                "Sri Lanka 1 1 0 0 0 +1.00 2", "Bangladesh 1 0 1 0 0 -1.00 0"), lines(points));
    }

    @Test
    public void teamsShowsEachGroupsTeamsUnderItsTitle() throws Exception {
        Team teams = entry(openTournament(1), 2);
        // Teams follow the order of each group's stored list, not alphabetical order across the
        // tournament.
        assertEquals(Arrays.asList("Group A", "India", "Pakistan", "Group B", "Bangladesh", "Sri Lanka"), lines(teams));
    }

    @Test
    public void liveTvListsTheTournamentsChannels() throws Exception {
        entry(openTournament(1), 3);
        // Live TV opens a dialog instead of a new screen, so the latest dialog is checked; its
        // list reuses the gridView1 id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Live Match List", shadowOf(dialog).getTitle().toString());
        ListView channels = dialog.findViewById(R.id.gridView1);
        assertEquals(4, channels.getAdapter().getCount());
        assertEquals("Cricket Tube", text(row(channels, 0), R.id.textView4));
    }

    @Test
    public void liveScoreShowsTheFirstLinksScorePage() throws Exception {
        LiveScore score = entry(openTournament(1), 4);
        // The WebView's last loaded address shows that LiveScore.web_url was set before the
        // fragment's view was created.
        assertEquals("http://scores.example.com/asia-cup", shadowOf((WebView) score.getView()).getLastLoadedUrl());
    }

    @Test
    public void liveScoreWithoutAScoreLinkSaysTheMatchHasNotStarted() throws Exception {
        for (int tournamentId : new int[]{2, 3}) {
            Events_Details screen = openTournament(tournamentId);
            // Without a score link the details screen stays shown and a toast appears. The back
            // press and toast reset run between tournaments so the second check can't pass on the
            // first one's toast.
            assertTrue(entry(screen, 4) instanceof Events_Details);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Match not yet started."));
            main.onBackPressed();
            ShadowToast.reset();
        }
    }
}

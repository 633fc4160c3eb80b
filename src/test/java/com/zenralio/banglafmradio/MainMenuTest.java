/*
 * Robolectric tests of the main menu's header items and the fragments they open, checked against
 * the data the loopback DataServer serves. Each test taps a header and waits for the screen's
 * asynchronous fetch to set its list field. It then compares rows with DataServer.start().data, so
 * expected counts follow that JSON. Other tests cover the current schedule's date filter, state
 * across recreation and a process restore, the network-error dialog's retry and cancel, and
 * answers arriving after a screen was left. The server's data object is shared, so the one test
 * that edits it restores it in a finally block.
 */
package com.zenralio.banglafmradio;

import android.app.AlertDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import TalneMex.Communicator;
import server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends AppTest {

    @Test
    public void allScheduleListsEveryMatchWithItsDetails() throws Exception {
        AllSchedule screen = tapHeader(R.id.sch);
        Start.waitFor(() -> screen.lv != null);
        // The expected count comes from the server's live data, so it follows edits to data.json
        // instead of a fixed number.
        assertEquals(DataServer.start().data.getJSONArray("schedule").length(), screen.lv.getAdapter().getCount());
        ListView list = screen.lv;
        assertEquals("Asia Cup", text(row(list, 0), R.id.textView4));
        // Rows format their fields: the time gets a "Time : " prefix, and textView5 joins the
        // match name with the date in day-month-year form.
        assertEquals("Time : 02:30 PM", text(row(list, 0), R.id.time));
        assertEquals("Colombo", text(row(list, 0), R.id.textView2));
        assertEquals("Match 1 30 Aug 2024", text(row(list, 0), R.id.textView5));
        assertEquals("India won by 5 wickets", text(row(list, 0), R.id.result));
        assertEquals("India", text(row(list, 0), R.id.ct1));
        assertEquals("Pakistan", text(row(list, 0), R.id.ct2));
        // Row 10 belongs to another series, so the list spans every series.
        assertEquals("Tri Series 2025", text(row(list, 10), R.id.textView4));
    }

    @Test
    public void currentScheduleKeepsTheFirstSixMatchesFromTodayOn() throws Exception {
        Current_Schedule screen = tapHeader(R.id.current);
        Start.waitFor(() -> screen.lv != null);
        // The filter keeps the data's order and stops at six rows. The final comes first because
        // it is listed first, not because it is earliest. All expected rows lie years ahead, so
        // today's date doesn't change them.
        assertEquals(6, screen.lv.getAdapter().getCount());
        String[] expected = {"Final 14 Sep 2031", "Match 1 10 Feb 2031", "Match 2 11 Feb 2031",
                "Match 3 13 Feb 2031", "Match 4 15 Feb 2031", "Match 5 17 Feb 2031"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(screen.lv, i), R.id.textView5));
        }
    }

    @Test
    public void currentScheduleSkipsAMatchWhoseDateCantBeRead() throws Exception {
        // Entry 2 of the schedule is the final. Because this edits the object the server answers
        // from, the finally block puts its date back for later tests.
        JSONObject theFinal = DataServer.start().data.getJSONArray("schedule").getJSONObject(2);
        theFinal.put("date", "soon");
        try {
            Current_Schedule screen = tapHeader(R.id.current);
            Start.waitFor(() -> screen.lv != null);
            // With its date unreadable, the final is dropped rather than breaking the list, so
            // Match 1 moves up to the first row.
            assertEquals("Match 1 10 Feb 2031", text(row(screen.lv, 0), R.id.textView5));
        } finally {
            theFinal.put("date", "2031-09-14");
        }
    }

    @Test
    public void isTodayOrLaterKeepsTodayAndLaterOnly() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Current_Schedule screen = new Current_Schedule();
        // isTodayOrLater returns a Boolean: true for today, false for yesterday, and null rather
        // than an exception for text it can't read as a date.
        assertTrue(screen.isTodayOrLater(day.format(new Date())));
        assertFalse(screen.isTodayOrLater(day.format(yesterday.getTime())));
        assertNull(screen.isTodayOrLater("soon"));
    }

    @Test
    public void countryWiseShowsTheTeamsAndATeamsMatches() throws Exception {
        Country_Wise screen = tapHeader(R.id.country_wise);
        Start.waitFor(() -> screen.lv != null);
        JSONArray teams = DataServer.start().data.getJSONArray("teams");
        assertEquals(teams.length(), screen.lv.getAdapter().getCount());
        assertEquals("New Zealand", text(row(screen.lv, 6), R.id.country_name));
        tap(screen.lv, 6);
        Country_Schedule matches = shown();
        // Either the list or its adapter can still be null after the tap, so the wait checks both.
        Start.waitFor(() -> matches.lv != null && matches.lv.getAdapter() != null);
        assertEquals(4, matches.lv.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            String teamsOfRow = text(row(matches.lv, i), R.id.ct1) + " " + text(row(matches.lv, i), R.id.ct2);
            // Each row must name New Zealand in one of its two team columns; the row's text is the
            // failure message.
            assertTrue(teamsOfRow, teamsOfRow.contains("New Zealand"));
        }
    }

    @Test
    public void aTeamsMatchesStayWhenTheScreenIsRecreated() throws Exception {
        // The test builds its own controller instead of using the shared main, because recreate()
        // needs the controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Country_Wise teams = tapHeader(R.id.country_wise);
        Start.waitFor(() -> teams.lv != null);
        tap(teams.lv, 6);
        main = controller.recreate().get();
        Country_Schedule matches = shown();
        Start.waitFor(() -> matches.lv != null && matches.lv.getAdapter() != null);
        assertEquals("New Zealand", text(row(matches.lv, 0), R.id.ct2));
        // A process restore: the new process has none of the static data.
        Country_Wise.response_data = null;
        // Clearing these statics leaves the recreated activity without the fetched data, and the
        // app then starts Splash.
        Splash.tournamentArrayList.clear();
        main = controller.recreate().get();
        assertTrue(Start.next(main) instanceof Splash);
    }

    @Test
    public void rankingShowsTheRankingLink() {
        LiveScore screen = tapHeader(R.id.rank);
        assertEquals(Splash.Ranking_Link, shadowOf((WebView) screen.getView()).getLastLoadedUrl());
        // Pinning the value to the server's setting means the check above can't pass on two
        // matching nulls.
        assertEquals("http://rankings.example.com/teams", Splash.Ranking_Link);
    }

    @Test
    public void tappingATournamentOpensItsDetails() throws Exception {
        openTournament(2);
        // Opening tournament 2 puts that tournament's name in the action bar title.
        assertEquals("World T20 2031", main.getSupportActionBar().getTitle());
    }

    @Test
    public void noteShowsTheServersNoteAndOpensItsStorePage() {
        ListView menu = main.findViewById(R.id.gridView1);
        // Row 0 of the menu list is its header, which shows the server's note and opens a market
        // page when clicked.
        View header = row(menu, 0);
        assertEquals("Try Live Scores, our new app", text(header, R.id.note));
        header.findViewById(R.id.note).performClick();
        assertEquals("market://details?id=com.example.livescores", nextStarted().getDataString());
    }

    @Test
    public void roundButtonsSnackbarGoOpensThePublishersApps() {
        ((FloatingActionButton) main.findViewById(R.id.fab)).performClick();
        // idle lets the snackbar appear before its action is looked up.
        idle();
        main.findViewById(R.id.snackbar_action).performClick();
        assertTrue(nextStarted().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void eachFetchingScreenRetriesAFailedFetch() throws Exception {
        for (int id : new int[]{R.id.sch, R.id.current, R.id.country_wise}) {
            BrokenServer.answerWith(BrokenServer.MALFORMED);
            // Resetting the shadow's record makes the latest dialog this screen's, not one left
            // from the previous pass.
            ShadowAlertDialog.reset();
            Fragment screen = tapHeader(id);
            AlertDialog dialog = networkError();
            // DataServer.start() sets the JVM proxy back to the data server on every call, so the
            // retry reaches working data. Back then returns to the menu for the next screen.
            DataServer.start();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Start.waitFor(() -> listed(screen));
            main.onBackPressed();
        }
    }

    @Test
    public void anAnswerThatCantBeParsedOffersCancelWhichGoesBack() throws Exception {
        for (int id : new int[]{R.id.sch, R.id.current, R.id.country_wise}) {
            BrokenServer.answerWith(BrokenServer.NOT_JSON);
            ShadowAlertDialog.reset();
            tapHeader(id);
            networkError().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Cancel on the error dialog must return to MainMenu for each of the three screens.
            assertTrue(shown() instanceof MainMenu);
        }
    }

    @Test
    public void anAnswerThatCantBeParsedAfterLeavingAScreenIsIgnored() {
        // Each screen, the live TV grid included, is left before an unparseable answer reaches its
        // callback. The test passes only if none throws, and the cast needs every screen to
        // implement Communicator.IDataRetrieved.
        for (int id : new int[]{R.id.sch, R.id.current, R.id.country_wise, R.id.tv}) {
            Fragment screen = tapHeader(id);
            main.onBackPressed();
            idle();
            ((Communicator.IDataRetrieved) screen).onRetrievedSuccess("not json");
        }
    }

    /** Whether the screen's list or grid has its rows. */
    private static boolean listed(Fragment screen) {
        View list = screen.getView().findViewById(R.id.gridView1);
        // Screens use either a gridView1 or a gridView id. If neither exists, getAdapter is called
        // on null and throws.
        return ((AdapterView<?>) (list != null ? list : screen.getView().findViewById(R.id.gridView))).getAdapter() != null;
    }

    private static AlertDialog networkError() throws Exception {
        // The dialog appears only after the failed asynchronous fetch, and the title check
        // confirms it is the network-error alert.
        Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}

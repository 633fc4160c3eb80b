/*
 * Checks the launch path: Splash opening MainActivity with the server's tournaments listed in
 * order. It also checks the "Network Error" dialog Splash shows when the fetch fails, whose retry
 * button leads on and whose cancel button finishes Splash.
 */
package com.zenralio.banglafmradio;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheMainMenuWithTheServersTournamentsInOrder() throws Exception {
        Activity main = Start.openMainMenu();
        assertTrue(main instanceof MainActivity);
        ListView menu = main.findViewById(R.id.gridView1);
        JSONArray series = DataServer.start().data.getJSONArray("series");
        // There is one extra entry because position 0 of the menu is the header, so tournament i
        // sits at position i + 1.
        assertEquals(series.length() + 1, menu.getAdapter().getCount());
        for (int i = 0; i < series.length(); i++) {
            assertEquals(series.getJSONObject(i).getString("tournament_name"),
                    ((TextView) menu.getAdapter().getView(i + 1, null, menu).findViewById(R.id.textView4)).getText().toString());
        }
    }

    @Test
    public void failedFetchShowsNetworkErrorAndRetryReachesTheMainMenu() throws Exception {
        Activity splash = failedSplash();
        // DataServer.start() points the proxy back at the working server before Retry is pressed,
        // so the repeated fetch succeeds and Splash starts MainActivity.
        DataServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Start.next(splash) instanceof MainActivity);
    }

    @Test
    public void cancelOnNetworkErrorFinishesSplash() throws Exception {
        Activity splash = failedSplash();
        // Cancel must end Splash; waitFor polls isFinishing while idling the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.waitFor(splash::isFinishing);
    }

    /** Launches the app while fetches fail, and waits for Splash's "Network Error" dialog. */
    private static Activity failedSplash() throws Exception {
        // Order matters here: start() repoints the proxy, so BrokenServer must come after it for
        // the launch's fetch to fail.
        DataServer.start();
        BrokenServer.answerWith(BrokenServer.MALFORMED);
        Activity splash = Start.launcher();
        Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return splash;
    }
}

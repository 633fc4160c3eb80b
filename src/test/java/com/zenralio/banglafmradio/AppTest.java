package com.zenralio.banglafmradio;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app at its main menu against the stand-in server, as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity main;

    @Before
    public void openApp() throws Exception {
        main = (MainActivity) Start.openMainMenu();
    }

    /** The screens keep their data in static lists, which outlive a test's activity. */
    @After
    public void forgetScreens() {
        Country_Wise.group_shedule.clear();
        Events_Details.group_shedule.clear();
    }

    /** Taps an entry of the main menu's header and returns the screen it opens. */
    <T extends Fragment> T tapHeader(int id) {
        ListView menu = main.findViewById(R.id.gridView1);
        ((ViewGroup) menu.getAdapter().getView(0, null, menu)).findViewById(id).performClick();
        return shown();
    }

    /** Taps a tournament of the main menu and waits until its details are loaded. */
    Events_Details openTournament(int tournamentId) throws Exception {
        tap(main.findViewById(R.id.gridView1), tournamentId);
        Events_Details screen = shown();
        Start.waitFor(() -> screen.lv != null);
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown() {
        idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }
}

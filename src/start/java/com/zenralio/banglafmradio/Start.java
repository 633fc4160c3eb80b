package com.zenralio.banglafmradio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.DataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, this project's device, against the stand-in data server: the
 * launcher's MAIN/LAUNCHER intent opens Splash, Splash opens MainActivity, and the main menu it
 * shows is printed.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void launch() throws Exception {
            AppCompatActivity main = (AppCompatActivity) openMainMenu();
            ListView menu = main.findViewById(R.id.gridView1);
            ListAdapter adapter = menu.getAdapter();
            ViewGroup header = (ViewGroup) adapter.getView(0, null, menu);
            System.out.println(main.getSupportActionBar().getTitle());
            System.out.println("Note: " + ((TextView) header.findViewById(R.id.note)).getText());
            for (int id : new int[]{R.id.sch, R.id.tv, R.id.country_wise, R.id.current, R.id.rank}) {
                System.out.println("[" + ((TextView) ((ViewGroup) header.findViewById(id)).getChildAt(0)).getText() + "]");
            }
            for (int i = 1; i < adapter.getCount(); i++) {
                System.out.println("- " + ((TextView) adapter.getView(i, null, menu).findViewById(R.id.textView4)).getText());
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean done = false;
        for (int i = 0; i < 400 && !(done = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!done) {
            throw new AssertionError("timed out");
        }
    }

    /** Launches the app as a phone's launcher does: the manifest's MAIN/LAUNCHER activity. */
    public static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits until the activity starts another one, and launches that one. */
    public static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    /** Starts the stand-in server, launches the app and returns the activity that Splash opens. */
    public static Activity openMainMenu() throws Exception {
        DataServer.start();
        return next(launcher());
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

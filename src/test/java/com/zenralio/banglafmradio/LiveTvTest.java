/*
 * Robolectric tests of the live-channel grid opened from the main menu's tv header, and of the
 * same channel list inside a tournament's detail dialog. Each test waits for the asynchronous
 * fetch to fill the list and taps a row by position. It then checks the intent the app starts
 * next, launching that activity to read the URL its WebView loaded.
 */
package com.zenralio.banglafmradio;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveTvTest extends AppTest {
    /**
     * These are grid positions in the first tournament's data. The tests tap by these indexes, so
     * they break if the data lists the channels in another order.
     */
    private static final int YOUTUBE = 0, MX_STREAM = 1, STORE_APP = 2, WEB_PAGE = 3;
    private static final String MX_PLAYER = "com.mxtech.videoplayer.ad";

    /** Opens Live Cricket with the first tournament selected, and returns its channel grid. */
    private GridView openLiveTv() throws Exception {
        // The selection is a static field, which outlives a single test, so it is set before each
        // open.
        MainMenu.poss = 0;
        Live_TV screen = tapHeader(R.id.tv);
        // The grid field is filled only after the channel fetch returns, so the test polls for it.
        Start.waitFor(() -> screen.lv != null);
        return screen.lv;
    }

    /**
     * The intent is launched as an activity. The first child of its content view must be a
     * WebView, or the cast throws.
     */
    private static String loadedUrl(Intent intent) throws Exception {
        ViewGroup content = Start.launch(intent).findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void gridShowsEachChannelWithItsLogoOrThePlaceholder() throws Exception {
        GridView grid = openLiveTv();
        assertEquals(4, grid.getAdapter().getCount());
        View withLogo = row(grid, YOUTUBE), without = row(grid, WEB_PAGE);
        assertEquals("Cricket Tube", text(withLogo, R.id.textView3));
        ImageView logo = withLogo.findViewById(R.id.imageView), placeholder = without.findViewById(R.id.imageView);
        // Logos load asynchronously, so the test polls. It waits until the row without a logo
        // shows refresh_60 and the other row's drawable no longer comes from that resource.
        Start.waitFor(() -> shadowOf(placeholder.getDrawable()).getCreatedFromResId() == R.drawable.refresh_60
                && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.refresh_60);
    }

    @Test
    public void category111PlaysTheYoutubeVideo() throws Exception {
        tap(openLiveTv(), YOUTUBE);
        Intent intent = nextStarted();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.youtube.com/embed/aSiAcUp2024?autoplay=1", loadedUrl(intent));
    }

    @Test
    public void aStoreLinkOpensTheStoreOrSaysItCouldNotLaunchIt() throws Exception {
        GridView grid = openLiveTv();
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The first tap therefore takes the app's failure path and starts
        // nothing.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(grid, STORE_APP);
        assertNull(nextStarted());
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sportstv"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Details";
        // A resolver for that exact market intent lets the same tap succeed. The check compares
        // only the data URI.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        tap(grid, STORE_APP);
        assertEquals(store.getData(), nextStarted().getData());
    }

    @Test
    public void category222StreamsInMxPlayerOrOffersToInstallIt() throws Exception {
        GridView grid = openLiveTv();
        tap(grid, MX_STREAM);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("MX Player Not Install", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer posts its work, so idle runs it before the store intent is read.
        idle();
        assertEquals("market://details?id=" + MX_PLAYER, nextStarted().getDataString());

        PackageInfo mxPlayer = new PackageInfo();
        mxPlayer.packageName = MX_PLAYER;
        // Once the shadow package manager knows the package, the same tap skips the dialog and
        // starts the stream.
        shadowOf(main.getPackageManager()).installPackage(mxPlayer);
        tap(grid, MX_STREAM);
        Intent stream = nextStarted();
        assertEquals(MX_PLAYER, stream.getPackage());
        assertEquals("video/h264", stream.getType());
        assertEquals("http://streams.example.com/asia-cup.m3u8", stream.getDataString());
    }

    @Test
    public void anyOtherLinkOpensInScreen() throws Exception {
        tap(openLiveTv(), WEB_PAGE);
        Intent intent = nextStarted();
        assertEquals(Screen.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://tv.example.com/asia-cup", loadedUrl(intent));
    }

    @Test
    public void tournamentDetailsLiveMatchListRoutesByTheSameRules() throws Exception {
        // Row 3 of tournament 1's list opens a dialog listing the live channels in the same order.
        // The grid indexes and routing rules therefore apply there too.
        tap(openTournament(1).lv, 3);
        ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        tap(channels, YOUTUBE);
        assertEquals("https://www.youtube.com/embed/aSiAcUp2024?autoplay=1", loadedUrl(nextStarted()));
        tap(channels, WEB_PAGE);
        assertEquals("http://tv.example.com/asia-cup", loadedUrl(nextStarted()));
    }
}

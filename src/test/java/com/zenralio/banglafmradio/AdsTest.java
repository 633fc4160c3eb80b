/*
 * Checks ad behaviour driven by the server's JSON. AdStatus picks which ad view the main menu
 * shows, the click count paces interstitials, and a version other than 1 increments Update_Count.
 * Each test edits DataServer's data before launching the app. The @After method puts back AdStatus
 * 0 and version 1 so later tests start from those values.
 */
package com.zenralio.banglafmradio;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gcm.AdmobAd;
import gcm.Utilities;
import server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static JSONObject serverData() throws Exception {
        return DataServer.start().data;
    }

    @After
    public void restoreServerData() throws Exception {
        serverData().put("AdStatus", 0).put("version", 1);
    }

    private static LinearLayout adOfMainMenu(int adStatus) throws Exception {
        serverData().put("AdStatus", adStatus);
        return Start.openMainMenu().findViewById(R.id.linearLayoutAdView2);
    }

    @Test
    public void adStatusPicksTheBannerAndStartAppStartsWithTheApp() throws Exception {
        // Cleared first so the next assertion proves that the launch set the app id.
        StartAppSDK.appId = null;
        assertTrue(adOfMainMenu(0).getChildAt(0) instanceof Banner);
        assertEquals("YOUR_STARTAPP_APP_ID", StartAppSDK.appId);
        // AdStatus 1 puts a text view in the ad slot, and 2 leaves the slot empty.
        assertEquals("AdMob ad", ((TextView) adOfMainMenu(1).getChildAt(0)).getText().toString());
        assertEquals(0, adOfMainMenu(2).getChildCount());
    }

    @Test
    public void everyAdsClickCountthCallShowsAnInterstitial() throws Exception {
        Activity main = Start.openMainMenu();
        assertEquals(3, Splash.Ads_click_count);
        int shown = AdmobAd.interstitialsShown;
        // Any six consecutive counter values contain exactly two multiples of 3, so the count
        // rises by 2 whatever the static counter held before this test.
        for (int call = 0; call < 6; call++) {
            Utilities.showInterstitialAd(main);
        }
        assertEquals(shown + 2, AdmobAd.interstitialsShown);
    }

    @Test
    public void eachLaunchWithAVersionOtherThanOneCountsAnUpdate() throws Exception {
        serverData().put("version", 2);
        // Two launches with version 2 raise Update_Count to 2. A later launch with version 1
        // leaves it at 2.
        Start.openMainMenu();
        Activity main = Start.openMainMenu();
        assertEquals(2, Utilities.getPref("Update_Count", main));
        serverData().put("version", 1);
        Start.openMainMenu();
        assertEquals(2, Utilities.getPref("Update_Count", main));
    }
}

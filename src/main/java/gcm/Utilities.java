/*
 * Static helpers shared by the screens. They read and write int preferences in the default
 * SharedPreferences and reformat server date-time strings for display. They also open store links,
 * showing a toast when that fails, and keep a call counter that paces interstitial ads.
 */
package gcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.zenralio.banglafmradio.Splash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utilities {
    // The server sends date "yyyy-MM-dd" and time "HH:mm"; the screens join them with a space.
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Counts showInterstitialAd calls for the whole process and is never reset.
     */
    private static int interstitialCalls = 0;

    /**
     * Returns 0 for a key that was never stored.
     */
    public static int getPref(String key, Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putPref(String key, int value, Context context) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * For example, a value whose time part is 14:05 becomes "02:05 PM".
     */
    public static String getTime(String dateTime) {
        return reformat(dateTime, "hh:mm a");
    }

    /**
     * Gives the day, the short English month name and the four-digit year.
     */
    public static String getDate(String dateTime) {
        return reformat(dateTime, "dd MMM yyyy");
    }

    private static String reformat(String dateTime, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(dateTime));
        } catch (ParseException e) {
            // On unparseable input the original string is returned unchanged, so a malformed value
            // still displays as sent.
            return dateTime;
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package isn't installed, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getApp(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName);
    }

    public static void moreApps(Activity activity) {
        openStore(activity, "market://search?q=pub:Example Apps");
    }

    private static void openStore(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Couldn't launch the market", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows an interstitial on every Splash.Ads_click_count-th call.
     */
    public static void showInterstitialAd(Activity activity) {
        interstitialCalls++;
        // The > 0 check skips ads when the count is zero or negative and keeps the modulo from
        // dividing by zero. With a count of 3, calls 3, 6, 9 and so on show an ad.
        if (Splash.Ads_click_count > 0 && interstitialCalls % Splash.Ads_click_count == 0) {
            AdmobAd.showInterstitialAd(activity);
        }
    }
}

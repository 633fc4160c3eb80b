// Stand-in for the AdMob ad service, which can't be had here: a plain label marks the banner's place,
// and interstitials are only counted.
package gcm;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdmobAd {
    public static int interstitialsShown = 0;

    public static void showBannerAd(Activity activity, LinearLayout layout, String adUnitId) {
        TextView banner = new TextView(activity);
        banner.setText("AdMob ad");
        layout.addView(banner);
    }

    public static void showInterstitialAd(Activity activity) {
        interstitialsShown++;
    }
}

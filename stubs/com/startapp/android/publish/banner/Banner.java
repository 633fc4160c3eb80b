// Stand-in for the StartApp ad SDK's banner, which can't be had here: a plain label that marks the ad's place.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("StartApp ad");
    }
}

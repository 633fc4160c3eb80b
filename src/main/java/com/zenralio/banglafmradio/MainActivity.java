/*
 * Sets the activity_main layout and places a MainMenu fragment in container_body when the activity
 * is first created.
 */
package com.zenralio.banglafmradio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the screens in container_body, starting with the main menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the shown screen,
        // and replacing it here would drop that screen for a new menu.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new MainMenu())
                    .commit();
        }
    }
}

/*
 * Loading screen that fetches the app's settings and tournament list from the server and then
 * hands off to MainActivity. Communicator answers through onRetrievedSuccess or onRetrievedFailed.
 * Success parses the JSON into public static fields that other screens read, such as
 * tournamentArrayList, AdStatus and the note and ranking links. A parse error or a failed request
 * brings up a non-cancellable dialog whose Retry repeats the request and whose Cancel closes the
 * screen.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.startapp.android.publish.StartAppSDK;

import entities.Tournament;

import gcm.Logger;
import gcm.PreferenceManager;
import gcm.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener,
		Communicator.IDataRetrieved {
	/**
	 * Stays 0 until a response is parsed; MainMenu treats 0 as lost data and relaunches this
	 * screen.
	 */
	public static int version = 0;

	public static ArrayList<Tournament> tournamentArrayList = new ArrayList<Tournament>();
	public static String Note,Ranking_Link,Note_Link;
	public static int AdStatus = 0;
	/**
	 * The default of 3 holds only until a server response replaces it.
	 */
	public static int Ads_click_count = 3;
	
	PreferenceManager preferenceManager;
	Logger mLogger = new Logger(this);
	TextView name;
	ProgressBar pr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is initialised before the layout is set.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_splash);
		preferenceManager = PreferenceManager.getInstance(this);
		Animation anim = AnimationUtils.loadAnimation(
				this, R.anim.slide_down);

		name = (TextView) findViewById(R.id.textView);
		pr = (ProgressBar) findViewById(R.id.progressBarCircularIndeterminate);

		name.startAnimation(anim);
		getDataFromServer();

	}

	@Override
	public void onRetrievedSuccess(String response) {
		
		// The raw response is saved before parsing, so it is kept even if parsing then fails.
		preferenceManager.setValue("response", response);
		// Cleared first so that a retry does not append a second copy of the tournaments.
		tournamentArrayList.clear();
		try {
			// Every key is required: a missing key throws JSONException, which jumps to the dialog
			// without leaving this screen, while fields assigned before that key keep their new
			// values.
			JSONObject object = new JSONObject(response);
			JSONArray seriesJsonArray = object.getJSONArray("series");
			AdStatus = object.getInt("AdStatus");
			version =  object.getInt("version");
			Ads_click_count = object.getInt("Ads_click_count");
			Note = object.getString("Note");
			Note_Link = object.getString("Note_Link");
			Ranking_Link = object.getString("Ranking_Link");

			for (int i = 0; i < seriesJsonArray.length(); i++) {
				JSONObject categoryJsonObj = seriesJsonArray.getJSONObject(i);
				Tournament aTournament = new Tournament();
				aTournament.tournament_id = categoryJsonObj
						.getInt("tournament_id");
				aTournament.tournament_name = categoryJsonObj
						.getString("tournament_name");
				aTournament.t20_match_count = categoryJsonObj
						.getInt("t20_match_count");
				aTournament.odi_match_count = categoryJsonObj
						.getInt("odi_match_count");
				aTournament.test_match_count = categoryJsonObj
						.getInt("test_match_count");
				aTournament.group_count = categoryJsonObj.getInt("group_count");
		
				tournamentArrayList.add(aTournament);
				
			}
			
		// Any version other than 1 bumps the stored Update_Count, so a stored 2 becomes 3.
		if (version != 1) {
			int updateCount = Utilities.getPref("Update_Count", Splash.this);
			updateCount = updateCount+1;
			Utilities.putPref("Update_Count", updateCount, Splash.this);
		}
				
			
			// finish removes the splash so that Back from MainActivity does not return here.
			startActivity(new Intent(this, MainActivity.class));
			finish();
	
		} catch (JSONException e) {
			e.printStackTrace();
			showDialog();
		}
	}

	@Override
	public void onRetrievedFailed() {
		// Exceptions from building or showing the dialog are printed rather than thrown.
		try {
			showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a form with tag and test fields, and the reply comes back through this activity's
	 * IDataRetrieved callbacks.
	 */
	public void getDataFromServer() {
		Communicator communicator = new Communicator();
		RequestBody formBody = new FormEncodingBuilder()
				.add("tag", "com.zenralio.bdlivestudio")
				.add("test", com.augmedix.myapplication.MainActivity.testString()).build();
		try {
			communicator
					.doCheckDataFromServer(
							this,
							"http://203.0.113.10/app/cricketschedule1231/allseriesdetails.php",
							formBody);
		} catch (IOException e) {
			// On this path the error is only logged, and no retry dialog is shown.
			e.printStackTrace();
			mLogger.error("Server Communication FAILED");
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// No navigation item is handled here.
		return false;
	}

	/**
	 * setCancelable(false) stops Back and outside taps from closing the dialog, so the user must
	 * pick Retry or Cancel.
	 */
	private void showDialog() {
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
				.setTitle("Network Error")
				.setMessage(
						"Please check your data connection and try again. Thanks for trying.")
				.setPositiveButton("Retry",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int which) {
								getDataFromServer();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int which) {
								finish();
							}
						}).setCancelable(false).show();
	}

}

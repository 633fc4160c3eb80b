/*
 * Shows the full match schedule as a list and fetches it from the server each time the view is
 * created. onCreateView shows the progress bar and calls getDataFromServer, which posts a form
 * through Communicator. The main-thread callback reaches onRetrievedSuccess, which parses the JSON
 * into the static allschedule list and calls view_data to attach the adapter and the ad banner. A
 * network or parse failure reaches onRetrievedFailed, whose dialog either retries the request or
 * backs out of the activity. If allschedule or Splash.tournamentArrayList is empty, view_data
 * sends the user back to Splash instead.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.Schedule;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.Logger;
import gcm.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSchedule extends Fragment implements NavigationView.OnNavigationItemSelectedListener, Communicator.IDataRetrieved {
    ListView lv;
    /**
     * Static, so every instance shares it and it outlives the fragment until onDestroy clears it.
     * The adapter reads it by position.
     */
    public static ArrayList<Schedule> allschedule = new ArrayList<Schedule>();
    /**
     * Scratch reference that getView reuses for the row being bound.
     */
    Schedule tempValues = null;
    View rootView;
    ProgressBar progressBar;
    Logger mLogger = new Logger(this);

    public AllSchedule() {
        GCMConstants.Exitcount = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_schedule, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The request is asynchronous, so the view is returned at once with the progress bar
        // showing. The list stays empty until a callback arrives.
        getDataFromServer();
        return rootView;
    }

    void view_data() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Schedule");
        startApp_And_Admob(Splash.AdStatus, rootView);
        lv = (ListView) rootView.findViewById(R.id.gridView1);
        // Both lists must be non-empty, because each row looks up its tournament name in
        // Splash.tournamentArrayList. If either is empty, Splash is started with CLEAR_TOP and
        // this activity is finished.
        if (Splash.tournamentArrayList.size() > 0 && allschedule.size() > 0) {
            mLogger.error("Schedule count: " + allschedule.size() + "Tournament Array: " + Splash.tournamentArrayList.size());
            lv.setAdapter(new MyAdapter(getActivity(), allschedule));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
        else{
            startActivity(new Intent(getActivity(), Splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLogger.error("AllSchedule: onDestroy");
        // The list is static, so without this its Schedule objects would stay in memory after the
        // fragment is gone.
        allschedule.clear();
    }

    @Override
    public void onRetrievedSuccess(String response) {
        // Cleared first so that a retry or a second response does not append to earlier rows.
        allschedule.clear();
        try {
            // Expects an object with a "schedule" array, each entry carrying the eight fields read
            // below. A missing field or a wrong type throws JSONException and leads to the error
            // dialog. getInt also accepts a numeric string such as "2".
            JSONObject jsnResponse = new JSONObject(response);
            JSONArray scheduleJsonArray = jsnResponse.getJSONArray("schedule");
            for (int i = 0; i < scheduleJsonArray.length(); i++) {
                JSONObject categoryJsonObj = scheduleJsonArray.getJSONObject(i);
                Schedule aSchedule = new Schedule();
                aSchedule.Match_Number_Text=categoryJsonObj.getString("Match_Number_Text");
                aSchedule.team1 = categoryJsonObj.getString("team_one");
                aSchedule.team2 = categoryJsonObj.getString("team_two");
                aSchedule.tournament_id = categoryJsonObj.getInt("tournament_id");
                aSchedule.date = categoryJsonObj.getString("date");
                aSchedule.result = categoryJsonObj.getString("result");
                aSchedule.venue = categoryJsonObj.getString("venue");
                aSchedule.time = categoryJsonObj.getString("time");
                allschedule.add(aSchedule);
            }
            // The response can arrive after the fragment has left its activity, when getActivity()
            // returns null. This catch keeps such a failure in view_data from ending the app.
            try {
                progressBar.setVisibility(View.GONE);
                view_data();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onRetrievedFailed();
        }
    }

    @Override
    public void onRetrievedFailed() {
        // Guarded for the same reason as view_data, since the dialog needs the fragment's
        // activity.
        try {
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getDataFromServer() {
        // The dialog's Retry button also calls this method, so the progress bar is shown again
        // before each new request.
        progressBar.setVisibility(View.VISIBLE);
        // A new Communicator is made for each request, because it keeps the listener and the
        // response body in fields.
        Communicator communicator = new Communicator();
        RequestBody formBody = new FormEncodingBuilder()
                .add("tag", "com.zenralio.bdlivestudio")
                .add("test", com.augmedix.myapplication.MainActivity.testString())
                .build();
        try {
            // This call only enqueues the request. Results come back through onRetrievedSuccess or
            // onRetrievedFailed on the main thread.
            communicator.doCheckDataFromServer(this, "http://203.0.113.10/schedule/allschedule.php", formBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // The dialog is not cancelable, so the user must pick Retry, which repeats the request, or
        // Cancel, which sends a back press to the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .setTitle("Network Error")
                .setMessage("Please check your data connection and try again. Thanks for trying.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getDataFromServer();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        getActivity().onBackPressed();
                    }
                }).setCancelable(false);
        builder.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    class ViewHolder {

        TextView title, venu, date, Time, Result, country_one, country_two;

        ImageView img_one, img_two;

    }

    private class MyAdapter extends ArrayAdapter<Schedule> {

        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con,
                         ArrayList<Schedule> values) {
            super(con, R.layout.schedule_list_style, values);
            context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row already carries its ViewHolder in the tag, so the view lookups run
            // only for newly inflated rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.schedule_list_style, null);
                holder.title = (TextView) convertView.findViewById(R.id.textView4);
                holder.venu = (TextView) convertView.findViewById(R.id.textView2);
                holder.date = (TextView) convertView.findViewById(R.id.textView5);
                holder.img_one = (ImageView) convertView.findViewById(R.id.img1);
                holder.img_two = (ImageView) convertView.findViewById(R.id.img2);
                holder.country_one = (TextView) convertView.findViewById(R.id.ct1);
                holder.country_two = (TextView) convertView.findViewById(R.id.ct2);
                convertView.setTag(holder);
                holder.Time = (TextView) convertView.findViewById(R.id.time);
                holder.Result = (TextView) convertView.findViewById(R.id.result);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            tempValues = null;
            tempValues = allschedule.get(position);
            // tournament_id counts from 1 while the list counts from 0, so tournament_id 3 takes
            // its name from tournamentArrayList entry 2. An id of 0, or one above the list size,
            // throws.
            int tournamentIndex = tempValues.tournament_id - 1;
            holder.title.setText(Splash.tournamentArrayList.get(tournamentIndex).tournament_name);
            holder.Time.setText("Time : " + Utilities.getTime(tempValues.date + " " + tempValues.time));
            holder.venu.setText(tempValues.venue);
            holder.date.setText(tempValues.Match_Number_Text + " " + Utilities.getDate(tempValues.date + " " + tempValues.time));
            holder.Result.setText(tempValues.result);
            holder.country_one.setText(tempValues.team1);
            holder.country_two.setText(tempValues.team2);

            String input = "";
            // Team names also name the flag images. Spaces are stripped from the whole URL, so
            // "New Zealand" loads NewZealand.jpg. The same refresh drawable is shown while the
            // image loads and if loading fails.
            if (!tempValues.team1.equals(null) && !tempValues.team1.equals("")) {
                input = "http://203.0.113.10/schedule/img/" + tempValues.team1 + ".jpg";
                Picasso.with(getActivity()).load(input.replace(" ", "")).placeholder(R.drawable.refresh_60).error(R.drawable.refresh_60).into(holder.img_one);
            }
            if (!tempValues.team2.equals(null) && !tempValues.team2.equals("")) {
                input = "http://203.0.113.10/schedule/img/" + tempValues.team2 + ".jpg";
                Picasso.with(getActivity()).load(input.replace(" ", "")).placeholder(R.drawable.refresh_60).error(R.drawable.refresh_60).into(holder.img_two);
            }
            return convertView;
        }

    }


    /**
     * Chooses the banner by adStatus: 1 shows an AdmobAd banner in linearLayoutAdView2, 0 adds the
     * startapp Banner centred at the bottom, and any other value adds none.
     */
    void startApp_And_Admob(int adStatus, View mainView) {
        if (adStatus == 1) {


            LinearLayout adLayout = (LinearLayout) mainView.findViewById(R.id.linearLayoutAdView2);

            AdmobAd.showBannerAd(getActivity(), adLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        } else if (adStatus == 0) {

            LinearLayout mainLayout = (LinearLayout) mainView.findViewById(R.id.linearLayoutAdView2);

            Banner startAppBanner = new Banner(getActivity());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(startAppBanner, bannerParameters);
        }
    }

}

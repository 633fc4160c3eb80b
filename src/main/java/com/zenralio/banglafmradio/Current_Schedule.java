/*
 * Lists up to six upcoming matches, those dated today or later, fetched from a remote endpoint.
 * Each time the view is created it posts a form request through Communicator. onRetrievedSuccess
 * filters the schedule array by date into the static allschedule list, hides the spinner and calls
 * view_data, while an unparsable reply goes to the retry dialog. view_data needs both allschedule
 * and Splash.tournamentArrayList to be non-empty, because each row looks up its tournament name by
 * position in the latter; when either is empty it restarts the Splash activity instead. The static
 * list is emptied in onDestroy.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.Schedule;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.Utilities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Current_Schedule extends Fragment implements NavigationView.OnNavigationItemSelectedListener,
Communicator.IDataRetrieved{


    View rootView;
    ListView lv;
    /**
     * Holds the row being bound; getView reassigns it on every call, so it only holds that row
     * while the call runs.
     */
    Schedule tempValues = null;
    ProgressBar progressBar;
    /**
     * Public static; only onRetrievedSuccess fills it, and it is cleared before each parse and
     * again in onDestroy.
     */
    public static ArrayList<Schedule> allschedule = new ArrayList<>();


    public Current_Schedule() {
        // Sets the shared counter to 1 whenever an instance is constructed.
        GCMConstants.Exitcount = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_all_schedule, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // There is no cache check here: every new view fetches again, and the previous list is
        // cleared when the reply arrives.
        getDataFromServer();



        return rootView;
    }


    void view_data() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Current Schedule");
        startApp_And_Admob(Splash.AdStatus,rootView);
        lv = (ListView) rootView.findViewById(R.id.gridView1);

        // Both lists must be non-empty. If no match is dated today or later, allschedule stays
        // empty and the user is sent back to Splash even after a successful reply.
        if(Splash.tournamentArrayList.size()>0 && allschedule.size()>0) {
            lv.setAdapter(new MyAdapter(getActivity(), allschedule));
            // The row click listener has an empty body, so tapping a row does nothing.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }else{
            // Data missing: restart from the splash screen
            startActivity(new Intent(getActivity(), Splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing here means the next instance starts empty until its own reply is parsed.
        allschedule.clear();

    }

    @Override
    public void onRetrievedSuccess(String response) {



        // Cleared first so that the size check below counts from zero for each reply.
        allschedule.clear();
        try {

            JSONObject object = new JSONObject(response);

            JSONArray jsonArray = object.getJSONArray("schedule");

            for (int indexList = 0; indexList < jsonArray.length(); indexList++) {
                JSONObject categoryJsonObj = jsonArray.getJSONObject(indexList);

                // isTodayOrLater returns null for an unparsable date, and Boolean.TRUE.equals
                // treats null as false, so such rows are skipped instead of throwing. The size
                // check runs before add, so sizes 0 through 5 pass and at most six matches are
                // kept, in the order the server sends them. Rows after that are still read but not
                // added.
                if (Boolean.TRUE.equals(isTodayOrLater(categoryJsonObj.getString("date"))) && allschedule.size()<=5) {
                    Schedule aSchedule = new Schedule();
                    // A missing or mistyped key in a kept entry throws JSONException, which leaves
                    // the earlier entries in the list and shows the failure dialog.
                    aSchedule.Match_Number_Text = categoryJsonObj.getString("Match_Number_Text");
                    aSchedule.team1 = categoryJsonObj.getString("team_one");
                    aSchedule.team2 = categoryJsonObj.getString("team_two");
                    aSchedule.tournament_id = categoryJsonObj.getInt("tournament_id");
                    aSchedule.date = categoryJsonObj.getString("date");
                    aSchedule.result = categoryJsonObj.getString("result");
                    aSchedule.venue = categoryJsonObj.getString("venue");
                    aSchedule.time = categoryJsonObj.getString("time");


                    allschedule.add(aSchedule);
                }
            }


            try {

                // Hidden only after a reply parses; the failure path leaves the spinner visible
                // behind the dialog.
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
        try {
            // Any exception from building or showing the dialog is printed and swallowed, so in
            // that case no retry is offered.
            showDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataFromServer() {


        // Shows the spinner first; this fragment is the callback, so the reply arrives later
        // through onRetrievedSuccess or onRetrievedFailed.
        progressBar.setVisibility(View.VISIBLE);
        TalneMex.Communicator communicator = new Communicator();
        RequestBody requestBody = new com.squareup.okhttp.FormEncodingBuilder()
                .add("tag", "com.zenralio.bdlivestudio")
                .add("test",com.augmedix.myapplication.MainActivity.testString())
                .build();
        try {
            communicator.doCheckDataFromServer(this, "http://203.0.113.10/appdata/cricketschedule1231/" +
                    "allschedule.php", requestBody);
        } catch (IOException e) {
            // An IOException is only printed; nothing on this path hides the spinner or shows the
            // dialog.
            e.printStackTrace();
        }

    }

    private void showDialog() {
        // The dialog cannot be cancelled, so the user must pick Retry, which fetches again with
        // the spinner, or Cancel, which asks the host activity to go back.
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .setTitle("Network Error")
                .setMessage("Please check your data connection and try again. Thanks for trying.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        getDataFromServer();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(false)
                .show();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves every navigation item unhandled by this fragment.
        return false;
    }


    /**
     * Holds a row's child views, looked up once when the row is inflated and kept in its tag.
     */
    class ViewHolder {

        TextView title, date, venu, country_one, country_two,Time;
        ImageView img_one, img_two;
    }

    private class MyAdapter extends ArrayAdapter<Schedule> {

        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con, ArrayList<Schedule> values) {
            super(con, R.layout.schedule_list_style, values);
            context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            // A null convertView means a fresh row to inflate; otherwise the recycled row's holder
            // is reused and every field below is set again.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = inflater.inflate(
                        R.layout.schedule_list_style, null);

                holder.title = (TextView) convertView
                        .findViewById(R.id.textView4);
                holder.venu = (TextView) convertView
                        .findViewById(R.id.textView2);
                holder.date = (TextView) convertView
                        .findViewById(R.id.textView5);
                holder.img_one = (ImageView) convertView
                        .findViewById(R.id.img1);
                holder.img_two = (ImageView) convertView
                        .findViewById(R.id.img2);
                holder.country_one = (TextView) convertView
                        .findViewById(R.id.ct1);
                holder.country_two = (TextView) convertView
                        .findViewById(R.id.ct2);

                convertView.setTag(holder);

                holder.Time = (TextView) convertView
                        .findViewById(R.id.time);

                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();


            tempValues = null;
            tempValues = allschedule.get(position);


            // tournament ids are 1-based
            int tournamentIndex = tempValues.tournament_id - 1;
            holder.title.setText(Splash.tournamentArrayList.get(tournamentIndex).tournament_name);
            // The date and time are joined with one space and passed to Utilities twice: once for
            // the time line, and once for the date line, which is prefixed by Match_Number_Text.
            holder.Time.setText("Time : "+ Utilities.getTime(tempValues.date+" "+tempValues.time));
            holder.venu.setText(tempValues.venue);
            holder.date.setText(tempValues.Match_Number_Text+" "+Utilities.getDate(tempValues.date+" "+tempValues.time));

            holder.country_one.setText(tempValues.team1);
            holder.country_two.setText(tempValues.team2);


            // The image URL is the team name plus .jpg with every space removed, so "New Zealand"
            // requests NewZealand.jpg; the refresh drawable shows while loading and on error.
            if (!tempValues.team1.equals(null) && !tempValues.team1.equals("")) {

                String name = "http://203.0.113.10/appdata/cricketschedule1231/img/" + tempValues.team1+".jpg";

                Picasso.with(Current_Schedule.this.getActivity())
                        .load(name.replace(" ", ""))
                        .placeholder(R.drawable.refresh_60) // optional
                        .error(R.drawable.refresh_60)        // optional
                        .into(holder.img_one);
            }

            // The same URL rule applies to the second team, whose image loads into img_two.
            if (!tempValues.team2.equals(null) && !tempValues.team2.equals("")) {

                String name = "http://203.0.113.10/appdata/cricketschedule1231/img/" + tempValues.team2+".jpg";

                Picasso.with(Current_Schedule.this.getActivity())
                        .load(name.replace(" ", ""))
                        .placeholder(R.drawable.refresh_60) // optional
                        .error(R.drawable.refresh_60)        // optional
                        .into(holder.img_two);
            }


            return convertView;
        }
    }


    // True if the given yyyy-MM-dd date is today or later; null if it can't be parsed
    Boolean isTodayOrLater(String matchDate){
        try {
            // A new formatter is made on each call; SimpleDateFormat is lenient by default, so an
            // out-of-range month or day rolls over into a later date instead of failing.
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting today and parsing it back drops the time of day, so both values are
            // midnight and only calendar days are compared.
            Date date1 = dates.parse(dates.format(new Date()));
            Date date2 = dates.parse(matchDate);

            // compareTo gives 0 for a match today and a negative number for a later one; a match
            // dated the day before today gives 1, which returns false.
            return date1.compareTo(date2) <= 0;
        } catch (Exception exception) {
            Log.e("DIDN'T WORK", "exception " + exception);
            return null;
        }
    }

    void startApp_And_Admob(int adStatus,View rootView){
        // Status 1 shows one banner through AdmobAd, status 0 adds a Banner view to the same
        // container, and any other value adds no ad.
        if(adStatus==1) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            AdmobAd.showBannerAd(getActivity(), linearLayout,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }else if(adStatus==0){
            LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            Banner banner = new Banner(getActivity());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // Positions the banner ad to the bottom of the screen
            mainLayout.addView(banner, bannerParameters);
        }
    }
}

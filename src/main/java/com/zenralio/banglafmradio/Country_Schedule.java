/*
 * Shows the matches of one team, filtered from a schedule response that Country_Wise already
 * holds. The team name travels in the fragment arguments. onCreateView starts
 * LongOperationLoading: its doInBackground fills the static group_shedule list from
 * Country_Wise.response_data off the main thread, and its onPostExecute attaches the adapter on
 * the main thread. The ad banner is added at once, without waiting for the list. If no rows match
 * or no tournaments are loaded, the user is sent back to Splash.
 */
package com.zenralio.banglafmradio;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.Schedule;

import gcm.AdmobAd;
import gcm.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Country_Schedule extends Fragment {
    ListView lv;
    /**
     * Static and filled by the background task. Unlike AllSchedule's list, it is not cleared in
     * onDestroy, only at the start of the next load.
     */
    public static ArrayList<Schedule> group_shedule = new ArrayList<Schedule>();
    View rootView;
    /**
     * Scratch reference that getView reuses for the row being bound.
     */
    Schedule tempValues = null;

    /**
     * The system re-creates the fragment through this constructor, with the arguments it had.
     */
    public Country_Schedule() {
    }

    /**
     * position is an index into Country_Wise.teams and selects the team to show. The team's name
     * is kept in the arguments, because Country_Wise.onDestroy clears teams when the activity is
     * re-created.
     */
    public Country_Schedule(int position) {
        Bundle arguments = new Bundle();
        arguments.putString("team_name", Country_Wise.teams.get(position).team_name);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_schedule, container, false);
        // The task ignores the empty string argument and reads the team from the fragment
        // arguments instead.
        new LongOperationLoading().execute("");

        // The banner is added while the list may still be loading.
        startApp_And_Admob(Splash.AdStatus, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ViewHolder {
        TextView title, venu, date, Time, Result, country_one, country_two;

        ImageView img_one, img_two;

    }

    private class MyAdapter extends ArrayAdapter<Schedule> {

        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con,
                         ArrayList values) {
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
            tempValues = group_shedule.get(position);
            // tournament_id counts from 1, so tournament_id 1 takes its name from
            // tournamentArrayList entry 0.
            int tournamentIndex = tempValues.tournament_id - 1;
            holder.title.setText(Splash.tournamentArrayList.get(tournamentIndex).tournament_name);
            holder.Time.setText("Time : " + Utilities.getTime(tempValues.date + " " + tempValues.time));
            holder.venu.setText(tempValues.venue);
            // Unlike in AllSchedule, the date line has no match number, because the filter here
            // does not copy Match_Number_Text.
            holder.date.setText(Utilities.getDate(tempValues.date + " " + tempValues.time));
            holder.Result.setText(tempValues.result);
            // Marks the result view as selected, which a TextView needs before it will scroll a
            // marquee, if its layout sets one.
            holder.Result.setSelected(true);
            holder.country_one.setText(tempValues.team1);
            holder.country_two.setText(tempValues.team2);

            String input = "";
            // Flag images are named after the teams, with all spaces removed from the URL, as in
            // AllSchedule.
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

    private class LongOperationLoading extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Runs off the main thread. The list is cleared first so that a reload does not keep
            // rows from a previous team.
            group_shedule.clear();
            // Reading the team from the arguments rather than from Country_Wise.teams lets a
            // re-created fragment still find its team.
            String team_name = getArguments().getString("team_name");
            try {
                JSONObject shedule_jsonobject = new JSONObject(Country_Wise.response_data);
                JSONArray shedule_ary = shedule_jsonobject.getJSONArray("schedule");
                for (int i = 0; i < shedule_ary.length(); i++) {
                    JSONObject jobject = shedule_ary.getJSONObject(i);
                    Schedule temp_shedule = new Schedule();
                    // The match is exact and case-sensitive on either side. For team "India", an
                    // England v India entry is kept, while one naming "india" is not.
                    if (team_name.equals(jobject.getString("team_one")) || team_name.equals(jobject.getString("team_two"))) {
                        temp_shedule.team1 = jobject.getString("team_one");
                        temp_shedule.team2 = jobject.getString("team_two");
                        temp_shedule.tournament_id = jobject.getInt("tournament_id");
                        temp_shedule.date = jobject.getString("date");
                        temp_shedule.result = jobject.getString("result");
                        temp_shedule.venue = jobject.getString("venue");
                        temp_shedule.time = jobject.getString("time");
                        group_shedule.add(temp_shedule);
                    }
                }
            } catch (Exception e) {
                // Also a process restore, which leaves Country_Wise.response_data null. The empty
                // list then sends the user back to Splash.
                e.printStackTrace();
                Log.e("Json Exception", "Json exception");
            }
            // The result string is not used; onPostExecute decides from the list alone.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // The catch covers a task that finishes after the fragment has left its activity, when
            // getActivity() returns null.
            try {
                lv = (ListView) rootView.findViewById(R.id.gridView1);
                // This runs on the main thread after doInBackground, so the list is complete when
                // the adapter gets it. If either list is empty, Splash is restarted with CLEAR_TOP
                // and this activity is finished.
                if (Splash.tournamentArrayList.size() > 0 && group_shedule.size() > 0) {
                    lv.setAdapter(new MyAdapter(getActivity(), group_shedule));
                }
                else{
                    startActivity(new Intent(getActivity(), Splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().finish();
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Same adStatus choice as in AllSchedule: 1 shows an AdmobAd banner, 0 adds the startapp
     * Banner centred at the bottom, and any other value shows nothing.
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

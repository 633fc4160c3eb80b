/*
 * Shows a grid of teams fetched from a remote endpoint and opens a per-team schedule when a cell
 * is tapped. onCreateView either posts a form request through Communicator or, when the static
 * schedule list is already filled, builds the grid straight from the cached lists. The reply comes
 * back through onRetrievedSuccess or onRetrievedFailed: the first parses the JSON into the static
 * lists and then calls view_data to build the grid and the ad banner, and the second shows a modal
 * retry dialog. The static lists outlive each fragment instance and are emptied in onDestroy, so a
 * new instance created after destruction fetches again.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.Schedule;
import entities.Teams;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country_Wise extends Fragment implements NavigationView.OnNavigationItemSelectedListener,
        Communicator.IDataRetrieved {


    View rootView;
    GridView lv;
    PreferenceManager preferenceManager;

    /**
     * Public static so the parsed data survives view recreation and can be read from other
     * classes; only onRetrievedSuccess fills these lists, and it empties both first so a repeated
     * reply does not pile up duplicates.
     */
    public static ArrayList<Schedule> group_shedule = new ArrayList<>();
    public static ArrayList<Teams> teams = new ArrayList<>();

    ProgressBar progressBar;
    /**
     * Raw body of the last successful reply, also saved to preferences under the key "response";
     * it is set before parsing, so it holds the text even when parsing then fails.
     */
    public static String response_data;

    public Country_Wise() {
        // Sets the shared counter to 1 whenever an instance is constructed, including when the
        // system recreates the fragment.
        GCMConstants.Exitcount = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_live_tv, container, false);
        preferenceManager = PreferenceManager.getInstance(getActivity());


        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);


        // The cache check looks at group_shedule although the grid draws from teams; both are
        // filled by the same reply, so a non-empty schedule list means a reply was already parsed.
        if (group_shedule.size() == 0) {
            getDataFromServer();
        } else {
            try {
                // view_data reaches the activity's action bar and the ad container, so any
                // exception there is only printed and the inflated view is still returned.
                view_data();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return rootView;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();

        // Emptying the static lists here makes the next instance fetch again instead of reusing
        // the old data.
        group_shedule.clear();
        teams.clear();


    }

    @Override
    public void onRetrievedSuccess(String response) {
        preferenceManager.setValue("response", response);
        response_data = response;
        // Both lists are cleared before parsing; if a later getJSONArray, getString or getInt
        // throws because a key is missing or has the wrong type, the entries already added stay in
        // the lists and the failure dialog is shown.
        group_shedule.clear();
        teams.clear();
        try {

            JSONObject object = new JSONObject(response);

            JSONArray scheduleJsonArray = object.getJSONArray("schedule");
            for (int indexList = 0; indexList < scheduleJsonArray.length(); indexList++) {
                JSONObject categoryJsonObj = scheduleJsonArray.getJSONObject(indexList);
                Schedule aSchedule = new Schedule();
                aSchedule.team1 = categoryJsonObj.getString("team_one");
                aSchedule.team2 = categoryJsonObj.getString("team_two");
                aSchedule.tournament_id = categoryJsonObj.getInt("tournament_id");
                aSchedule.date = categoryJsonObj.getString("date");
                aSchedule.result = categoryJsonObj.getString("result");
                aSchedule.venue = categoryJsonObj.getString("venue");
                aSchedule.time = categoryJsonObj.getString("time");


                group_shedule.add(aSchedule);

            }


            // Teams are parsed only after every schedule entry has succeeded, and each team
            // element must carry a team_name string.
            JSONArray teamsJsonArray = object.getJSONArray("teams");
            for (int indexList = 0; indexList < teamsJsonArray.length(); indexList++) {
                JSONObject categoryJsonObj = teamsJsonArray.getJSONObject(indexList);
                Teams aTeams = new Teams();
                aTeams.team_name = categoryJsonObj.getString("team_name");

                teams.add(aTeams);
            }


            try {


                // The spinner is hidden only after a reply parses; on the failure path nothing
                // hides it, so it stays visible behind the dialog.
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

        // Any exception from building or showing the dialog is printed and swallowed, so in that
        // case no retry is offered.
        try {
            showDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataFromServer() {


        // Shows the spinner first; this fragment is passed as the callback, so the reply arrives
        // later through onRetrievedSuccess or onRetrievedFailed.
        progressBar.setVisibility(View.VISIBLE);
        TalneMex.Communicator communicator = new Communicator();
        RequestBody requestBody = new com.squareup.okhttp.FormEncodingBuilder()
                .add("tag", "com.zenralio.bdlivestudio")
                .add("test",com.augmedix.myapplication.MainActivity.testString())
                .build();
        try {
            communicator.doCheckDataFromServer(this, "http://203.0.113.10/appdata/cricketschedule1231/" +
                    "country_wise.php", requestBody);
        } catch (IOException e) {
            // An IOException is only printed here; nothing on this path hides the spinner or shows
            // the retry dialog.
            e.printStackTrace();
        }

    }

    private void showDialog() {
        // The dialog cannot be cancelled, so the user must choose: Retry repeats the request and
        // shows the spinner again, and Cancel asks the host activity to go back.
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


    void view_data() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Country Wise");
        startApp_And_Admob(Splash.AdStatus,rootView);
        lv = (GridView) rootView.findViewById(R.id.gridView);
        // The adapter is bound to the static teams list itself, so a cell's position is also its
        // index in teams.
        lv.setAdapter(new MyAdapter(getActivity(), teams));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping cell i replaces container_body with a Country_Schedule built from that
                // position, using fade animations, and adds the transaction to the back stack so
                // Back returns to this grid.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .addToBackStack(null)
                        .replace(R.id.container_body, new Country_Schedule(i))
                        .commit();
            }
        });
    }

    void startApp_And_Admob(int adStatus,View rootView){
        // Status 1 shows one banner through AdmobAd, status 0 adds a Banner view to the same
        // container, and any other value adds no ad at all.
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



    /**
     * Holds a cell's child views, looked up once when the cell is inflated and kept in its tag, so
     * recycled cells skip findViewById.
     */
    class ViewHolder {

        TextView teams_one;

        ImageView Iv;

    }

    private class MyAdapter extends ArrayAdapter<Teams> {

        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con, ArrayList values) {
            super(con, R.layout.country_wise_list_style, values);
            context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            // convertView is null only for a fresh cell; a recycled cell reuses its stored holder,
            // and only its text and image are set again.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = inflater.inflate(
                        R.layout.country_wise_list_style, null);

                holder.teams_one = (TextView) convertView
                        .findViewById(R.id.country_name);
                holder.Iv = (ImageView) convertView
                        .findViewById(R.id.country_icon);


                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();

            holder.teams_one.setText(teams.get(position).team_name);


            // The image URL is the team name plus .jpg with every space removed, so "Sri Lanka"
            // requests SriLanka.jpg; the same refresh drawable is shown while loading and on
            // error.
            if (!teams.get(position).team_name.equals(null) && !teams.get(position).team_name.equals("")) {

                String name = "http://203.0.113.10/appdata/cricketschedule1231/img/" +  teams.get(position).team_name+".jpg";

                Picasso.with(Country_Wise.this.getActivity())
                        .load(name.replace(" ", ""))
                        .placeholder(R.drawable.refresh_60) // optional
                        .error(R.drawable.refresh_60)        // optional
                        .into(holder.Iv);
            }


            return convertView;
        }
    }

}

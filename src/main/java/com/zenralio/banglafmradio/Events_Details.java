/*
 * Loads the details of the tournament picked by MainMenu.poss from Splash.tournamentArrayList and
 * shows a five-entry menu that opens the schedule, points, teams, live TV and live score. On first
 * display, onCreateView calls getDataFromServer, which posts a form through Communicator; the
 * reply comes back to onRetrievedSuccess, which parses it into five static lists and then calls
 * view_data to build the menu. onRetrievedFailed, and any parse error, shows a retry dialog
 * instead. The static lists survive view recreation, so returning from a pushed fragment redraws
 * from them without a new request; onDestroy empties them. Live TV entries are sent by
 * Player_Category and link text to an in-app player activity, the app store, an external player
 * package or the Screen activity.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import TeamsPoint.Point;
import TeamsPoint.Team;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.GroupCount;
import entities.GroupDetails;
import entities.LiveLink;
import entities.PointTable;
import entities.Schedule;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the Communicator.IDataRetrieved callback, so the request started in
 * getDataFromServer ends in onRetrievedSuccess or onRetrievedFailed on this same instance.
 */
public class Events_Details extends Fragment implements NavigationView.OnNavigationItemSelectedListener, Communicator.IDataRetrieved {

    View rootView;
    /**
     * Public and static, so the contents outlive this fragment's view and can be read outside the
     * class; onRetrievedSuccess clears and refills every list, and onDestroy clears them.
     */
    public static ArrayList<Schedule> group_shedule = new ArrayList<>();
    public static ArrayList<LiveLink> liveLinks = new ArrayList<>();
    /**
     * groupCounts and pointCounts each get one entry per group index, from 0 up to the
     * tournament's group_count, holding that group's team rows or point-table rows; groupTitle
     * gets one entry per groupName element, with only groupTitle set.
     */
    public static ArrayList<GroupCount> groupCounts = new ArrayList<>();
    public static ArrayList<GroupCount> pointCounts = new ArrayList<>();
    public static ArrayList<GroupCount> groupTitle = new ArrayList<>();

    /**
     * items is filled from R.array.Event_Menu in view_data; img runs parallel to it, and MyAdapter
     * reads img[position], so the menu array can have at most five entries.
     */
    String[] items;
    int[] img = {R.drawable.schedule, R.drawable.point, R.drawable.players, R.drawable.tv, R.drawable.live_sc};
    ListView lv;

    ProgressBar progressBar;

    /**
     * Sets the shared GCMConstants.Exitcount to 1 each time an instance is constructed.
     */
    public Events_Details() {
        GCMConstants.Exitcount = 1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eventdetails, container, false);
        // The progress bar must be found before the data check, because getDataFromServer makes it
        // visible straight away.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // Only the schedule list decides whether the cache is used: after a back-stack return with
        // data, view_data runs with no request, but a reply whose schedule array was empty causes
        // a new request every time the view is created.
        if (group_shedule.size() == 0) {
            getDataFromServer();
        } else {
            // A failure while building the menu is printed and swallowed, which leaves the
            // inflated layout without a menu rather than ending the app.
            try {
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
        // Emptying the shared lists here means the next instance of this fragment finds
        // group_shedule empty and fetches again.
        group_shedule.clear();
        liveLinks.clear();
        groupCounts.clear();
        pointCounts.clear();
        groupTitle.clear();
    }

    @Override
    public void onRetrievedSuccess(String response) {

        // Clearing first keeps a retried request from appending to the old rows; if a
        // JSONException is thrown partway through, the lists keep whatever was added before it.
        group_shedule.clear();
        groupCounts.clear();
        liveLinks.clear();
        pointCounts.clear();
        groupTitle.clear();

        try {

            // The reply must hold the arrays schedule, liveLinks, groupName, groupDetails and
            // pointTable, and each row every field read below; getString and getInt throw
            // JSONException for a missing key or, for getInt, a value that cannot be read as a
            // number, which sends control to onRetrievedFailed.
            JSONObject object = new JSONObject(response);

            JSONArray scheduleJsonArray = object.getJSONArray("schedule");

            for (int i = 0; i < scheduleJsonArray.length(); i++) {
                JSONObject categoryJsonObj = scheduleJsonArray.getJSONObject(i);
                Schedule aSchedule = new Schedule();
                aSchedule.Match_Number_Text = categoryJsonObj.getString("Match_Number_Text");
                aSchedule.team1 = categoryJsonObj.getString("team_one");
                aSchedule.team2 = categoryJsonObj.getString("team_two");
                aSchedule.tournament_id = categoryJsonObj.getInt("tournament_id");
                aSchedule.date = categoryJsonObj.getString("date");
                aSchedule.result = categoryJsonObj.getString("result");
                aSchedule.venue = categoryJsonObj.getString("venue");
                aSchedule.time = categoryJsonObj.getString("time");


                group_shedule.add(aSchedule);
            }


            JSONArray liveLinksJsonArray = object.getJSONArray("liveLinks");

            for (int i = 0; i < liveLinksJsonArray.length(); i++) {
                JSONObject categoryJsonObj = liveLinksJsonArray.getJSONObject(i);
                LiveLink aLiveLink = new LiveLink();
                aLiveLink.Live_Score = categoryJsonObj.getString("live_score_link");
                aLiveLink.tournament_id = categoryJsonObj.getInt("tournament_id");
                aLiveLink.Live_TV = categoryJsonObj.getString("live_tv_link");
                aLiveLink.Live_Tv_Name = categoryJsonObj.getString("Live_Tv_Name");
                aLiveLink.Player_Category = categoryJsonObj.getInt("Player_Category");
                liveLinks.add(aLiveLink);
            }

            JSONArray groupTitleJsonArray = object.getJSONArray("groupName");

            for (int i = 0; i < groupTitleJsonArray.length(); i++) {
                JSONObject categoryJsonObj = groupTitleJsonArray.getJSONObject(i);
                GroupCount aGroupCount = new GroupCount();
                aGroupCount.groupTitle = categoryJsonObj.getString("group_name");
                groupTitle.add(aGroupCount);
            }


            // Group numbers in the response start at 1
            for (int j = 0; j < Splash.tournamentArrayList.get(MainMenu.poss).group_count; j++) {

                // The stored group_name is the zero-based index j, while the row filter below
                // compares j + 1; for example, with group_count 3, j runs 0, 1, 2 and collects
                // rows whose group_name is 1, 2 and 3, and rows numbered 0 or 4 end up in no
                // group.
                GroupCount aGroupCount = new GroupCount();
                aGroupCount.group_name = j;


                ArrayList<GroupDetails> groupdetails = new ArrayList<>();

                // The array is read again on each pass and scanned in full for every group; with
                // group_count 0 the loop never runs, so a missing groupDetails key does not cause
                // an error.
                JSONArray groupDetailsJsonArray = object.getJSONArray("groupDetails");

                for (int i = 0; i < groupDetailsJsonArray.length(); i++) {
                    JSONObject categoryJsonObj = groupDetailsJsonArray.getJSONObject(i);
                    GroupDetails aGroupDetails = new GroupDetails();

                    // A GroupDetails object is created for every row, but only rows of the current
                    // group are filled and kept.
                    if ((j + 1) == categoryJsonObj.getInt("group_name")) {
                        aGroupDetails.group_name = categoryJsonObj.getInt("group_name");
                        aGroupDetails.team_name = categoryJsonObj.getString("team_name");
                        aGroupDetails.tournament_id = categoryJsonObj.getInt("tournament_id");

                        groupdetails.add(aGroupDetails);
                    }
                }
                aGroupCount.groupDetails = groupdetails;
                groupCounts.add(aGroupCount);
            }


            // Builds the point tables the same way as the groups above, keyed on group_id; all
            // table values stay strings, exactly as read from the reply.
            for (int j = 0; j < Splash.tournamentArrayList.get(MainMenu.poss).group_count; j++) {

                GroupCount aGroupCount = new GroupCount();
                aGroupCount.group_name = j;

                ArrayList<PointTable> pointsTables = new ArrayList<>();

                JSONArray pointTableJsonArray = object.getJSONArray("pointTable");

                for (int i = 0; i < pointTableJsonArray.length(); i++) {
                    JSONObject categoryJsonObj = pointTableJsonArray.getJSONObject(i);
                    PointTable aPointTable = new PointTable();

                    // Same one-based match as above: j = 0 collects the rows whose group_id is 1.
                    if ((j + 1) == categoryJsonObj.getInt("group_id")) {
                        aPointTable.group_id = categoryJsonObj.getInt("group_id");
                        aPointTable.team_name = categoryJsonObj.getString("team_name");
                        aPointTable.total_match = categoryJsonObj.getString("total_match");
                        aPointTable.won = categoryJsonObj.getString("won");
                        aPointTable.lost = categoryJsonObj.getString("lost");
                        aPointTable.tied = categoryJsonObj.getString("tied");
                        aPointTable.nr = categoryJsonObj.getString("nr");
                        aPointTable.run_rate = categoryJsonObj.getString("run_rate");
                        aPointTable.points = categoryJsonObj.getString("points");
                        pointsTables.add(aPointTable);
                    }
                }

                aGroupCount.pointTables = pointsTables;
                pointCounts.add(aGroupCount);

            }


            try {
                // The bar is hidden only after the whole reply parses; on a JSONException it stays
                // visible under the retry dialog.
                progressBar.setVisibility(View.GONE);
                view_data();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed gets the same retry dialog as a failed request.
            onRetrievedFailed();
        }

    }

    @Override
    public void onRetrievedFailed() {
        try {
            // Any exception from building or showing the dialog is printed, and no dialog appears.
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the tag, the selected tournament's id and a test value as a form; an IOException
     * thrown during the call is only printed, and the progress bar is left visible.
     */
    public void getDataFromServer() {
        progressBar.setVisibility(View.VISIBLE);
        Communicator communicator = new Communicator();
        RequestBody formBody = new FormEncodingBuilder()
                .add("tag", "com.zenralio.bdlivestudio")
                .add("tournament_id", "" + Splash.tournamentArrayList.get(MainMenu.poss).tournament_id)
                .add("test", com.augmedix.myapplication.MainActivity.testString())
                .build();
        try {
            communicator.doCheckDataFromServer(Events_Details.this, "http://203.0.113.10/appserver/cricketschedule1231/Series_details.php", formBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the user must choose: Retry sends the request again, and Cancel calls the
     * activity's onBackPressed to leave this screen.
     */
    private void showDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .setTitle("Network Error")
                .setMessage("Please check your data connection and try again. Thanks for trying.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDataFromServer();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Handles no navigation item; false tells the caller the selection was not consumed.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        return false;
    }

    /**
     * Sets the tournament name as the action-bar title, places the banner ad, and binds the menu;
     * entries 0 to 2 replace the container and add to the back stack, so Back returns here and
     * onCreateView takes the cached-data path.
     */
    void view_data() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Splash.tournamentArrayList.get(MainMenu.poss).tournament_name);
        startApp_And_Admob(Splash.AdStatus, rootView);
        items = getResources().getStringArray(R.array.Event_Menu);
        lv = (ListView) rootView.findViewById(R.id.gridView1);
        lv.setAdapter(new MyAdapter(getActivity(), items));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {

                switch (i) {
                    case 0:
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).addToBackStack(null).replace(R.id.container_body, new Group_Schedule()).commit();
                        Utilities.showInterstitialAd(getActivity());
                        break;
                    case 1:
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).addToBackStack(null).replace(R.id.container_body, new Point()).commit();
                        Utilities.showInterstitialAd(getActivity());
                        break;
                    case 2:
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).addToBackStack(null).replace(R.id.container_body, new Team()).commit();
                        Utilities.showInterstitialAd(getActivity());
                        break;
                    case 3:
                        tv_dialog();
                        break;
                    case 4:
                        Utilities.showInterstitialAd(getActivity());
                        // Only the first live link's score URL is used; the isEmpty check comes
                        // first, so get(0) is reached only when there is at least one link, and an
                        // empty URL shows the toast instead.
                        if (liveLinks.isEmpty() || liveLinks.get(0).Live_Score.equals(null) || liveLinks.get(0).Live_Score.equals("")) {

                            Toast.makeText(getActivity(), "Match not yet started. We will update live streaming and score link as soon as start live. Please stay tune. Thanks for using and your patience.", Toast.LENGTH_LONG).show();

                        } else {

                            // LiveScore reads the URL through this static field, so it has to be
                            // set before the LiveScore fragment is created and committed.
                            LiveScore.web_url = liveLinks.get(0).Live_Score;
                            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).addToBackStack(null).replace(R.id.container_body, new LiveScore()).commit();

                        }
                        break;
                }


            }
        });

    }

    /**
     * Lists every live link by its channel name in a plain dialog; a tap shows an interstitial ad
     * and passes the row index to live_tv, and the dialog is not dismissed by the tap.
     */
    private void tv_dialog() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Live Match List");

        View promptView = getActivity().getLayoutInflater().inflate(R.layout.tv_dialog, null);
        ListView lv = (ListView) promptView.findViewById(R.id.gridView1);
        CustomListAdapterDialog clad = new CustomListAdapterDialog(getActivity(), liveLinks);
        lv.setAdapter(clad);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                Utilities.showInterstitialAd(getActivity());
                live_tv(i);
            }
        });

        dialog.setContentView(promptView);

        dialog.show();
    }

    /**
     * poss is a row index into liveLinks, taken from the dialog list; the size check only guards
     * an empty list. The market-link test runs before the category 222 test, so an entry of
     * category 222 whose link holds a market details URI opens the store rather than the external
     * player.
     */
    void live_tv(int poss) {

        if (liveLinks.size() != 0) {

            // Category 111 plays in YouTube, 222 streams through MX Player, anything else opens in Screen
            if (liveLinks.get(poss).Player_Category == 111) {
                Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                intent.putExtra(Live_TV.ID_Extra, "" + liveLinks.get(poss).Live_TV);
                // With CLEAR_TOP, if the player activity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            } else {

                if (liveLinks.get(poss).Live_TV.contains("market://details?id=")) {

                    Uri uri = Uri.parse(liveLinks.get(poss).Live_TV);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        getActivity().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
                    }
                } else {

                    if (liveLinks.get(poss).Player_Category == 222) {


                        // The install check comes first because an intent pinned to an absent
                        // package with setPackage would throw ActivityNotFoundException.
                        if (Utilities.isPackageInstalled("com.mxtech.videoplayer.ad", getActivity())) {


                            Intent mxplayerIntent = new Intent(Intent.ACTION_VIEW);

                            mxplayerIntent.setPackage("com.mxtech.videoplayer.ad");

                            // The stream link is handed over as the data URI with a fixed video
                            // MIME type, whatever the link's real format is.
                            mxplayerIntent.setDataAndType(Uri.parse(liveLinks.get(poss).Live_TV), "video/h264");

                            startActivity(mxplayerIntent);

                        } else {

                            MX_Dialog();

                        }

                    } else {
                        // Screen receives the link under the key "url" in the intent extras.
                        Bundle extras = new Bundle();
                        extras.putString("url", liveLinks.get(poss).Live_TV);
                        Intent screenIntent = new Intent(getActivity(), Screen.class);
                        screenIntent.putExtras(extras);
                        startActivity(screenIntent);
                    }
                }
            }

        } else {
            Toast.makeText(getActivity(), "Match not yet started. We will update live streaming and score link as soon as start live. Please stay tune. Thanks for using and your patience.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offered when the external player package is missing; Install It closes the dialog and passes
     * that package name to Utilities.getApp, while CANCEL or a back press simply closes it.
     */
    private void MX_Dialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.question_mark);
        builder.setTitle("MX Player Not Install");
        builder.setMessage("Currently you don't have MX player installed. Please install MX player to watch live. Thanks for choosing us.");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Install It",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Utilities.getApp(getActivity(), "com.mxtech.videoplayer.ad");
                    }
                });

        builder.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * adStatus 1 places an AdmobAd banner in linearLayoutAdView2, 0 adds a Banner view to the same
     * layout, and any other value shows no ad.
     */
    void startApp_And_Admob(int adStatus, View rootView) {

        if (adStatus == 1) {

            LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            AdmobAd.showBannerAd(getActivity(), adLayout, "ca-app-pub-0000000000000000/0000000000");

        } else if (adStatus == 0) {

            LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            Banner startAppBanner = new Banner(getActivity());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The Banner is centred horizontally and pinned to the bottom through these layout
            // rules.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mainLayout.addView(startAppBanner, bannerParameters);

        }
    }

    /**
     * Uses the view-holder pattern: a new row is inflated only when no recycled view is given, and
     * its two child views are kept in the row's tag so later calls skip findViewById.
     */
    private class MyAdapter extends ArrayAdapter<String> {
        private Context context;
        LayoutInflater inflater;

        public MyAdapter(final Context con, String[] values) {
            super(con, R.layout.mainmenu_list_style, values);
            context = con;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {


            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.mainmenu_list_style, null);
                holder.teams_one = (TextView) convertView.findViewById(R.id.textView4);
                holder.Iv = (ImageView) convertView.findViewById(R.id.manu_icon);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Text and icon come from the fragment's items and img arrays by the same position,
            // not from the adapter's own values.
            holder.teams_one.setText(items[position]);
            holder.Iv.setImageResource(img[position]);


            return convertView;

        }
    }

    /**
     * Holds the label and icon of one menu row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView teams_one;
        ImageView Iv;
    }

    private class CustomListAdapterDialog extends ArrayAdapter<LiveLink> {
        private Context context;
        LayoutInflater inflater;

        /**
         * Rows are built from the static liveLinks list, not through getItem, so values must be
         * that same list for positions to match.
         */
        public CustomListAdapterDialog(Context con, ArrayList values) {
            super(con, R.layout.tv_dialog_style, values);
            context = con;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolderDialog holder;
            if (convertView == null) {
                holder = new ViewHolderDialog();
                convertView = inflater.inflate(R.layout.tv_dialog_style, null);
                holder.teams_one = (TextView) convertView.findViewById(R.id.textView4);
                holder.Iv = (ImageView) convertView.findViewById(R.id.ic);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolderDialog) convertView.getTag();
            }

            holder.teams_one.setText(liveLinks.get(position).Live_Tv_Name);

            // The channel logo is looked up by the channel name without spaces
            if (liveLinks.get(position).Live_Tv_Name.equals(null) || liveLinks.get(position).Live_Tv_Name.equals("")) {

            } else {
                // For example, a channel named "Channel One" gives a path ending in "Channel
                // One.jpg", which the replace turns into "ChannelOne.jpg"; Picasso loads it into
                // the row's icon.
                String input = "http://203.0.113.10/appserver/cricketschedule1231/img/" + liveLinks.get(position).Live_Tv_Name + ".jpg";
                Picasso.with(getActivity()).load(input.replace(" ", "")).into(holder.Iv);
            }

            return convertView;
        }

    }

    /**
     * Holds the channel name and logo views of one live-TV dialog row, stored as the row view's
     * tag.
     */
    class ViewHolderDialog {
        TextView teams_one;
        ImageView Iv;
    }


}

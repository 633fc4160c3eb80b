/*
 * Fetches the live links for the tournament picked through MainMenu.poss and shows them in a grid,
 * where a tap opens each link in a viewer chosen by its category. getDataFromServer posts a form
 * through Communicator, and the result comes back through the IDataRetrieved callbacks.
 * onRetrievedSuccess parses the JSON into the static liveLinks list and calls view_data to build
 * the grid. A parse or network failure shows a dialog whose Retry calls getDataFromServer again.
 * liveLinks is the state shared by parsing, the adapter and the click handler, all of which index
 * it by position.
 */
package com.zenralio.banglafmradio;

import TalneMex.Communicator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.banner.Banner;

import entities.LiveLink;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_TV extends Fragment implements NavigationView.OnNavigationItemSelectedListener, Communicator.IDataRetrieved {

    public static final String ID_Extra = "ID";
    /**
     * Static, so it outlives any one fragment instance; onRetrievedSuccess clears it before
     * parsing and onDestroy clears it when the fragment goes away.
     */
    public static ArrayList<LiveLink> liveLinks = new ArrayList<>();
    public final int MAX_COUNT = 2;
    String[] items;
    GridView lv;
    int[] img;
    FloatingActionButton fab;
    ProgressBar progressBar;
    int count = 0;
    View rootView;

    public Live_TV() {
        // Each construction sets the shared exit counter in GCMConstants back to 1.
        GCMConstants.Exitcount = 1;
        img = new int[]{R.drawable.schedule, R.drawable.point, R.drawable.players, R.drawable.tv, R.drawable.live_sc};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_tv, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        // A request starts on every view creation; progressBar must already be assigned because
        // getDataFromServer makes it visible.
        getDataFromServer();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this clear, a new instance shows nothing until its own response has been parsed.
        liveLinks.clear();
    }

    @Override
    public void onRetrievedSuccess(String response) {
        JSONArray liveLinksJsonArray;
        // Cleared first, so a retry or a repeated response replaces the old links instead of
        // adding duplicates.
        liveLinks.clear();

        try {
            // The response must be an object with a "liveLinks" array whose items carry the five
            // keys read below. A missing key or a wrong type throws JSONException part way
            // through, which leaves the entries already added in the list and takes the failure
            // path.
            liveLinksJsonArray = new JSONObject(response).getJSONArray("liveLinks");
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
            // Errors while building the grid, for example when the fragment is no longer attached
            // and getActivity returns null, are only logged.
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
        // showDialog needs the activity, so any exception from a callback that arrives after the
        // fragment is gone is logged instead of thrown.
        try {
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataFromServer() {
        int tournamentId;
        try {
            // Any exception here, such as an empty tournament list or an index outside it, sends
            // the user back to Splash and ends the activity before any request is made.
            tournamentId = Splash.tournamentArrayList.get(MainMenu.poss).tournament_id;
        }catch (Exception e){
            startActivity(new Intent(getActivity(),Splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        Communicator communicator = new Communicator();
        // The form sends a fixed tag, the tournament id as text, and a value from
        // MainActivity.testString().
        RequestBody formBody = new FormEncodingBuilder()
                .add("tag", "com.zenralio.bdlivestudio")
                .add("tournament_id", "" + tournamentId)
                .add("test", com.augmedix.myapplication.MainActivity.testString())
                .build();

        try {
            // The reply comes back through onRetrievedSuccess or onRetrievedFailed on this
            // fragment. An IOException thrown here is only logged, and the progress bar stays
            // visible.
            communicator.doCheckDataFromServer(this, "http://203.0.113.10/app/all_livelink.php", formBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose Retry, which sends a new request, or Cancel, which runs the host activity's back
        // press.
        new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .setTitle("Network Error")
                .setMessage("Please check your data connection and try again. Thanks for trying.")
                .setPositiveButton(
                        "Retry",
                        new DialogInterface.OnClickListener() {
                            @Override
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
        // Returning false means the tapped navigation item is not shown as selected.
        return false;
    }

    /**
     * Called only after a successful parse. It sets the action bar title, adds the ad banner, and
     * then binds the grid to liveLinks.
     */
    void view_data() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Live Match");
        startApp_And_Admob(Splash.AdStatus, rootView);
        lv = (GridView) rootView.findViewById(R.id.gridView);
        lv.setAdapter(new MyAdapter(getActivity(), liveLinks));
        lv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        // 111: YouTube player, 222: MX Player, market links open the store, others open in Screen
                        if (liveLinks.get(position).Player_Category == 111) {
                            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                            // The link itself is sent under ID_Extra, so for category 111 the
                            // Live_TV field holds what YoutubePlayerActivity reads as its id.
                            intent.putExtra(ID_Extra, "" + liveLinks.get(position).Live_TV);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (liveLinks.get(position).Live_TV.contains("market://details?id=")) {
                            Uri uri = Uri.parse(liveLinks.get(position).Live_TV);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
                            }
                        } else if (liveLinks.get(position).Player_Category == 222) {
                            // setPackage limits the intent to that player package, and the link is
                            // handed over as h264 video. If the package is missing, MX_Dialog
                            // offers to install it.
                            if (Utilities.isPackageInstalled("com.mxtech.videoplayer.ad", getActivity())) {
                                Intent mxplayerIntent = new Intent(Intent.ACTION_VIEW);
                                mxplayerIntent.setPackage("com.mxtech.videoplayer.ad");
                                mxplayerIntent.setDataAndType(Uri.parse(liveLinks.get(position).Live_TV), "video/h264");
                                startActivity(mxplayerIntent);
                            } else {
                                MX_Dialog();
                            }
                        } else {
                            // Any other link opens in Screen, passed under the "url" key.
                            Bundle extras = new Bundle();
                            extras.putString("url", liveLinks.get(position).Live_TV);
                            Intent screenIntent = new Intent(getActivity(), Screen.class);
                            screenIntent.putExtras(extras);
                            startActivity(screenIntent);
                        }
                    }
                }
        );

    }

    /**
     * Install closes the dialog and asks Utilities.getApp to fetch the player package; CANCEL only
     * closes the dialog, and tapping outside also dismisses it.
     */
    private void MX_Dialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.question_mark);
        builder.setTitle("MX Player Not Install");
        builder
                .setMessage("Currently you don't have MX player installed. Please install MX player to watch live. Thanks for choosing us.")
                .setCancelable(true)
                .setPositiveButton("Install It", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Utilities.getApp(getActivity(), "com.mxtech.videoplayer.ad");
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * An adStatus of 1 places an AdMob banner in linearLayoutAdView2 and 0 adds a StartApp banner
     * there; any other value leaves the layout without an ad.
     */
    void startApp_And_Admob(int adStatus, View rootView) {
        if (adStatus == 1) {
            LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            AdmobAd.showBannerAd(getActivity(), adLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        } else if (adStatus == 0) {
            LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
            Banner startAppBanner = new Banner(getActivity());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainLayout.addView(startAppBanner, bannerParameters);
        }
    }

    /**
     * Caches a grid cell's name and image views for reuse when the cell is recycled.
     */
    class ViewHolder {
        TextView teams_one;
        ImageView Iv;
    }

    private class MyAdapter extends ArrayAdapter<LiveLink> {
        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con, ArrayList values) {
            super(con, R.layout.tv_list, values);
            this.context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // A new cell is inflated only when none is offered for reuse; otherwise its holder
            // comes back from the tag set here.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.tv_list, null);
                holder.teams_one = (TextView) vi.findViewById(R.id.textView3);
                holder.Iv = (ImageView) vi.findViewById(R.id.imageView);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            // The channel name is also used for the image file: "Channel One" loads
            // "ChannelOne.jpg" once spaces are removed, with the refresh drawable shown while
            // loading and on error.
            holder.teams_one.setText(liveLinks.get(position).Live_Tv_Name);

            if (!liveLinks.get(position).Live_Tv_Name.equals(null) && !liveLinks.get(position).Live_Tv_Name.equals("")) {
                String input = "http://203.0.113.10/app/img/" + liveLinks.get(position).Live_Tv_Name + ".jpg";
                Picasso.with(getActivity())
                        .load(input.replace(" ", ""))
                        .placeholder(R.drawable.refresh_60)
                        .error(R.drawable.refresh_60)
                        .into(holder.Iv);
            }
            return vi;
        }
    }
}

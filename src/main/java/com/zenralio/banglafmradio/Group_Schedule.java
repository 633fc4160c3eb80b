/*
 * Shows the scheduled matches held in Events_Details.group_shedule as a list, with a banner ad
 * chosen by Splash.AdStatus placed above the list setup. If that schedule list or
 * Splash.tournamentArrayList is empty, it restarts Splash and finishes the host activity instead.
 * Each row comes from an ArrayAdapter that reuses row views through a ViewHolder. A row shows the
 * tournament name found by the item's tournament_id, the formatted date and time, venue, result
 * and both teams, and Picasso loads an image for each team.
 */
package com.zenralio.banglafmradio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class Group_Schedule extends Fragment {

    ListView lv;
    /**
     * Holds the schedule item of the row being bound in getView; every call overwrites it, so it
     * carries nothing from one row to the next.
     */
    Schedule tempValues = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_schedule, container, false);
        // The ad is set up before the list check, so the banner is added even when the fragment
        // goes on to send the user back to Splash.
        startApp_And_Admob(Splash.AdStatus, rootView);

        lv = (ListView) rootView.findViewById(R.id.gridView1);
        // Both lists are static and filled outside this fragment; when either is empty the rows
        // cannot be built, so Splash is started with CLEAR_TOP, which removes activities above an
        // existing Splash, and this activity finishes.
        if (Events_Details.group_shedule.size() <= 0 || Splash.tournamentArrayList.size() <= 0) {
            startActivity(new Intent(getActivity(),Splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        } else {
            // getView reads Events_Details.group_shedule by position rather than through the
            // adapter, so this list must remain the one passed here and keep the same size.
            lv.setAdapter(new MyAdapter(getActivity(), Events_Details.group_shedule));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An adStatus of 1 puts an AdMob banner into linearLayoutAdView2 and 0 adds a StartApp banner
     * there, sized to wrap its content; any other value shows no ad.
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
     * Caches a row's child views so that a recycled row does not look them up again.
     */
    class ViewHolder {
        TextView title;
        TextView country_one, country_two;
        TextView date;
        ImageView img_one, img_two;
        TextView venu, Time, Result;
    }

    private class MyAdapter extends ArrayAdapter<Schedule> {
        private Context context;
        LayoutInflater inflater;

        public MyAdapter(Context con, ArrayList values) {
            super(con, R.layout.schedule_list_style, values);
            this.context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            String input;

            // A null convertView means a new row: it is inflated and its views are stored in a
            // holder kept as the view's tag. Otherwise the holder is read back from the reused
            // row.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.schedule_list_style, null);

                holder.title = (TextView) vi.findViewById(R.id.textView4);
                holder.venu = (TextView) vi.findViewById(R.id.textView2);
                holder.date = (TextView) vi.findViewById(R.id.textView5);

                holder.img_one = (ImageView) vi.findViewById(R.id.img1);
                holder.img_two = (ImageView) vi.findViewById(R.id.img2);
                holder.country_one = (TextView) vi.findViewById(R.id.ct1);
                holder.country_two = (TextView) vi.findViewById(R.id.ct2);
                vi.setTag(holder);

                holder.Time = (TextView) vi.findViewById(R.id.time);
                holder.Result = (TextView) vi.findViewById(R.id.result);
                vi.setTag(holder);

            } else
                holder = (ViewHolder) vi.getTag();

            tempValues = null;
            tempValues = Events_Details.group_shedule.get(position);
            // tournament ids are 1-based, list positions 0-based
            int tournamentIndex=tempValues.tournament_id-1;
            // For example, tournament_id 3 reads index 2 of the tournament list; an id of 0 or one
            // above the list size throws IndexOutOfBoundsException.
            holder.title.setText(Splash.tournamentArrayList.get(tournamentIndex).tournament_name);
            // Date and time are joined with one space, and the same combined string is passed to
            // both Utilities.getTime and Utilities.getDate.
            holder.Time.setText("Time : " + Utilities.getTime(tempValues.date + " " + tempValues.time));
            holder.venu.setText(tempValues.venue);
            holder.date.setText(Utilities.getDate(tempValues.date + " " + tempValues.time));
            holder.Result.setText(tempValues.result);
            // If the layout uses marquee ellipsizing, selecting the view is what makes long result
            // text scroll.
            holder.Result.setSelected(true);
            holder.country_one.setText(tempValues.team1);
            holder.country_two.setText(tempValues.team2);
            // The image address ends with the team name with spaces removed, so a team "New
            // Zealand" loads "NewZealand.jpg". The refresh drawable shows while the image loads
            // and on error, and a blank name skips the load.
            if (!tempValues.team1.equals(null) && !tempValues.team1.equals("")) {
                input = "http://203.0.113.10/app/img/" + tempValues.team1 + ".jpg";

                Picasso.with(getActivity()).
                        load(input.replace(" ", "")).
                        placeholder(R.drawable.refresh_60).
                        error(R.drawable.refresh_60).
                        into(holder.img_one);
            }
            if (!tempValues.team2.equals(null) && !tempValues.team2.equals("")) {
                input = "http://203.0.113.10/app/img/" + tempValues.team2 + ".jpg";

                Picasso.with(getActivity()).
                        load(input.replace(" ", "")).
                        placeholder(R.drawable.refresh_60).
                        error(R.drawable.refresh_60).
                        into(holder.img_two);
            }
            return vi;
        }
    }
}

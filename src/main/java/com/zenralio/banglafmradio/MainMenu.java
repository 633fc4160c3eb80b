/*
 * Builds the app's home screen as a fragment: a list of the tournaments that Splash stores in its
 * static tournamentArrayList, topped by a non-selectable header of shortcut tiles and a scrolling
 * note. Each tap replaces the fragment in R.id.container_body on the back stack with a fade, and
 * most taps also show an interstitial ad. Splash.AdStatus decides which banner fills the ad slot,
 * and the tapped tournament reaches the next screen through the static poss. If Splash's static
 * data is missing on resume (version still 0), the fragment sends the user back to Splash to
 * reload it.
 */
package com.zenralio.banglafmradio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.banner.Banner;

import entities.Tournament;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.PreferenceManager;
import gcm.Utilities;

import java.util.ArrayList;

public class MainMenu extends Fragment {

	/**
	 * Index into Splash.tournamentArrayList of the last tapped row, with the header already
	 * subtracted; static so it outlives this fragment instance.
	 */
	public static int poss;
	ListView lv;
	PreferenceManager preferenceManager;
	FloatingActionButton fab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mainmenu, container,
				false);
		
		// Resets the shared exit counter whenever the menu view is rebuilt.
		GCMConstants.Exitcount = 0;
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				getResources().getString(R.string.app_name));
		preferenceManager = PreferenceManager
				.getInstance(getActivity());
		lv = (ListView) rootView.findViewById(R.id.gridView1);

		// The header is inflated against lv with attachToRoot false so it gets list layout params
		// without being attached; addHeaderView attaches it below.
		LayoutInflater head = getActivity().getLayoutInflater();
		ViewGroup header = (ViewGroup) head.inflate(
				R.layout.fragment_mainmenu_header, lv, false);
		startApp_And_Admob (Splash.AdStatus, rootView);
		// Added before setAdapter, which older Android versions require; passing false for
		// isSelectable keeps header taps out of the item listener.
		lv.addHeaderView(header, null, false);
		lv.setAdapter(new MyAdapter(getActivity(), Splash.tournamentArrayList));
		ListView_Header_Click(header);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The header holds list position 0, so the first tournament row arrives as position 1
			// and becomes poss 0.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Position 0 is the header view
				poss = position - 1;

				// addToBackStack(null) lets Back return to this menu, while replace removes
				// whatever fragment currently sits in container_body.
				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new Events_Details())
						.commit();
				Utilities.showInterstitialAd(getActivity());
				

			}

		});

		// The FAB only shows a snackbar; its GO action opens the developer's other apps through
		// Utilities.moreApps.
		fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view,
						"You can find all of our apps from Example Apps.",
						Snackbar.LENGTH_LONG)
						.setAction("GO", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Utilities.moreApps(getActivity());
								
							}
						}).show();
			}
		});
		return rootView;
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// version stays 0 until Splash parses a server response, and a static field returns to 0
		// if the process is recreated, so 0 here means the shared data is gone; CLEAR_TOP plus
		// finish drop the hosting activity so Splash can reload.
		if (Splash.version == 0) {
			startActivity(new Intent(getActivity(), Splash.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			getActivity().finish();
		}
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView teams_one;
	}

	private class MyAdapter extends ArrayAdapter<Tournament> {
		private Context context;
		LayoutInflater inflater;

		/**
		 * getView reads names from Splash.tournamentArrayList rather than from values, so both
		 * must be the same list for rows to match.
		 */
		public MyAdapter(Context con, ArrayList values) {
			super(con, R.layout.mainmenu_list_style, values);
			this.context = con;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A null convertView means no recycled row exists yet, so one is inflated and its
			// holder is stored; otherwise the stored holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.mainmenu_list_style, null);

				holder.teams_one = (TextView) convertView
						.findViewById(R.id.textView4);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// ListView offsets for the header before calling the adapter, so position here already
			// starts at 0 for the first tournament.
			holder.teams_one
					.setText(Splash.tournamentArrayList.get(position).tournament_name);

			return convertView;
		}

	}

	/**
	 * Fills the header note first, then wires each tile to open its own screen; only the ranking
	 * tile skips the interstitial ad.
	 */
	void ListView_Header_Click(ViewGroup header) {

		note(header);

		LinearLayout All_Schedule_Option = (LinearLayout) header
				.findViewById(R.id.sch);
		LinearLayout Live_Cricket = (LinearLayout) header.findViewById(R.id.tv);
		LinearLayout Country_Wise = (LinearLayout) header
				.findViewById(R.id.country_wise);
		LinearLayout CurrentSchedule = (LinearLayout) header
				.findViewById(R.id.current);
		LinearLayout Ranking_Link_Lay = (LinearLayout) header
				.findViewById(R.id.rank);

		All_Schedule_Option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new AllSchedule())
						.commit();
				Utilities.showInterstitialAd(getActivity());

			}
		});
		Live_Cricket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new Live_TV()).commit();
				Utilities.showInterstitialAd(getActivity());
			}
		});

		Country_Wise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new Country_Wise())
						.commit();
				Utilities.showInterstitialAd(getActivity());
			}
		});
		CurrentSchedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new Current_Schedule())
						.commit();
				Utilities.showInterstitialAd(getActivity());

			}
		});
		Ranking_Link_Lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// LiveScore's static URL must be set before the fragment is created so it loads
				// Splash.Ranking_Link.
				LiveScore.web_url = Splash.Ranking_Link;
				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.addToBackStack(null)
						.replace(R.id.container_body, new LiveScore())
						.commit();

			}
		});

	}

	/**
	 * AdStatus 1 puts an AdMob banner into the ad slot, 0 adds a StartApp banner centred at the
	 * bottom, and any other value leaves the slot empty.
	 */
	void startApp_And_Admob (int AdStatus, View rootView) {
		if (AdStatus == 1) {
			LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAdView2);
			AdmobAd.showBannerAd(getActivity(),adLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			
		} else if (AdStatus == 0) {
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
	 * Shows Splash.Note only when it is non-empty: the text is parsed as HTML, underlined, and
	 * marked selected, which a marquee TextView needs before it scrolls. A tap opens Note_Link
	 * through Utilities.getApp only when that link is non-empty, and any exception here is printed
	 * while the header is left as it is.
	 */
	void note(View rootView){
		try {
			TextView Note = (TextView)rootView.findViewById(R.id.note);
			if (!Splash.Note.equals(null) && !Splash.Note.equals("")) {
				Note.setText(Html.fromHtml(Splash.Note));
				Note.setSelected(true);
				Note.setPaintFlags(Note.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
				Note.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if (!Splash.Note_Link.equals(null) && !Splash.Note_Link.equals("")) {
							Utilities.getApp(getActivity(), Splash.Note_Link);
						}
						
					}
				});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Shows a list of JLPT information topics with a banner ad and opens JLPTInfoDetailActivity for
 * the tapped row. The activity only hosts the fragment in jlpt_info_container; the fragment fills
 * the list from JLPTAdapter, builds the banner in code and ties the banner's pause, resume and
 * destroy to its own lifecycle.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.adapter.JLPTAdapter;

public class JlptInforActivity extends BaseActivity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jlpt_info_main);
		
		// On recreation the FragmentManager restores the fragment by itself, so adding it again
		// would put a second copy in the container.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			PlaceholderFragment fragment = new PlaceholderFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.jlpt_info_container, fragment);
			ft.commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		private AdView adView;
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.jlpt_info_list, container, false);
			 ListView listView = (ListView) rootView.findViewById(R.id.jlpt_info_listview);
			// A new banner is built for each created view, appended to the jlpt_info layout and
			// asked to load a default ad request.
			adView = new AdView(getActivity());
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.BANNER);
			LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.jlpt_info);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			listView.setAdapter(new JLPTAdapter(getActivity()));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
					Bundle b = new Bundle();
					b.putInt(JLPTInfoDetailActivity.KEY_POSITION, position);
					Intent intent = new Intent(getActivity(),JLPTInfoDetailActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return rootView;
		}

		/**
		 * The banner is paused and resumed with the screen, and destroyed with the view it sits in.
		 */
		@Override
		public void onPause() {
			adView.pause();
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			adView.resume();
		}

		@Override
		public void onDestroyView() {
			adView.destroy();
			super.onDestroyView();
		}
	}
}

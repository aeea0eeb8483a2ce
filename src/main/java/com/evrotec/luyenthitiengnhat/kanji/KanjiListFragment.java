/*
 * Shows the kanji table for the user's saved level as a grid of characters, alongside an ad view,
 * and opens KanjiCharacterDetailActivity for a tapped cell. onCreateView inflates the layout and
 * starts the ad request. onActivityCreated picks the table from GlobalPreference's level and wires
 * up the adapter and click listener. Pause, resume and destroy are forwarded to the AdView.
 */
package com.evrotec.luyenthitiengnhat.kanji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class KanjiListFragment extends AbstracBaseFragment {

	private GridView gridView;
	private AdView mAdView;

	/**
	 * Adapts a kanji table with one grid cell per row, and each cell shows column 0 of its row.
	 */
	class KanjiGridAdapter extends BaseAdapter {

		private String[][] listKanji;
		private Context context;

		public KanjiGridAdapter(Context context, String[][] list) {
			this.listKanji = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Needs a non-null table; a level outside 1 to 5 gives null, and this call then
			// throws.
			return listKanji.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns column 1, although the cell shows column 0.
			return listKanji[position][1];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View holder pattern: a new view gets its holder stored as its tag, and a recycled
			// view already carries one, so the tag read below works in both cases.
			Holder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.kanji_listview_item,
						parent, false);

				holder = new Holder();
				holder.kanjiText = (TextView) convertView
						.findViewById(R.id.kanji_text);
				convertView.setTag(holder);
			}
			holder = (Holder) convertView.getTag();
			holder.kanjiText.setText(listKanji[position][0]);
			return convertView;
		}
	}

	static class Holder {
		TextView kanjiText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kanji_listview_main, container,
				false);
		gridView = (GridView) view.findViewById(R.id.kanji_listview);
		mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// final so the click listener can capture it; taps use the level read here even if the
		// preference changes later.
		final int level = GlobalPreference.getInstance().getUserLevel();
		String[][] data = KanjiCharManager.getKanjiData(level);
		KanjiGridAdapter kanjiAdapter = new KanjiGridAdapter(getActivity(),
				data);
		gridView.setAdapter(kanjiAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt(KanjiCharacterDetailActivity.KANJI_DETAIL_LEVEL,
						level);
				// Grid position doubles as the table row index, since the adapter maps position i
				// to listKanji[i].
				bundle.putInt(KanjiCharacterDetailActivity.KANJI_DETAIL_ID,
						position);
				Intent intent = new Intent(getActivity(),
						KanjiCharacterDetailActivity.class);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mAdView.resume();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		mAdView.destroy();
		super.onDestroyView();
	}

}

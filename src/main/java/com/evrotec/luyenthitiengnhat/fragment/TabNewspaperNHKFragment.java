/*
 * Lists topics from parallel name and link arrays. When a row is tapped with a network connection,
 * it reports the link, name and position to an OnTabNewsPaperNHK listener set by the host. A back
 * TextView found in the activity layout calls the same listener's backFromNHKTopic. Listener calls
 * are skipped while no listener is set, and the mobile ads SDK is initialized once the activity is
 * created.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.ReadingNewspaperActivity;
import com.evrotec.luyenthitiengnhat.adapter.ReadingNewspaperAdapter;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class TabNewspaperNHKFragment extends AbstracBaseFragment {
	private OnTabNewsPaperNHK onTabNewsPaperNHK;
	private TextView genReadingBackMenu;

	public static interface OnTabNewsPaperNHK {
		public void selectNHKTopic(String link, String topic, int topicId);

		public void backFromNHKTopic();
	};

	public OnTabNewsPaperNHK getOnTabNewsPaperNHK() {
		return onTabNewsPaperNHK;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The back TextView is looked up in the activity's view tree, not this fragment's, so the
		// host layout must contain this id by the time onActivityCreated runs.
		genReadingBackMenu = (TextView) this.getActivity().findViewById(
				R.id.genReadingBackMenu);
		genReadingBackMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onTabNewsPaperNHK != null) {
					onTabNewsPaperNHK.backFromNHKTopic();
				}
			}
		});

		MobileAds.initialize(this.getActivity(),
				"ca-app-pub-0000000000000000~0000000000");
	}

	public void setOnTabNewsPaperNHK(OnTabNewsPaperNHK onTabNewsPaperNHK) {
		this.onTabNewsPaperNHK = onTabNewsPaperNHK;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reading_newspaper_main,
				container, false);

		// list
		ListView listView = (ListView) rootView
				.findViewById(R.id.listViewReadingNewspaper);
		final String[] names = this.getResources().getStringArray(
				R.array.nhk_list_name);
		List<String> nameList = new ArrayList<String>();
		final String[] links = this.getResources().getStringArray(
				R.array.nhk_list_link);
		List<String> linkList = new ArrayList<String>();
		// Same rule as the name loop: links must have at least as many entries as names.
		for (int i = 0; i < names.length; i++) {
			nameList.add(names[i]);
			linkList.add(links[i]);
		}
		ReadingNewspaperAdapter adapter = new ReadingNewspaperAdapter(
				getActivity(), nameList, linkList,
				ReadingNewspaperActivity.ComType.NHK);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The connection is checked at tap time; without one, only a short toast appears
				// and the listener is not called.
				boolean checkConn = NetworkUtils
						.checkNetworkAvailable(getActivity());
				if (checkConn) {
					if (onTabNewsPaperNHK != null) {
						// Reads the original arrays at the tapped row's position, so tapping the
						// third row sends links[2], names[2] and 2.
						onTabNewsPaperNHK.selectNHKTopic(
								links[index], names[index],index);
					}
				} else {
					Toast.makeText(
							getActivity(),
							"No Network Connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return rootView;
	}
}

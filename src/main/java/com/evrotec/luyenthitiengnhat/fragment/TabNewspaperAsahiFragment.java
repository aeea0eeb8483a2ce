/*
 * Fills a list with newspaper entries whose names and links come from two parallel string arrays,
 * and passes both lists to ReadingNewspaperAdapter tagged ASAHI. No item click handler is set
 * here.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.ReadingNewspaperActivity;
import com.evrotec.luyenthitiengnhat.adapter.ReadingNewspaperAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabNewspaperAsahiFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reading_newspaper_main,
				container, false);

		// list
		ListView listView = (ListView) rootView
				.findViewById(R.id.listViewReadingNewspaper);
		String[] names = this.getResources().getStringArray(
				R.array.asahi_list_name);
		List<String> nameList = new ArrayList<String>();
		String[] links = this.getResources().getStringArray(
				R.array.asahi_list_link);
		List<String> linkList = new ArrayList<String>();
		// Links are indexed by the length of names, so the link array must have at least as many
		// entries; a shorter one throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			nameList.add(names[i]);
			linkList.add(links[i]);
		}
		ReadingNewspaperAdapter adapter = new ReadingNewspaperAdapter(
				getActivity(), nameList, linkList,
				ReadingNewspaperActivity.ComType.ASAHI);

		listView.setAdapter(adapter);

		return rootView;
	}

}

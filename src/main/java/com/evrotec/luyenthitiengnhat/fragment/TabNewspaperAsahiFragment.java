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

/**
 * Tab listing Asahi newspaper entries, built from the paired name and link resource arrays.
 */
public class TabNewspaperAsahiFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reading_newspaper_main,
				container, false);

		// list
		ListView listView = (ListView) rootView
				.findViewById(R.id.listViewReadingNewspaper);
		String[] listNameName = this.getResources().getStringArray(
				R.array.asahi_list_name);
		List<String> lisName = new ArrayList<String>();
		String[] listNameLink = this.getResources().getStringArray(
				R.array.asahi_list_link);
		List<String> lisNameLink = new ArrayList<String>();
		// Names and links are paired by index. The loop follows the name count, so asahi_list_link
		// needs at least as many entries as asahi_list_name.
		for (int i = 0; i < listNameName.length; i++) {
			lisName.add(listNameName[i]);
			lisNameLink.add(listNameLink[i]);
		}
		ReadingNewspaperAdapter adapter = new ReadingNewspaperAdapter(
				getActivity(), lisName, lisNameLink,
				ReadingNewspaperActivity.ComType.ASAHI);

		listView.setAdapter(adapter);

		return rootView;
	}

}

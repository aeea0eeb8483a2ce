/*
 * Shows newspaper titles as list rows. Each getView call inflates a fresh
 * reading_newspaper_list_item row and sets the title at that position. It tints the row's image
 * with the user's colour. The link list and type passed to the constructor are stored but not read
 * in this class. getItem always returns null and getItemId always returns 0.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.ReadingNewspaperActivity;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class ReadingNewspaperAdapter extends BaseAdapter {
	Context context;
	private List<String> list;
	private List<String> listLink;
	ReadingNewspaperActivity.ComType type;

	public ReadingNewspaperAdapter(Context context, List<String> list, List<String> listLink,
			ReadingNewspaperActivity.ComType type) {
		this.list = list;
		this.listLink = listLink;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		// The count comes from the title list alone. listLink is not checked, so it may have a
		// different length.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every bind inflates a new row.
		View view = inflater.inflate(R.layout.reading_newspaper_list_item,
				parent, false);
		
		String title = list.get(position);
		((TextView) view.findViewById(R.id.reading_newspaper_title)).setText(title);
		
	
		ImageView imageView = (ImageView) view
				.findViewById(R.id.readingNewspaperListItemImageView);
		imageView
				.setBackgroundColor(GlobalPreference.getInstance().getUserColor());
		return view;
	}
}

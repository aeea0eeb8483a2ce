/*
 * Lists test question sets as rows, using recycled reading_list_item views whose child views are
 * cached in a ViewHolder tag. This is the same layout and the same view ids as the reading list.
 * Each row is titled "Test " plus its 1-based position and stores the set's id as text. It tints
 * its image with the user's colour, read on every bind.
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
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionSet;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class TestListViewAdapter extends BaseAdapter {

	private Context context;
	private List<TestQuestionSet> listOfTestQuestionSet;

	public TestListViewAdapter(Context context, List<TestQuestionSet> data) {
		this.context = context;
		this.listOfTestQuestionSet = data;
	}

	@Override
	public int getCount() {
		return listOfTestQuestionSet.size();
	}

	@Override
	public Object getItem(int pos) {
		return listOfTestQuestionSet.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		// pos must be inside the list, or get throws IndexOutOfBoundsException.
		TestQuestionSet testQuestionSet = listOfTestQuestionSet.get(pos);
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.reading_list_item, parent,
					false);
			holder = new ViewHolder();
			holder.readingTitle = (TextView) convertView
					.findViewById(R.id.reading_title);

			holder.idStore = (TextView) convertView
					.findViewById(R.id.reading_id_store);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.readingListItemImageView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (holder != null) {
			
			// The title uses the position, not the set id. Position 2 shows "Test 3".
			holder.readingTitle.setText("Test " + String.valueOf(pos + 1));
			// The set id goes into the reading_id_store text view reused from the reading layout.
			holder.idStore.setText(String.valueOf(testQuestionSet.getTestSetId()));
			holder.imageView.setBackgroundColor(GlobalPreference.getInstance()
					.getUserColor());
		}

		return convertView;
	}

	/**
	 * Child views looked up once per new row and kept in its tag for reuse.
	 */
	private static class ViewHolder {
		TextView readingTitle;
		ImageView imageView;
		TextView idStore;
	}
}

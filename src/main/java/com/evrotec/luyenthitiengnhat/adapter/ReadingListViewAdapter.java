/*
 * Lists reading questions as rows, using recycled reading_list_item views whose child views are
 * cached in a ViewHolder tag. Each row is titled "読解" plus its 1-based position, stores the
 * question's reading id in a text view, and tints its image with the user's colour.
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
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestion;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class ReadingListViewAdapter extends BaseAdapter {

	private Context context;
	private List<ReadingQuestion> listOfReadingQuestion;
	/**
	 * Read again from GlobalPreference on every getView, so a changed user colour shows on the
	 * next bind of each row.
	 */
	private int color;
	

	public ReadingListViewAdapter(Context context, List<ReadingQuestion> data) {
		this.context = context;
		this.listOfReadingQuestion = data;
	}

	@Override
	public int getCount() {
		return listOfReadingQuestion.size();
	}

	@Override
	public Object getItem(int pos) {
		return listOfReadingQuestion.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		final ReadingQuestion readingQuestion = listOfReadingQuestion.get(pos);
		ViewHolder holder;
		color = GlobalPreference.getInstance().getUserColor();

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

			// The title comes from the position, not from the question. Position 0 shows "読解1" and
			// position 4 shows "読解5".
			holder.readingTitle.setText("読解" + String.valueOf(pos + 1));

			// The reading id is stored in the row as text, so it can be read back from the row
			// view.
			holder.idStore.setText(String.valueOf(readingQuestion.getReadingId()));
			holder.imageView.setBackgroundColor(color);
		}

		return convertView;
	}

	/**
	 * Caches the looked-up child views on the row, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView readingTitle;
		ImageView imageView;
		TextView idStore;
	}
}

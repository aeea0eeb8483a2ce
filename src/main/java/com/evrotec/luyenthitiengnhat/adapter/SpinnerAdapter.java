/*
 * Feeds a spinner whose position 0 is a header naming the category, either group or lesson
 * depending on type. The string array's entries follow at positions 1 onwards. The closed view and
 * the drop-down view are both built by getCustomView. The header is white text on the user's
 * colour, and each item is user-coloured text on white. The OnSpinnerItemClicked listener is only
 * stored here, for callers to fetch and invoke.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeGrammarFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class SpinnerAdapter extends ArrayAdapter<String> {
	private Context context;
	private String[] list;
	private GeneralKnowledgeGrammarFragment.TYPE type;

	public SpinnerAdapter(Context context, int resource, String[] objects,
			GeneralKnowledgeGrammarFragment.TYPE type) {
		super(context, resource, objects);
		this.context = context;
		this.list = objects;
		this.type = type;
	}

	@Override
	public int getCount() {
		// The header row comes on top of the items, so the last item has a position too.
		return list.length + 1;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Builds a new single-line, centred TextView on every call and ignores convertView. Positions
	 * after the header are shifted by one. With items {"A","B","C"}, position 3 shows list[2] =
	 * "C".
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		TextView view = new TextView(context);
		view.setPadding(5, 5, 5, 5);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		if (position == 0) {

			// For a type other than GROUP or LESSON, the header is left without text.
			switch (type) {
			case GROUP:
				view.setText(context.getResources().getString(
						R.string.category_group));
				break;
			case LESSON:
				view.setText(context.getResources().getString(
						R.string.category_lesson));
				break;
			}
			view.setTextColor(Color.WHITE);
			view.setBackgroundColor(GlobalPreference.getInstance(context)
					.getUserColor());
		} else {
			view.setText(list[position - 1]);
			view.setTextColor(GlobalPreference.getInstance(context)
					.getUserColor());
			view.setBackgroundColor(Color.WHITE);
		}

		return view;
	}

	/**
	 * Held for callers through the getter and setter. This class never calls it.
	 */
	private OnSpinnerItemClicked onSpinnerItemClicked;

	public OnSpinnerItemClicked getOnSpinnerItemClicked() {
		return onSpinnerItemClicked;
	}

	public void setOnSpinnerItemClicked(
			OnSpinnerItemClicked onSpinnerItemClicked) {
		this.onSpinnerItemClicked = onSpinnerItemClicked;
	}

	public interface OnSpinnerItemClicked {
		/**
		 * The type and item id passed in choose which grammar list the receiver shows.
		 */
		void showGrammarsListOnSpinnerItemClicked(GeneralKnowledgeGrammarFragment.TYPE type, int itemId);
	}
}

/*
 * Builds a menu with three reading-topic buttons, each sending the tap to one OnEasyButtonClick
 * method. The buttons share one listener class that picks the method from the view id. With no
 * callback set, taps do nothing. On every resume the three containers go through StyleUtils and
 * the buttons get the dark text colour again.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge.reading;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

public class GeneralKnowledgeReadingSelectTopicFragment extends
		AbstracBaseFragment {

	/**
	 * Host callback; while it is null, every button tap is ignored.
	 */
	private OnEasyButtonClick onEasyButtonClick;

	private Button genReadingSelectTopicNewspaperEasy,
			genReadingSelectTopicListReading, readingSelectTopicNewspaper;

	/**
	 * The container rows are restyled on each resume.
	 */
	private LinearLayout genReadingListContainer, genReadingNewsContainer,
			genReadingEasyContainer;

	public OnEasyButtonClick getOnEasyButtonClick() {
		return onEasyButtonClick;
	}

	public void setOnEasyButtonClick(OnEasyButtonClick onEasyButtonClick) {
		this.onEasyButtonClick = onEasyButtonClick;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(
				R.layout.general_knowledge_reading_select_topic, container,
				false);
		
		genReadingListContainer = (LinearLayout)fragmentView.findViewById(R.id.genReadingListContainer);
		genReadingNewsContainer = (LinearLayout)fragmentView.findViewById(R.id.genReadingNewsContainer);
		genReadingEasyContainer = (LinearLayout)fragmentView.findViewById(R.id.genReadingEasyContainer);
		
		genReadingSelectTopicNewspaperEasy = (Button) fragmentView
				.findViewById(R.id.genReadingSelectTopicNewspaperEasy);
		genReadingSelectTopicListReading = (Button) fragmentView
				.findViewById(R.id.genReadingSelectTopicListReading);
		readingSelectTopicNewspaper = (Button) fragmentView
				.findViewById(R.id.readingSelectTopicNewspaper);

		// Each button gets its own listener instance, but every instance dispatches only on the
		// tapped view's id.
		genReadingSelectTopicNewspaperEasy.setOnClickListener(new OnReadingButtonClickListener());
		genReadingSelectTopicListReading.setOnClickListener(new OnReadingButtonClickListener());
		readingSelectTopicNewspaper.setOnClickListener(new OnReadingButtonClickListener());

		return fragmentView;
	}

	public void setTitle(CharSequence title) {
		ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();
		actionBar.setTitle(title);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each container is checked for null and skipped if missing, so the other two are still
		// styled.
		if (genReadingEasyContainer != null) {
			StyleUtils.applyStyle(genReadingEasyContainer);
		}
		if (genReadingListContainer != null) {
			StyleUtils.applyStyle(genReadingListContainer);
		}
		if (genReadingNewsContainer != null) {
			StyleUtils.applyStyle(genReadingNewsContainer);
		}
		
		// The text colour is set after the containers are styled and is applied again on every
		// resume.
		genReadingSelectTopicNewspaperEasy.setTextColor(getResources().getColor(R.color.color_dark));
		readingSelectTopicNewspaper.setTextColor(getResources().getColor(R.color.color_dark));
		genReadingSelectTopicListReading.setTextColor(getResources().getColor(R.color.color_dark));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}

	/**
	 * Implemented by the host; each method answers one of the three buttons.
	 */
	public static interface OnEasyButtonClick {
		public void showEasyNHK();

		public void showListReading();

		public void showNewsNHKTopic();
	}

	class OnReadingButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// An id matching none of the cases does nothing.
			int id = view.getId();

			switch (id) {
			case R.id.readingSelectTopicNewspaper:
				if (onEasyButtonClick != null) {
					onEasyButtonClick.showNewsNHKTopic();
				}
				break;
			case R.id.genReadingSelectTopicListReading:
				Log.i("TAG", "G list click");
				if (onEasyButtonClick != null) {
					onEasyButtonClick.showListReading();
				}
				break;
			case R.id.genReadingSelectTopicNewspaperEasy:
				if (onEasyButtonClick != null) {
					Log.i("TAG", "G list click easy");
					onEasyButtonClick.showEasyNHK();
				}
				break;
			}

		}
	}
}

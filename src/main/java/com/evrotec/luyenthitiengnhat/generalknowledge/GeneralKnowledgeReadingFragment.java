/*
 * Hosts the reading section: a single child container whose content is swapped, with replace
 * transactions, among a topic menu, easy news, NHK topic tabs, an NHK news list, NHK news detail
 * and a reading list. This fragment implements every child's callback interface and registers
 * itself on each new child, so children navigate only by calling back here. A back bar found in
 * the activity leads home through OnReadingBackButtonClick while the topic menu is shown. Both
 * bars are recoloured from the user's preferred colour on each resume.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.fragment.TabNewspaperNHKFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.reading.GeneralKnowledgeListReadingFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.reading.GeneralKnowledgeReadingEsayNewsFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.reading.GeneralKnowledgeReadingNHKDetailNewsFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.reading.GeneralKnowledgeReadingNHKListFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.reading.GeneralKnowledgeReadingSelectTopicFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class GeneralKnowledgeReadingFragment extends AbstracBaseFragment
								implements GeneralKnowledgeReadingSelectTopicFragment.OnEasyButtonClick, TabNewspaperNHKFragment.OnTabNewsPaperNHK, GeneralKnowledgeReadingNHKListFragment.OnNHKListButtonClick, GeneralKnowledgeReadingNHKDetailNewsFragment.OnBackButtonClick, GeneralKnowledgeListReadingFragment.OnListReadingBackButtonClick, GeneralKnowledgeReadingEsayNewsFragment.OnEasyNHKBackButtonClickListener{
	
	/**
	 * Tag given only to the topic-menu child; the other children are added untagged.
	 */
	private static final String EASY_TAG			= "easy_tag";
	private LinearLayout genReadingShowMenuContainer, genReadingBackMenuContainer;
	private TextView genReadingShowMenu, genReadingBackMenu;
	/**
	 * Set by the parent. While it is null, tapping the back bar does nothing.
	 */
	private OnReadingBackButtonClick onReadingBackButtonClick;
	
	// Interface for backHome
	
	public interface OnReadingBackButtonClick {
		void backHome();
	}
	
	// Constructor
	public GeneralKnowledgeReadingFragment() {
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			// These views are looked up through the activity, so they exist only after
			// onCreateView. genReadingShowMenu is instead found in the fragment's own inflated
			// view.
			genReadingBackMenuContainer = (LinearLayout) getActivity().findViewById(R.id.genReadingBackMenuContainer);
			genReadingShowMenuContainer = (LinearLayout) getActivity().findViewById(R.id.genReadingShowMenuContainer);
			genReadingBackMenu = (TextView) getActivity().findViewById(R.id.genReadingBackMenu);
			// Needed because showReadingMainList ran in onCreateView while genReadingBackMenu was
			// still null, so its null check skipped setting this handler.
			backHomeOnBackMenu();
	}

	/**
	 * The sub-screens set their own handler on the shared back bar; on the topic menu it leads
	 * home again.
	 */
	private void backHomeOnBackMenu() {
		genReadingBackMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read at click time, so a listener set after the handler was
				// attached still takes effect.
				if (onReadingBackButtonClick != null) {
					onReadingBackButtonClick.backHome();
				}
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.general_knowledge_reading_main, container, false);
		// A fresh topic menu is committed every time the view is created.
		showReadingMainList();
		genReadingShowMenu = (TextView) view.findViewById(R.id.genReadingShowMenu);
		genReadingShowMenu.setOnClickListener(new OnReadingShowMenuBtnClick());
		return view;
	}
	
	public void setTitle(CharSequence title) {
        // Casts the host to ActionBarActivity, so this works only inside such an activity.
        final ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(title);
    }
	
	/**
	 * Called from onResume, by which point onCreateView and onActivityCreated have assigned all
	 * four views.
	 */
	private void applyStyle() {
		int color = GlobalPreference.getInstance().getUserColor();
		genReadingBackMenuContainer.setBackgroundColor(color);
		genReadingShowMenuContainer.setBackgroundColor(color);
		genReadingShowMenu.setTextColor(color);
		genReadingBackMenu.setTextColor(color);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		applyStyle();
	}
	
	class OnReadingShowMenuBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.genReadingShowMenu:
					showReadingMainList();
					break;
	
				default:
					break;
			}
		}
	}
	
	private void showReadingMainList() {
		// Call when click back at easy menu
		final GeneralKnowledgeReadingSelectTopicFragment frag = new GeneralKnowledgeReadingSelectTopicFragment();
		frag.setOnEasyButtonClick(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag, EASY_TAG);
		ft.commit();
		// This is null on the first call from onCreateView; on later calls it puts the home
		// handler back on the back bar.
		if (genReadingBackMenu != null) {
			backHomeOnBackMenu();
		}
	}

	@Override
	public void showEasyNHK() {
		final GeneralKnowledgeReadingEsayNewsFragment frag = new GeneralKnowledgeReadingEsayNewsFragment();
		frag.setOnEasyNHKBackButtonClickListener(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Not added to the back stack; returning to the menu goes through the child's callback.
		ft.replace(R.id.genReadingContainer, frag);
		ft.commit();
	}

	@Override
	public void showNewsNHKTopic() {
		final TabNewspaperNHKFragment frag = new TabNewspaperNHKFragment();
		frag.setOnTabNewsPaperNHK(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag);
		ft.commit();
	}
	
	
	@Override
	public void showListReading() {
		Log.i("TAG", "G list");
		final GeneralKnowledgeListReadingFragment frag = new GeneralKnowledgeListReadingFragment();
		frag.setOnListReadingBackButtonClick(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag);
		ft.commit();
	}
	
	@Override
	public void selectNHKTopic(String url,String title, int type) {
		// Called from the NHK topic tabs with the chosen category's URL, title and type.
		showNewsNHKList(url, title, type);
	}
	
	/**
	 * Show the NHK list of news
	 * 
	 * @param url: containing the category url
	 * @param title: category topic
	 * @param type: type of category
	 */
	private void showNewsNHKList(String url, String title, int type) {
		final Bundle bundle = new Bundle();
		bundle.putString(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST, url);
		bundle.putString(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST_TITLE, title);
		bundle.putInt(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST_TYPE, type);
		final GeneralKnowledgeReadingNHKListFragment frag = new GeneralKnowledgeReadingNHKListFragment();
		frag.setOnNHKListButtonClick(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag);
		// Arguments are set after replace but before commit, so the child has them when the
		// transaction executes.
		frag.setArguments(bundle);
		ft.commit();
	}

	@Override
	public void showNewsNHKDetail(String url, int type) {
		final Bundle bundle = new Bundle();
		
		bundle.putString(GeneralKnowledgeReadingNHKDetailNewsFragment.READING_NEW_PAPER_LINK, url);
		bundle.putInt(GeneralKnowledgeReadingNHKDetailNewsFragment.READING_NEW_PAPERLIST_CAT, type);
		final GeneralKnowledgeReadingNHKDetailNewsFragment frag = new GeneralKnowledgeReadingNHKDetailNewsFragment();
		frag.setOnBackButtonClick(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag);
		frag.setArguments(bundle);
		ft.commit();
	}
	
	@Override
	public void backFromNHKList(int type) {
		// Rebuilds the list URL from the category type, which must be a valid index into
		// nhk_list_link; for example, type 2 selects the third link. The title is passed as an
		// empty string.
		String[] arrayTopic = this.getResources().getStringArray(R.array.nhk_list_link);
		
		final String url = arrayTopic[type];
		
		showNewsNHKList(url, "", type);
	}
	
	@Override
	public void backFromNHKList() {
		final TabNewspaperNHKFragment frag = new TabNewspaperNHKFragment();
		frag.setOnTabNewsPaperNHK(this);
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, frag);
		ft.commit();
	}
	
	
	
	@Override
	public void backFromNHKTopic() {
		// Returning to the topic menu also restores the back bar's home handler through
		// showReadingMainList.
		showReadingMainList();
	}

	// Getter and Setter
	public OnReadingBackButtonClick getOnReadingBackButtonClick() {
		return onReadingBackButtonClick;
	}

	public void setOnReadingBackButtonClick(
			OnReadingBackButtonClick onReadingBackButtonClick) {
		this.onReadingBackButtonClick = onReadingBackButtonClick;
	}

	@Override
	public void backHomeFromListReading() {
		showReadingMainList();
	}

	@Override
	public void backToMenuFromEasyNHK() {
		showReadingMainList();
	}
	
	
}

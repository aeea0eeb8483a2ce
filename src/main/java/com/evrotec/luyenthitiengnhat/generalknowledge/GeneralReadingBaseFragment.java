/*
 * Hosts the reading section and swaps its inner screens in genReadingContainer through the child
 * fragment manager. This class registers itself as the listener of every screen it creates, so
 * each screen's button callbacks come back here and decide what replaces it: topic menu, easy
 * news, NHK tabs, NHK list, NHK detail, or the reading practice list. Moving forward adds a
 * back-stack entry, while the menu itself is shown without one. The back bar lives in the activity
 * layout and is shared by all these screens. The shown sub-screens point it at their own listener,
 * and showReadingMainList points it back at the outer OnReadingBackButtonClick.backHome.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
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
import com.evrotec.luyenthitiengnhat.generalpratice.PracticeListBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

public class GeneralReadingBaseFragment extends AbstracBaseFragment implements
		GeneralKnowledgeReadingSelectTopicFragment.OnEasyButtonClick,
		TabNewspaperNHKFragment.OnTabNewsPaperNHK,
		GeneralKnowledgeReadingNHKListFragment.OnNHKListButtonClick,
		GeneralKnowledgeReadingNHKDetailNewsFragment.OnBackButtonClick,
		GeneralKnowledgeListReadingFragment.OnListReadingBackButtonClick,
		PracticeListBaseFragment.OnPracticeListReadingBackButtonClick,
		GeneralKnowledgeReadingEsayNewsFragment.OnEasyNHKBackButtonClickListener {

    /**
     * Only the topic menu is added with this tag; the other screens are added untagged.
     */
    private static final String EASY_TAG = "easy_tag";

    private TextView genReadingBackMenu;

    private TextView genReadingShowMenu;

    private LinearLayout genReadingBackMenuContainer;

    private LinearLayout genReadingShowMenuContainer;

    /**
     * Outer listener for the back bar while the topic menu is showing; while it is null, a tap
     * there does nothing.
     */
    private OnReadingBackButtonClick onReadingBackButtonClick;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These views are looked up in the activity, not in this fragment's view, so the lookup
		// has to wait until the activity's view exists, which is why it happens here rather than
		// in onCreateView.
		this.genReadingBackMenuContainer = (LinearLayout) getActivity().findViewById(R.id.genReadingBackMenuContainer);
		this.genReadingShowMenuContainer = (LinearLayout) getActivity().findViewById(R.id.genReadingShowMenuContainer);
		this.genReadingBackMenu = (TextView) getActivity().findViewById(R.id.genReadingBackMenu);
		// The first showReadingMainList call comes from onCreateView, before the bar was found, so
		// the home handler is installed here instead.
		backHomeOnBackMenu();
	}

    /** The sub-screens replace the back bar's handler; on the topic menu it leads home again. */
    private void backHomeOnBackMenu() {
		this.genReadingBackMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if(onReadingBackButtonClick != null){
                    onReadingBackButtonClick.backHome();
                }
			}
		});
	}
    @Override
    public void onResume(){
        super.onResume();
        // findViewById returns null when the activity layout has no such container, so styling is
        // skipped in that case; otherwise the style is reapplied on every resume.
        if(genReadingBackMenuContainer!=null){
            StyleUtils.applyStyle(genReadingBackMenuContainer);
        }

        if(genReadingShowMenuContainer != null){
            StyleUtils.applyStyle(genReadingShowMenuContainer);
        }
    }
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View returnView = inflater.inflate(R.layout.general_knowledge_reading_main, container, false);
		// The child manager keeps the inner screens with this page. The commit is only scheduled
		// here, and it runs after the returned view holds genReadingContainer.
		this.showReadingMainList();
        // The show-menu button belongs to this fragment's own layout; tapping it rebuilds the
        // topic menu from any inner screen.
        genReadingShowMenu = (TextView) returnView.findViewById(R.id.genReadingShowMenu);

        genReadingShowMenu.setOnClickListener(new OnReadingShowMenuBtnClick());

		return returnView;
	}


    public void setTitle(CharSequence title){
        ((ActionBarActivity) this.getActivity()).getSupportActionBar().setTitle(title);
    }
    /**
     * Show reading main list, it means reading will show easy, NHK, test,...
     */
    private void showReadingMainList(){
        // A new menu instance is made on every call, and replace removes whatever screen currently
        // fills the container; this transaction is not added to the back stack.
        GeneralKnowledgeReadingSelectTopicFragment generalKnowledgeReadingSelectTopicFragment = new GeneralKnowledgeReadingSelectTopicFragment();
        generalKnowledgeReadingSelectTopicFragment.setOnEasyButtonClick(this);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, generalKnowledgeReadingSelectTopicFragment, GeneralReadingBaseFragment.EASY_TAG);
		ft.commit();
        // On the call from onCreateView the bar is still null. On later calls it resets the
        // handler a sub-screen had installed, so the bar leads home again.
        if (genReadingBackMenu != null) {
            backHomeOnBackMenu();
        }
    }
	@Override
	public void showEasyNHK() {

        GeneralKnowledgeReadingEsayNewsFragment generalKnowledgeReadingEsayNewsFragment = new GeneralKnowledgeReadingEsayNewsFragment();
        generalKnowledgeReadingEsayNewsFragment.setOnEasyNHKBackButtonClickListener(this);
		FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, generalKnowledgeReadingEsayNewsFragment);
		// Added to the back stack. The system back key pops only the activity's own manager, so it
		// leaves the screen; the back bar's handlers lead back through the reading screens.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void showNewsNHKTopic() {
        // With this class as listener, picking a tab topic arrives at selectNHKTopic and backing
        // out arrives at backFromNHKTopic.
        TabNewspaperNHKFragment tabNewspaperNHKFragment = new TabNewspaperNHKFragment();
		tabNewspaperNHKFragment.setOnTabNewsPaperNHK(this);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, tabNewspaperNHKFragment);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	@Override
	public void showListReading() {

		/**
		 * Show the reading practice list for the user's level.
		 */
        PracticeListBaseFragment practice = new PracticeListBaseFragment(getActivity(), PracticeListBaseFragment.PRACTICE_TYPE.READING,GlobalPreference.getInstance().getUserLevel());
		practice.setOnListReadingBackButtonClick(this);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, practice);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void selectNHKTopic(String link, String tag, int index) {
        showNewsNHKList(link,tag,index);
	}

    /**
     * Packs the feed link, title tag and category index into the list screen's arguments.
     * setArguments is called after replace but before the scheduled commit runs, so the fragment
     * is still unattached when it receives them.
     */
    private void showNewsNHKList(String link, String tag, int index){
        Bundle bundle = new Bundle();
        bundle.putString(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST, link);
        bundle.putString(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST_TITLE, tag);
        bundle.putInt(GeneralKnowledgeReadingNHKListFragment.READING_NEW_PAPERLIST_TYPE, index);

        GeneralKnowledgeReadingNHKListFragment nhkList = new GeneralKnowledgeReadingNHKListFragment();
        nhkList.setOnNHKListButtonClick(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft .replace(R.id.genReadingContainer, nhkList);
        nhkList.setArguments(bundle);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void showNewsNHKDetail(String link, int index){

        Bundle bundle = new Bundle();
        bundle.putString(GeneralKnowledgeReadingNHKDetailNewsFragment.READING_NEW_PAPER_LINK, link);//data
        bundle.putInt(GeneralKnowledgeReadingNHKDetailNewsFragment.READING_NEW_PAPERLIST_CAT, index);//index

        GeneralKnowledgeReadingNHKDetailNewsFragment nhkDetail = new GeneralKnowledgeReadingNHKDetailNewsFragment();
        nhkDetail.setOnBackButtonClick(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft .replace(R.id.genReadingContainer, nhkDetail);
        nhkDetail.setArguments(bundle);
        ft.addToBackStack(null);
        ft.commit();
    }

	@Override
	public void backFromNHKList(int index) {
        // The index picks the feed link from the nhk_list_link array, e.g. index 2 reloads
        // links[2] with an empty title; an index outside the array throws. The list is pushed as a
        // new back-stack entry rather than popped.
        String[] links = getResources().getStringArray(R.array.nhk_list_link);
        showNewsNHKList(links[index], "", index);
	}

	@Override
	public void backFromNHKList() {
        // Returns to the tab screen by creating a new instance and pushing it, not by popping the
        // back stack.
        TabNewspaperNHKFragment tabNewspaperNHKFragment = new TabNewspaperNHKFragment();
        tabNewspaperNHKFragment.setOnTabNewsPaperNHK(this);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.genReadingContainer, tabNewspaperNHKFragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void backFromNHKTopic() {

        showReadingMainList();

	}

    public OnReadingBackButtonClick getOnReadingBackButtonClick() {
        return onReadingBackButtonClick;
    }

    public void setOnReadingBackButtonClick(OnReadingBackButtonClick onReadingBackButtonClick) {
        this.onReadingBackButtonClick = onReadingBackButtonClick;
    }

    /**
     * Handles only clicks from genReadingShowMenu; any other view id falls through and does
     * nothing.
     */
    class OnReadingShowMenuBtnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id){
                case R.id.genReadingShowMenu:
                    showReadingMainList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like the other back callbacks below, this leads back to the topic menu, and the menu in turn
     * restores the home handler on the back bar.
     */
    @Override
    public void backHomeFromListReading() {

        showReadingMainList();
    }

    /**
     * Implemented by the host of this fragment; backHome is called when the back bar is tapped
     * while the topic menu shows.
     */
    public interface OnReadingBackButtonClick{
        void backHome();

    }

    @Override
    public void backHomeFromPracticeListReading() {
        showReadingMainList();

    }

    @Override
    public void backToMenuFromEasyNHK() {
        showReadingMainList();
    }
}

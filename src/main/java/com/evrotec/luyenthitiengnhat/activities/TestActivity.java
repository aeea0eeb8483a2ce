/*
 * Hosts a two-tab pager for the test id and level named in the intent extras, and relays calls
 * between the tabs. Tab 0 is TabFragmentQuestion and tab 1 is TabFragmentAnswers. When the pager
 * creates them, both fragments get the test id, the level and currentIndex as arguments. Item
 * selection and result-display calls go to the question fragment through mCallbacks.
 * Question-count, answered and start-button calls go to the answers fragment through listener.
 * Both relays are filled only in getItem or onAttachFragment, so any forwarding call needs its
 * target fragment to exist first.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.common.view.SlidingTabForTestLayout;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestion;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.fragment.Fragment2Listener;
import com.evrotec.luyenthitiengnhat.fragment.FragmentListener;
import com.evrotec.luyenthitiengnhat.fragment.TabFragmentAnswers;
import com.evrotec.luyenthitiengnhat.fragment.TabFragmentQuestion;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class TestActivity extends AbstractBaseActivity implements SlidingTabForTestLayout.TabLayoutListener, 
				TabFragmentAnswers.Callbacks, Fragment2Listener{
    private ActionBar mActionBar;
	public static final String KEY_TEST = "test_activity_id";
	public static final String KEY_TEST_LEVEL = "test_activity_level";
    TextView reading_text;
    TextView reading_question;
    Button reading_answer1;
    Button reading_answer2;
    Button reading_answer3;
    Button reading_answer4;
    Button back;
    Button next;
    LinearLayout backContainer;
    LinearLayout nextContainer;

    Test test;

	public void setAnswer(int numberOfQuestion, int index) {
	}

	class Test {
    	List<TestQuestion> testQuestion;
    	List<TestQuestionAndAnswer> testQuestionAndAnswer;
    	
    }
    private SlidingTabForTestLayout mSlidingTabLayout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_pager_main);
		// The layout's back bar belongs to ReadingNewspaperActivity; the test has none.
		findViewById(R.id.genReadingBackMenu).setVisibility(View.GONE);
		Bundle bundle = this.getIntent().getExtras();
		// testId and level are read before the adapter is set, because getItem and getPageTitle
		// use them when the pager builds its tabs.
		testId = bundle.getString(KEY_TEST);
		level = bundle.getString(KEY_TEST_LEVEL);

		// Get the view pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        // Give the SlidingTabLayout the ViewPager
        mSlidingTabLayout = (SlidingTabForTestLayout) findViewById(R.id.general_pratice_sliding_tabs);
        mSlidingTabLayout.setTabLayoutListener(this);
        mSlidingTabLayout.setViewPager(viewPager);
        // The indicator colour is looked up from the preference on each call rather than cached,
        // so it follows the current user colour. Dividers stay grey.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabForTestLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
            	return GlobalPreference.getInstance().getUserColor();
            }

            @Override
            public int getDividerColor(int position) {
                return Color.GRAY;
            }
        });
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
	    // With home shown as up, a tap on it reaches onOptionsItemSelected, which finishes the
	    // activity.
	    mActionBar.setDisplayHomeAsUpEnabled(true);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test_main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	  // The title is replaced every time the menu is prepared, whatever the menu resource
    	  // sets.
    	  menu.findItem(R.id.genTestMenuSetting).setTitle("SETTING");
          return super.onPrepareOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        case R.id.genTestMenuSetting:
            // The settings request is forwarded only while the last selected id is 0, the starting
            // value. The click is consumed either way.
            if (currentIndex == 0) {
            	mCallbacks.showSetting();
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
	public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of the titles matches the getItem positions: 0 for questions, 1 for answers.
         */
        private String title[] = {"Question", "Answer"};
        private final int PAGES = 2;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position.
         * mCallbacks and listener are assigned here and, for restored tabs, in onAttachFragment.
         */
        @Override
        public Fragment getItem(int position) {
        	Fragment fragment;
            switch (position) {
            case 0:
            	 Log.i("TAG", "ga");
            	 Bundle questionArgs = new Bundle();
            	 questionArgs.putString(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_LEVEL, level);
            	 questionArgs.putString(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_TEST_ID, testId);
            	 // currentIndex at creation time becomes the fragment's starting position. Later
            	 // selections reach the question fragment only through onActivityItemSelected.
            	 questionArgs.putInt(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_CURRENT_POS, currentIndex);
                fragment = new TabFragmentQuestion();
            	// If the question fragment did not implement CallbackActivitys, the
            	// ClassCastException would be caught and printed, and mCallbacks would keep its
            	// earlier value.
            	try {
            		mCallbacks = (CallbackActivitys) fragment;
				} catch (Exception e) {
					e.printStackTrace();
				}
            	fragment.setArguments(questionArgs);
                return fragment;
            case 1:
            	Bundle answersArgs = new Bundle();
            	// The answers tab is given the same argument keys, taken from
            	// TabFragmentQuestion's constants.
            	answersArgs.putString(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_LEVEL, level);
            	answersArgs.putString(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_TEST_ID, testId);
            	answersArgs.putInt(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_CURRENT_POS, currentIndex);
            	fragment = new TabFragmentAnswers();
            	listener = (FragmentListener) fragment;
            	fragment.setArguments(answersArgs);
            	return fragment;
            default:
                // getCount returns PAGES, so the pager asks only for positions 0 and 1.
                throw new IllegalArgumentException("The item position should be less or equal to:" + PAGES);
            }
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // For a test of level 3 this gives "Question- N3".
            return title[position] + "- N" + level;
        }
        @Override
        public int getCount() {
            return PAGES;
        }
    }

    private FragmentListener listener = null;
    private ViewPager viewPager;
    private String testId = null;
    private String level = null;
    private CallbackActivitys mCallbacks;
    @Override
	public void onItemSelected(int id) {
	        viewPager.setCurrentItem(0);
	        currentIndex = id;
	        mCallbacks.onActivityItemSelected(id);
	}
    int currentIndex = 0;

    /**
     * A re-created pager restores its fragments without getItem, so the relays are also taken
     * here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The two interfaces are checked independently, so each attached fragment fills whichever
        // relay it implements, replacing the earlier reference.
        if (fragment instanceof CallbackActivitys) {
            mCallbacks = (CallbackActivitys) fragment;
        }
        if (fragment instanceof FragmentListener) {
            listener = (FragmentListener) fragment;
        }
    }

    /**
     * getItem casts the question fragment to this type. The activity drives it on item selection,
     * on the settings menu item and when results are shown.
     */
    public interface CallbackActivitys {
        void onActivityItemSelected(int id);
        void showSetting();
        void setIsShowedResults(boolean showedResults);
    }
	
    private void findViews() {
        reading_text = (TextView) findViewById(R.id.reading_text);
        reading_question =  (TextView) findViewById(R.id.reading_question);
        reading_answer1 = (Button) findViewById(R.id.reading_answer1);
        reading_answer2 = (Button) findViewById(R.id.reading_answer2);
        reading_answer3 = (Button) findViewById(R.id.reading_answer3);
        reading_answer4 = (Button) findViewById(R.id.reading_answer4);
        back = (Button) findViewById(R.id.reading_back);
        next = (Button) findViewById(R.id.reading_next);
        back.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
        test = new Test();
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    }

    public void setNumberOfQuestion(int number) {
		
	}
	@Override
	public void setNoOfQuestion(int number) {
		// Forwarded unchanged to the answers tab. listener stays null until that fragment is
		// created or attached.
		listener.setNoOfQuestion(number);
	}
	@Override
	public void setAnswered(int index, int ques) {
		listener.setAnswered(index, ques);
	}

	private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
		}

	};
	@Override
	public void setIsShowResults(boolean flag) {
		// Forwarded to the question fragment under its setIsShowedResults name.
		mCallbacks.setIsShowedResults(flag);
		}
	@Override
	public void setStartButtonClick(boolean flag) {
		// Forwarded unchanged to the answers tab, which must already be created or attached.
		listener.setStartButtonClick(flag);
		
	}
}

/*
 * Shows grammar entries for the user's stored level, either all of them, one group or one lesson,
 * plus a sliding menu that holds the group and lesson spinners. Each load runs on an AsyncTask
 * that queries DatabaseTransactions off the UI thread and then sets a GrammarListViewAdapter on
 * the list. The spinners, the all-text and the spinner adapter callback all route through
 * showAllGrammars. The field type decides what a row tap does, and controlMenuStatus records the
 * menu state so translateMenu animates only on a real change. The user colour from
 * GlobalPreference is reapplied on every resume.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarDetailActivity;
import com.evrotec.luyenthitiengnhat.adapter.GrammarListViewAdapter;
import com.evrotec.luyenthitiengnhat.adapter.SpinnerAdapter;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.injection.Injection;

import java.util.List;

/**
 * Acts as its own spinner and add-button listener, handing abstracBaseFragment to each adapter it
 * builds.
 */
public class GeneralKnowledgeGrammarFragment extends AbstracBaseFragment
    implements SpinnerAdapter.OnSpinnerItemClicked, GrammarListViewAdapter.OnAddButtonClick {

  /**
   * Load mode given to showAllGrammars and SpinnerAdapter, and also the row-tap mode held in type;
   * GROUP and LESSON loads take a 1-based number.
   */
  public enum TYPE {
    ALL, GROUP, LESSON
  }

  /**
   * Grammar Main UI components and variables
   */
  GeneralKnowledgeGrammarFragment abstracBaseFragment = this;
  private ListView genGrammarList;
  private ProgressBar genGrammarProgressBar;
  private TableLayout generalGrammarControlMenu;
  private Spinner grammarLessonSpinner;
  private Button grammarBookmarkShowControlMenu;
  private TextView grammarAllTxt;
  private Spinner grammarGroupSpinner;

  /**
   * Only the all-grammars task is held in a field; the group and lesson tasks are locals in
   * showAllGrammars, so the lifecycle cancels below reach just this one.
   */
  private GetGrammarTask getGrammarTask;

  /**
   * Read by the list click listener; onCreateView's first showAllGrammars call sets it before any
   * row can be tapped.
   */
  private TYPE type;
  /**
   * controlMenuStatus records the last state translateMenu applied, starting at HIDE.
   */
  private static final int HIDE = 0, SHOW = 1;
  int controlMenuStatus = HIDE;


  /** for swipe up or down **/
  private int REL_SWIPE_MIN_DISTANCE;
  /**
   * Thresholds compared in MyGestureDetector.onFling against pixel distances and pixel-per-second
   * velocities.
   */
  private int REL_SWIPE_MAX_OFF_PATH;
  private int REL_SWIPE_THRESHOLD_VELOCITY;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Injection.inject(this, GeneralKnowledgeGrammarFragment.class);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.general_knowledge_grammar_main, container, false);
    findAllViews(rootView);

    // First load: every grammar of the user's level, while both spinners sit at position 0.
    showAllGrammars(TYPE.ALL, 0);


    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Redraws the current rows from the adapter's data without a new query, for example when
    // returning from the detail screen.
    if (genGrammarList != null) {
      BaseAdapter baseAdapter = (BaseAdapter) genGrammarList.getAdapter();
      if (baseAdapter != null) {
        baseAdapter.notifyDataSetChanged();
      }
    }
    // Setting SHOW first makes the status differ from HIDE, so translateMenu always runs and the
    // menu ends GONE on every resume, even if it was already hidden.
    controlMenuStatus = SHOW;
    translateMenu(HIDE);
    abstracBaseFragment = this;

    applyStyle();
  }

  /**
   * Paints both spinners, the all-text and the menu button in the stored user colour; running from
   * onResume picks up a colour changed while away.
   */
  private void applyStyle() {
    GlobalPreference pref = GlobalPreference.getInstance();
    int color = pref.getUserColor();
    grammarGroupSpinner.setBackgroundColor(color);
    grammarLessonSpinner.setBackgroundColor(color);

    grammarAllTxt.setBackgroundColor(color);
    grammarAllTxt.setTextColor(Color.WHITE);

    grammarBookmarkShowControlMenu.setBackgroundColor(color);
  }

  /**
   * Find views when the fragment is shown for the first time
   *
   * @param view
   */
  private void findAllViews(View view) {
    // Final because the spinner listeners below capture it to recolour the selected view.
    final GlobalPreference pref = GlobalPreference.getInstance(getActivity());
    genGrammarList = (ListView) view.findViewById(R.id.genGrammarList);
    genGrammarProgressBar = (ProgressBar) view.findViewById(R.id.genGrammarProgressBar);

    // Grammar Menu
    generalGrammarControlMenu = (TableLayout) view.findViewById(R.id.generalGrammarControlMenu);
    grammarGroupSpinner = (Spinner) view.findViewById(R.id.grammarGroupSpinner);
    grammarLessonSpinner = (Spinner) view.findViewById(R.id.grammarLessonSpinner);
    grammarAllTxt = (TextView) view.findViewById(R.id.grammarAllTxt);
    grammarBookmarkShowControlMenu =
        (Button) view.findViewById(R.id.generalGrammarShowControlMenu);
    grammarBookmarkShowControlMenu.setOnClickListener(new OnShowMenuButtonClicked());

    grammarAllTxt.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Setting both spinners to position 0 starts no second load, because their listeners
        // ignore position 0.
        showAllGrammars(TYPE.ALL, 0);
        // Reset group and lesson spinner to ALL
        grammarGroupSpinner.setSelection(0);
        grammarLessonSpinner.setSelection(0);
      }
    });


    // Get the group name from String Array
    String[] groupNames = getResources().getStringArray(R.array.grammar_group);
    SpinnerAdapter groupSpinnerArrayAdapter = new SpinnerAdapter(getActivity(),
        0, groupNames, TYPE.GROUP);
    // Registers this fragment as the adapter's OnSpinnerItemClicked listener.
    groupSpinnerArrayAdapter.setOnSpinnerItemClicked(abstracBaseFragment);
    grammarGroupSpinner.setAdapter(groupSpinnerArrayAdapter);

    grammarGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Without a selected view there is nothing to style, and no load runs.
        if (view == null)
          return;
        // The cast relies on the spinner adapter giving a TextView as the selected view; white on
        // the user colour matches applyStyle.
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);

        view.setBackgroundColor(pref.getUserColor());
        // Position 0 is the "all" entry and loads nothing here. Resetting the lesson spinner below
        // keeps only one filter active at a time; only a real pick resets, so the resets end there.
        if (position != 0) {
          // For example, picking position 3 loads group "3", because the task receives the
          // position as a string.
          showAllGrammars(TYPE.GROUP, position);
          grammarLessonSpinner.setSelection(0);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    // Build the lesson names
    String[] lessonNames = new String[20];
    // The 20 entries run "Lesson 1" to "Lesson 20"; below the header, position k shows "Lesson k".
    for (int i = 0; i < 20; i++) {
      lessonNames[i] = "Lesson " + String.valueOf(i + 1);
    }
    SpinnerAdapter lessonSpinnerAdapter =
        new SpinnerAdapter(getActivity(), 0, lessonNames,
            TYPE.LESSON);
    grammarLessonSpinner.setAdapter(lessonSpinnerAdapter);
    lessonSpinnerAdapter.setOnSpinnerItemClicked(abstracBaseFragment);
    grammarLessonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (view == null)
          return;
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        view.setBackgroundColor(pref.getUserColor());
        // Works like the group listener: a non-zero position k loads lesson k and sets the group
        // spinner back to 0.
        if (position != 0) {
          showAllGrammars(TYPE.LESSON, position);
          grammarGroupSpinner.setSelection(0);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    genGrammarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // showAllGrammars sets type to ALL on every load, so a tap opens the detail screen; the
        // GROUP or LESSON branches apply only after showAllGroups or showAllLessons has set type.
        switch (type) {
          case ALL:
            Intent intent = new Intent(getActivity(), GrammarDetailActivity.class);
            TextView textView = (TextView) view.findViewById(R.id.grammarIdTxt);
            Bundle bundle = new Bundle();
            // The detail screen gets the text shown in the row's grammarIdTxt under the key
            // GRAMMAR_DETAIL, which the receiving side reads.
            bundle.putString(GrammarDetailActivity.GRAMMAR_DETAIL, textView.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
            // Slide transition, called right after startActivity as overridePendingTransition
            // requires.
            getActivity().overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
            break;
          case GROUP:
            // Rows are 0-based and groups 1-based: tapping row 2 loads group 3.
            showAllGrammars(TYPE.GROUP, pos + 1);
            break;
          case LESSON:
            // Same 0-based to 1-based shift for lessons.
            showAllGrammars(TYPE.LESSON, pos + 1);
            break;
          default:
            break;
        }
      }
    });



  }

  /**
   * 
   * @param show if 1 then show, if 0 then hide
   */
  public void translateMenu(final int show) {
    // Returns at once when the menu is already in the requested state, so repeated calls do not
    // restart the animation.
    if (controlMenuStatus != show) {
      controlMenuStatus = show;
      Animation alphaAnimation;
      int fromYDelta = 0;

      // Show: alpha from 0 to 1, translate from 100 to 0
      if (show == SHOW) {
        // Showing starts the menu 100 pixels below its place and slides it up while it fades in;
        // hiding only fades it out, since that translation runs from 0 to 0.
        fromYDelta = 100;
        alphaAnimation = new AlphaAnimation(0, 1);
      }
      // Hide: alpha from 1 to 0, no translation
      else {
        alphaAnimation = new AlphaAnimation(1, 0);
      }


      Animation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
      translateAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {}

        @Override
        public void onAnimationRepeat(Animation arg0) {}

        @Override
        public void onAnimationEnd(Animation arg0) {}
      });
      // With fill enabled but neither before nor after set, the offset applies only while the
      // animation runs, and the view ends at its layout position.
      translateAnimation.setFillEnabled(true);
      translateAnimation.setFillAfter(false);
      translateAnimation.setFillBefore(false);

      // false lets each child keep its own interpolator; setDuration on the set gives both
      // children 600 ms.
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.addAnimation(alphaAnimation);
      animationSet.addAnimation(translateAnimation);
      animationSet.setDuration(600);
      generalGrammarControlMenu.startAnimation(animationSet);

      // Hide completely if not useful
      if (show == HIDE) {
        generalGrammarControlMenu.setVisibility(View.GONE);
      } else {
        generalGrammarControlMenu.setVisibility(View.VISIBLE);
      }
    }
  }


  private void showAllGrammars(TYPE type, int position) {

    // Resets the row-tap mode on every load, GROUP and LESSON loads included.
    this.type = TYPE.ALL;
    switch (type) {
      case ALL:
        getGrammarTask = new GetGrammarTask(getActivity());
        getGrammarTask.execute();
        break;
      case GROUP:
        GetGrammarByGroupTask getGrammarByGroup = new GetGrammarByGroupTask(getActivity());
        // Group and lesson numbers travel as strings, the form the DatabaseTransactions queries
        // take.
        getGrammarByGroup.execute(String.valueOf(position));
        break;
      case LESSON:
        GetGrammarByLessonTask getGrammarByLesson = new GetGrammarByLessonTask(getActivity());
        getGrammarByLesson.execute(String.valueOf(position));
        break;
      default:
        break;
    }
  }


  /**
   * Show all grammar groups
   * 
   */
  public void showAllGroups() {
    // Only switches the row-tap mode; nothing is loaded here.
    type = TYPE.GROUP;
  }

  /**
   * Show all grammar lessons
   *
   */
  public void showAllLessons() {
    type = TYPE.LESSON;
  }

  /**
   * Show pregress bar for loading database
   * 
   */
  private void showProgressBar() {
    // A task can finish after the fragment is detached or its view is gone; the guard then skips
    // touching the bar.
    if (!isAdded() || getView() == null || getActivity() == null) {
      return;
    }
    genGrammarProgressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Hide progress bar after loading finished
   * 
   */
  private void hideProgressBar() {
    if (!isAdded() || getView() == null || getActivity() == null) {
      return;
    }
    genGrammarProgressBar.setVisibility(View.INVISIBLE);
  }

  private void refreshListView() {
    if (genGrammarList != null) {
      // Clearing the adapter and hiding the list keeps old rows off screen while a group or lesson
      // load runs; showListView brings the list back in onPostExecute.
      genGrammarList.setAdapter(null);
      genGrammarList.setVisibility(View.INVISIBLE);
    }
  }

  private void showListView() {
    genGrammarList.setVisibility(View.VISIBLE);
  }

  /**
   * Get the group or lesson that is chosed in the Spinner
   */

  @Override
  public void showGrammarsListOnSpinnerItemClicked(TYPE type, int reference) {
    // Loads the picked group or lesson, then moves the spinners so the chosen one shows the
    // reference and the other shows position 0.
    showAllGrammars(type, reference);
    updateSpinner(type, reference);
  }

  private void updateSpinner(TYPE type, int reference) {
    // ALL matches neither case, so the spinners keep their selections.
    switch (type) {
      case GROUP:
        grammarGroupSpinner.setSelection(reference);
        grammarLessonSpinner.setSelection(0);
        break;
      case LESSON:
        grammarGroupSpinner.setSelection(0);
        grammarLessonSpinner.setSelection(reference);
        break;
      default:
        break;
    }
  }

  /**
   * Loads all grammars of the user's level in the background
   * 
   */
  public class GetGrammarTask extends AsyncTask<Void, Integer, List<Grammar>> {
    /**
     * The activity captured at creation, used in doInBackground for the database and preference
     * lookups.
     */
    private Context context = null;

    public GetGrammarTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showProgressBar();
    }

    @Override
    protected List<Grammar> doInBackground(Void... params) {

      // The level is read when the task runs and passed to the query as a string.
      return DatabaseTransactions.getInstance(context).getAllGrammarsHavingLevel(
              String.valueOf(GlobalPreference.getInstance(context).getUserLevel()));

    }

    @Override
    protected void onPostExecute(List<Grammar> result) {
      // An empty result keeps whatever adapter the list already had, since this task does not
      // clear it in onPreExecute; the group and lesson tasks show a placeholder row instead.
      if (result.size() > 0) {
        GrammarListViewAdapter adapter = new GrammarListViewAdapter(getActivity(), result);
        // Lets the add buttons in the rows call back into this fragment.
        adapter.setOnAddButtonClick(abstracBaseFragment);
        genGrammarList.setAdapter(adapter);
      }

      showListView();
      hideProgressBar();
    }

  }

  @Override
  public void updateListView() {
    if (genGrammarList != null) {
      BaseAdapter baseAdapter = (BaseAdapter) genGrammarList.getAdapter();
      if (baseAdapter != null) {
        baseAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onStop() {
    // Cancelling stops the all-grammars query when the fragment stops; a cancelled AsyncTask runs
    // onCancelled rather than onPostExecute, so the list is not updated.
    if (getGrammarTask != null && getGrammarTask.getStatus() == AsyncTask.Status.RUNNING) {
      getGrammarTask.cancel(true);
    }
    super.onStop();
  }

  @Override
  public void onPause() {
    // Same forced status change as in onResume, so the menu is hidden on pause.
    controlMenuStatus = SHOW;
    translateMenu(HIDE);
    if (getGrammarTask != null && getGrammarTask.getStatus() == AsyncTask.Status.RUNNING) {
      getGrammarTask.cancel(true);
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (getGrammarTask != null && getGrammarTask.getStatus() == AsyncTask.Status.RUNNING) {
      getGrammarTask.cancel(true);
    }
    super.onDestroy();
  }

  /**
   * Class for Animation Menu
   * 
   *
   */
  class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    /**
     * Flings that drift sideways more than REL_SWIPE_MAX_OFF_PATH are ignored. An upward fling,
     * for example from y 500 to y 300, covers 200 pixels; past REL_SWIPE_MIN_DISTANCE it hides the
     * menu, while a downward one shows it. Both checks use the horizontal velocity, and returning
     * false leaves the event unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (Math.abs(e1.getX() - e2.getX()) > REL_SWIPE_MAX_OFF_PATH)
        return false;

      if (e1.getY() - e2.getY() > REL_SWIPE_MIN_DISTANCE
          && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
        translateMenu(HIDE);
      } else if (e2.getY() - e1.getY() > REL_SWIPE_MIN_DISTANCE
          && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
        translateMenu(SHOW);
      }
      return false;
    }
  }

  /** Async task **/
  public class GetGrammarByLessonTask extends AsyncTask<String, Integer, List<Grammar>> {
    private Activity UIActivity = null;
    private Context context = null;
    LhpDatabaseHelper helper = null;
    TextView textView;
    ProgressBar loadingBar;

    public GetGrammarByLessonTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Clears the list first, so the previous rows do not stay visible while this lesson loads.
      refreshListView();
      showProgressBar();
    }

    @Override
    protected List<Grammar> doInBackground(String... params) {

      // params[0] is the lesson number as a string, passed in by showAllGrammars.
      String lesson = params[0];
      return DatabaseTransactions.getInstance(context).getAllGrammarsHavingLesson(lesson,
              String.valueOf(GlobalPreference.getInstance(context).getUserLevel()));
    }

    @Override
    protected void onPostExecute(List<Grammar> result) {
      if (result.size() > 0) {
        GrammarListViewAdapter adapter = new GrammarListViewAdapter(context, result);
        adapter.setOnAddButtonClick(abstracBaseFragment);
        genGrammarList.setAdapter(adapter);
      } else {
        // An empty result gets one placeholder Grammar, so the list shows a message instead of
        // blank space; the placeholder adapter gets no add-button listener.
        Grammar g = new Grammar();
        g.setGrammar("No Data Found");
        result.add(g);
        GrammarListViewAdapter adapter = new GrammarListViewAdapter(context, result);
        genGrammarList.setAdapter(adapter);
      }
      showListView();
      hideProgressBar();
    }
  }

  /** Async task **/
  public class GetGrammarByGroupTask extends AsyncTask<String, Integer, List<Grammar>> {
    private Activity UIActivity = null;
    private Context context = null;
    LhpDatabaseHelper helper = null;
    TextView textView;
    ProgressBar loadingBar;

    public GetGrammarByGroupTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      refreshListView();
      showProgressBar();
    }

    @Override
    protected List<Grammar> doInBackground(String... params) {

      // params[0] is the group number as a string, passed in by showAllGrammars.
      String group = params[0];
      return DatabaseTransactions.getInstance(context).getAllGrammarsHavingGroup(group,
              String.valueOf(GlobalPreference.getInstance(context).getUserLevel()));
    }

    @Override
    protected void onPostExecute(List<Grammar> result) {
      if (result.size() > 0) {
        GrammarListViewAdapter adapter = new GrammarListViewAdapter(context, result);
        adapter.setOnAddButtonClick(abstracBaseFragment);
        genGrammarList.setAdapter(adapter);
      } else {
        // Same placeholder row as in the lesson task when no grammar matches the group.
        Grammar g = new Grammar();
        g.setGrammar("No Data Found");
        result.add(g);
        GrammarListViewAdapter adapter = new GrammarListViewAdapter(context, result);
        genGrammarList.setAdapter(adapter);
      }
      showListView();
      hideProgressBar();
    }
  }

  /**
   * Toggles the menu from its current visibility and sets the button text to the action the next
   * tap will take; INVISIBLE matches neither case, so nothing changes.
   */
  class OnShowMenuButtonClicked implements View.OnClickListener {

    @Override
    public void onClick(View arg0) {
      int status = generalGrammarControlMenu.getVisibility();
      switch (status) {
        case View.VISIBLE:
          grammarBookmarkShowControlMenu.setText("Show Menu");
          translateMenu(HIDE);
          break;
        case View.GONE:
          grammarBookmarkShowControlMenu.setText("Hide Menu");
          translateMenu(SHOW);
          break;
        default:
          break;
      }

    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

}

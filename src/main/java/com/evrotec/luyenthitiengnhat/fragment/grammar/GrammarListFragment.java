/*
 * Lists grammar data for the category stored in GlobalPreference: groups, lessons, or every entry
 * at the stored level. onActivityCreated sets the grammar state to "list" and starts one of three
 * AsyncTasks. Each task queries DatabaseTransactions on a background thread, then in onPostExecute
 * on the UI thread sets a matching adapter only when rows came back. A row tap sets the state to
 * "detail" and, by the same category number, opens the lesson list, group list or detail screen.
 * It passes either a position-based number or an id read from the tapped row's views.
 */
package com.evrotec.luyenthitiengnhat.fragment.grammar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarDetailActivity;
import com.evrotec.luyenthitiengnhat.activities.GrammarSameGroupListActivity;
import com.evrotec.luyenthitiengnhat.activities.GrammarSameLessonListActivity;
import com.evrotec.luyenthitiengnhat.adapter.GrammarGroupListViewAdapter;
import com.evrotec.luyenthitiengnhat.adapter.GrammarLessonListViewAdapter;
import com.evrotec.luyenthitiengnhat.adapter.GrammarListViewAdapter;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.database.type.GrammarGroup;
import com.evrotec.luyenthitiengnhat.database.type.GrammarLesson;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class GrammarListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GlobalPreference preference=GlobalPreference.getInstance(getActivity());
		// The state is set to "list" here and switched to "detail" in onListItemClick when a row
		// is tapped.
		preference.setGrammarState("list");
		ALog.i("tag8", new SecurityUtils().ansho(null));
		// The returned level is discarded; the tasks read the grammar level separately.
		preference.getUserLevel();
		// 1 loads groups, 2 loads lessons and 3 loads all entries at the chosen level. Any other
		// value leaves the list without an adapter.
		switch(preference.getGrammarCurrentCategory()){
		case 1:
			new GetGrammarGroupTask(getActivity()).execute();
			break;
		case 2:
			new GetGrammarLessonTask(getActivity()).execute();
			break;
		case 3:
			new GetGrammarTask(getActivity()).execute();
		default:
			break;
		}

	}
	/**
	 * Fetches lessons for the stored grammar level. The level number is turned into a String
	 * because the database call takes it as text.
	 */
	public class GetGrammarLessonTask extends AsyncTask<Void,Integer,List<GrammarLesson>>{

		/**
		 * The activity passed at creation is kept for the database lookup and for building the
		 * adapter on the UI thread.
		 */
		private Context context=null;
		LhpDatabaseHelper helper=null;
		public GetGrammarLessonTask(Context context) {
			this.context=context;
		}
		@Override
		protected List<GrammarLesson> doInBackground(Void... args) {
			GlobalPreference preference=GlobalPreference.getInstance(context);
			DatabaseTransactions dbTransac=DatabaseTransactions.getInstance(context);
			List<GrammarLesson> list = dbTransac.getAllGrammarLessons(String.valueOf(preference.getGrammarCurrentLevel()));
			return list;
		}
		@Override
		protected void onPostExecute(List<GrammarLesson> grammarLessons){

			// grammarLessons must be non-null because size() is called directly. On an empty
			// result no adapter is set, so the list keeps whatever it showed before.
			if (grammarLessons.size() > 0) {
				GrammarLessonListViewAdapter adapter = new GrammarLessonListViewAdapter(context,
						grammarLessons);
				setListAdapter(adapter);
			}
		}
	}
	/**
	 * Fetches every grammar entry at the stored level and shows them with GrammarListViewAdapter
	 * once loading finishes.
	 */
	public class GetGrammarTask extends AsyncTask<Void, Integer, List<Grammar>> {
		ProgressBar loadingBar;
		TextView textView;
		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper=null;
		public GetGrammarTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<Grammar> doInBackground(Void... args) {
			DatabaseTransactions dbTransac=DatabaseTransactions.getInstance(context);
			GlobalPreference preference=GlobalPreference.getInstance(context);
			// Loads every entry at the chosen level in one query, with no paging.
			List<Grammar> list = dbTransac.getAllGrammarsHavingLevel(String.valueOf(preference.getGrammarCurrentLevel()));
			return list;
		}

		@Override
		protected void onPostExecute(List<Grammar> grammars) {
			// As with the other tasks, an empty result sets no adapter.
			if (grammars.size() > 0) {
				ArrayList emptyList = new ArrayList();
				getGrammar(emptyList, 1);
				GrammarListViewAdapter adapter = new GrammarListViewAdapter(context,
						grammars);
				setListAdapter(adapter);
			}
		}
		
	}
	private void getGrammar(List<Grammar> listgrammar,int loaditems){

		
	}
	
	/**
	 * Fetches all grammar groups. Unlike the lesson and entry tasks, it does not filter by level.
	 */
	public class GetGrammarGroupTask extends AsyncTask<Void,Integer,List<GrammarGroup>>{

		private Context context=null;
		LhpDatabaseHelper helper=null;
		public GetGrammarGroupTask(Context context) {
			this.context=context;
		}
		@Override
		protected List<GrammarGroup> doInBackground(Void... args) {
			GlobalPreference.getInstance(context);
			DatabaseTransactions dbTransac=DatabaseTransactions.getInstance(context);
			List<GrammarGroup> list = dbTransac.getAllGrammarGroup();
			return list;
		}
		@Override
		protected void onPostExecute(List<GrammarGroup> grammars){
			if (grammars.size() > 0){
				GrammarGroupListViewAdapter adp = new GrammarGroupListViewAdapter(context,grammars);
				setListAdapter(adp);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = getListView();
		listView.setDividerHeight(3);
		listView.setBackgroundColor(getResources().getColor(R.color.color_white));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// setMargins takes raw pixels, so the 5-pixel gap looks smaller on denser screens.
		params.setMargins(5, 5, 5, 5);
		listView.setLayoutParams(params);
	}

	public static void onBackPressed(){

	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		GlobalPreference preference=GlobalPreference.getInstance(getActivity());
		// The state changes to "detail" before the switch, so it changes even when the category
		// matches no case.
		preference.setGrammarState("detail");
		switch(preference.getGrammarCurrentCategory()){
		case 2:
			Intent lessonIntent=new Intent(getActivity(),GrammarSameLessonListActivity.class);
			Bundle lessonBundle = new Bundle();
			// Lessons are numbered by row position plus one; for example, tapping the first row
			// (position 0) passes 1. The adapter's row order must therefore follow lesson
			// numbering.
			lessonBundle.putInt(GrammarSameLessonListActivity.GRAMMAR_SAME_LESSON,position + 1);
			lessonIntent.putExtras(lessonBundle);
			startActivity(lessonIntent);
			getActivity().overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
			break;
		case 1:
			Intent groupIntent=new Intent(getActivity(),GrammarSameGroupListActivity.class);
			Bundle groupBundle=new Bundle();

			// The group id is read from the text of the row's grammarDesTxt view, so group rows
			// must show the id there.
			TextView groupTxt=(TextView)v.findViewById(R.id.grammarDesTxt);
			String groupId=groupTxt.getText().toString();
			ALog.i("Id",groupId);
			groupBundle.putString(GrammarSameGroupListActivity.GRAMMAR_SAME_GROUP, groupId);
			groupIntent.putExtras(groupBundle);
			startActivity(groupIntent);
			getActivity().overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
			break;
		case 3:
			Intent intent=new Intent(getActivity(),GrammarDetailActivity.class);
			// The entry id is read from the row's grammarIdTxt view and passed as a String, so
			// each entry row must show its id in that view.
			TextView textView=(TextView)v.findViewById(R.id.grammarIdTxt);	
			Bundle bundle=new Bundle();
			String grammarId=textView.getText().toString();
			bundle.putString(GrammarDetailActivity.GRAMMAR_DETAIL, grammarId);
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
			break;


		}


	}
	@Override
	public void onResume() {
		super.onResume();
	}
}

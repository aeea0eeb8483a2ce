/*
 * Shows the main menu: a list whose rows open the grammar, vocabulary, reading, test, JLPT
 * information and database update screens, plus a button that opens grammar search. onCreateView
 * only inflates the layout. Listeners are attached later in onActivityCreated through findViews,
 * which reads views through getView() and so needs the view to exist already.
 */
package com.evrotec.luyenthitiengnhat.fragment.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarActivity;
import com.evrotec.luyenthitiengnhat.activities.GrammarSearchActivity;
import com.evrotec.luyenthitiengnhat.activities.GrammarSelectActivity;
import com.evrotec.luyenthitiengnhat.activities.JlptInforActivity;
import com.evrotec.luyenthitiengnhat.activities.ReadingSelectLevelActivity;
import com.evrotec.luyenthitiengnhat.activities.TestSelectLevelActivity;
import com.evrotec.luyenthitiengnhat.activities.UpdateDatabaseActivity;
import com.evrotec.luyenthitiengnhat.activities.VocabularySelectLevelActivity;
import com.evrotec.luyenthitiengnhat.adapter.QuickSearchResultAdapter;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.GrammarOnButtonClickUltis;

import java.util.List;

public class Menufragment extends Fragment{
	interface MenuClickInterFace{
		public void onListitemClick(String url);
	}
	Button editText;
	ListView list;
	private List<Grammar> quickSearchResultList;
	private QuickSearchResultAdapter quickSearchResultAdapter;
	private ListView quickSearchListView;
	GrammarOnButtonClickUltis onClickUltis=new GrammarOnButtonClickUltis(getActivity());
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findViews runs here rather than in onCreateView because getView() returns the inflated
		// view only after onCreateView has returned.
		findViews();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.menulist, container,false);
		return view;
	}
	private void findViews(){
		
		editText=(Button)getView().findViewById(R.id.quickSearchEditText);
		quickSearchListView = (ListView)getView().findViewById(R.id.quick_search_results);
		// Actions are picked by row position, so the order of rows in the list must match these
		// cases. Positions above 5 do nothing.
		quickSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position){
				case 0:
					// Only the grammar row writes the stored grammar state, setting it to "level"
					// before the grammar selection screen opens.
					GlobalPreference.getInstance(view.getContext()).setGrammarState("level");
					startActivity(new Intent(view.getContext(), GrammarSelectActivity.class));
					break;
				case 1:
					startActivity(new Intent(view.getContext(), VocabularySelectLevelActivity.class));
					break;
				case 2:
					startActivity(new Intent(view.getContext(), ReadingSelectLevelActivity.class));
					break;
				case 3:
					startActivity(new Intent(view.getContext(), TestSelectLevelActivity.class));
					break;
				case 4:
					startActivity(new Intent(view.getContext(), JlptInforActivity.class));
					break;
				case 5:
					startActivity(new Intent(view.getContext(), UpdateDatabaseActivity.class));
					break;
				default:
					break;
				}
			}
		});
			// The search button listener is attached last, after the menu list listener, using the
			// editText field set above.
			setEditTextOnTextChanged();
	}
	public void onQuickSearchBtnClick(View view){
		onClickUltis.changeState(GrammarActivity.State.BACK);
	}
	public void setEditTextOnTextChanged(){
		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The search screen opens with the default transition, as on the level screen.
				Intent intent= new Intent(getActivity(),GrammarSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	private void showQuickSearchResults(String query) {
		Grammar q=new Grammar();
		quickSearchResultList.add(q);
		quickSearchResultAdapter.notifyDataSetChanged();
	}
}

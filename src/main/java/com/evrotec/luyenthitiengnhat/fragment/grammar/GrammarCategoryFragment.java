/*
 * Shows a grammar category screen with three category buttons and a button that opens grammar
 * search. onCreateView binds the views into fields first, then calls the font and click-listener
 * helpers, which read those fields and so must run after the lookups.
 */
package com.evrotec.luyenthitiengnhat.fragment.grammar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarSearchActivity;

public class GrammarCategoryFragment extends Fragment{
	public final static String GRAMMAR_EXTRA="category";
	private Button groupBtn,lessonBtn,allBtn;
	Button editBtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.grammar_category_items, container, false);
		groupBtn=(Button)view.findViewById(R.id.category_groupBtn);
		lessonBtn=(Button)view.findViewById(R.id.category_lessonBtn);
		allBtn=(Button)view.findViewById(R.id.category_allBtn);
		// The search entry is a Button rather than an editable field, so tapping it opens the
		// search activity instead of accepting text on this screen.
		editBtn=(Button)view.findViewById(R.id.grammarSearchEditText);
		setButtonTypefaces();
		setEditBtnGrammarOnTextChanged();
		return view;
	}
	private void setButtonTypefaces(){
		// getActivity() is non-null here because this runs from onCreateView while the fragment is
		// attached; one Typeface is created per view creation and shared by all three buttons.
		Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"fonts/times.ttf");
		groupBtn.setTypeface(type);
		lessonBtn.setTypeface(type);
		allBtn.setTypeface(type);

	}
	public void setEditBtnGrammarOnTextChanged(){
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getActivity(),GrammarSearchActivity.class);
				startActivity(intent);
				// overridePendingTransition must follow startActivity immediately to replace the
				// default animation for that launch.
				getActivity().overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
			}
		});
	}

}

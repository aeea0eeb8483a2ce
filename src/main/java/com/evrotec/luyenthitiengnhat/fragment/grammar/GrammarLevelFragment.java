/*
 * Shows a grammar level picker with five level buttons and a button that opens grammar search.
 * onCreateView binds every button into a field before calling the font and listener helpers, which
 * depend on those fields being set. The lifecycle overrides below only call the superclass.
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

public class GrammarLevelFragment extends Fragment {
	public final static String GRAMMAR_EXTRA="planet_number";
	private Button n1Btn,n2Btn,n3Btn,n4Btn,n5Btn;
	Button editBtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) { 
		View result =  inflater.inflate(R.layout.grammar_level_items, container, false);
		n1Btn=(Button)result.findViewById(R.id.n1Btn);
		n2Btn=(Button)result.findViewById(R.id.n2Btn);
		n3Btn=(Button)result.findViewById(R.id.n3Btn);
		n4Btn=(Button)result.findViewById(R.id.n4Btn);
		n5Btn=(Button)result.findViewById(R.id.n5Btn);
		// As on the category screen, the search entry is a Button that launches a search activity
		// when tapped, not a text field.
		editBtn=(Button)result.findViewById(R.id.grammarSearchEditText);
		setButtonTypefaces();
		seteditBtnGrammarOnTextChanged();
		return result;
	}
	private void setButtonTypefaces(){
		// One Typeface loaded from the bundled asset is shared by all five buttons; getActivity()
		// is non-null because this runs from onCreateView.
		Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"fonts/times.ttf");
		n1Btn.setTypeface(type);
		n2Btn.setTypeface(type);
		n3Btn.setTypeface(type);
		n4Btn.setTypeface(type);
		n5Btn.setTypeface(type);
	}

	public void seteditBtnGrammarOnTextChanged(){
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getActivity(),GrammarSearchActivity.class);
				// No custom transition is set after this launch, so the default activity animation
				// plays, unlike the category screen.
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {


		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}
}

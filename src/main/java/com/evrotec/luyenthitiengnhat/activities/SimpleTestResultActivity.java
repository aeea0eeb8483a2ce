/*
 * Shows the outcome of a practice test from two int arrays passed as intent extras: one holds the
 * given answers and one the correct answers, matched by index. onCreate hands both arrays to the
 * inner list adapter, which builds a row per question. It then calls showResult, which counts
 * matches, asks getStarRating for a grade and opens the score dialog through showDialog. Both
 * arrays are read at the same positions, so the correct-answer array must be at least as long as
 * the answered one.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;

public class SimpleTestResultActivity extends BaseActivity {

	private int[] listCorrectAns;
	private int[] listAnswerred;
	public static final String SIMPLE_CORRECT_ANS = "simple_correct_ans";
	public static final String SIMPLE_ANSWERRED = "simple_answerred";
	private RelativeLayout simpleHeader;
	LinearLayout nextBtnContainer;
	LinearLayout skipBtnContainer;
	LinearLayout backBtnContainer;
    ProgressBar progressBar;
    protected Dialog menuDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.simple_practice_result_main);
		this.getSupportActionBar().hide();
		simpleHeader = (RelativeLayout) findViewById(R.id.header);
		Bundle bundle = getIntent().getExtras();
		// Both extras must be present, because the adapter and showResult read the arrays
		// directly.
		listCorrectAns = bundle.getIntArray(SIMPLE_CORRECT_ANS);
		listAnswerred = bundle.getIntArray(SIMPLE_ANSWERRED);
		ListView sListView = (ListView) findViewById(R.id.simplePracticeListResult);
		// attachToRoot is false so that addHeaderView can place the view as a non-item row above
		// the questions. The adapter's positions still start at 0 for the first question.
		View header = getLayoutInflater().inflate(R.layout.simple_practice_result_header, sListView, false);
        sListView.addHeaderView(header);
		SimpleResultAdapter adapter = new SimpleResultAdapter(this, listAnswerred, listCorrectAns);
		sListView.setAdapter(adapter);
	    AdUtils.setAd(this, R.id.simplePracticeMob);
	    showResult();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The colour is read again on every resume rather than once in onCreate, so the header
		// takes whatever colour the preference currently holds.
		simpleHeader.setBackgroundColor(GlobalPreference.getInstance().getUserColor());
	}
	
	class SimpleResultAdapter extends BaseAdapter{
		
		private int[] answerred;
		private int[] correctAns;
		private Context context;
		public SimpleResultAdapter(Context context, int[] answerred, int[] correctAns) {
			this.context = context;
			this.answerred = answerred;
			this.correctAns = correctAns;
		}

		@Override
		public int getCount() {
			return answerred.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both branches below set every text and the icon. Otherwise a
			// reused row would keep the previous question's values.
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.simple_practice_result_item, null);
			}
			TextView correctAns = (TextView) convertView.findViewById(R.id.simplePracticeCorrectAns);
			TextView ans = (TextView) convertView.findViewById(R.id.simplePracticeAns);
			TextView index = (TextView) convertView.findViewById(R.id.simplePracticeIndex);
			ImageView checkImage = (ImageView) convertView.findViewById(R.id.simplePracticeCheck);
			index.setText(String.valueOf(position + 1));
			// An answered value of 0 marks an unanswered question: both texts get fixed
			// placeholder labels and the cross icon is shown.
			if(answerred[position] == 0) {
				ans.setText("未解答");
				correctAns.setText("未公開");
				checkImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_on_w));
			}
			else {
				ans.setText(String.valueOf(answerred[position]));  
				correctAns.setText(String.valueOf(this.correctAns[position]));
				if(answerred[position] != this.correctAns[position]) {
					checkImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_on_w));
				}
				else {
					checkImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.done_holo_light));
				}
					
			}
			return convertView;
		}
	}
	
	/**
	 * pass is true only on a full match, so 10 correct out of 10 passes while 9 out of 10 does
	 * not.
	 */
	private void showResult () {
		int correctAns = 0;
		int questionNum = listAnswerred.length;
		for(int i = 0; i < questionNum; i++) {
			if(listAnswerred[i] == listCorrectAns[i]) {
				correctAns++;
			}
		}
		Log.i("TAG", String.valueOf(correctAns) + "| " + String.valueOf(questionNum));
		if(correctAns == questionNum) {
			showDialog(this, true, correctAns, questionNum);
		}
		else {
			showDialog(this, false, correctAns, questionNum);
		}
		
	}
	
	/**
	 * The title carries the score, e.g. "Kết quả: 7/10", and hanaImage stays visible only when
	 * pass is true. The dialog can't be closed with back or an outside touch. Both buttons just
	 * dismiss it, since neither listener does anything. The dialog is shown here and also
	 * returned.
	 */
	public Dialog showDialog(Context context, boolean pass, int correctAns , int questionNum) {
        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(R.layout.simple_prac_result_score, null);
        String score = String.valueOf(correctAns) + "/" + String.valueOf(questionNum);
        // stars is always 1 to 5, so the star loop stays within the five-element array.
        int stars = getStarRating(correctAns, questionNum);
        Log.i("TAG", "per " + String.valueOf(stars));
        ImageView[] starImage = new ImageView[5];
        starImage[0] = (ImageView) content.findViewById(R.id.simplePracimageView1);
        starImage[1] = (ImageView) content.findViewById(R.id.simplePracimageView2);
        starImage[2] = (ImageView) content.findViewById(R.id.simplePracimageView3);
        starImage[3] = (ImageView) content.findViewById(R.id.simplePracimageView4);
        starImage[4] = (ImageView) content.findViewById(R.id.simplePracimageView5);
        ImageView hanaImage = (ImageView) content.findViewById(R.id.simplePracimageViewHana);
        TextView txt = (TextView) content.findViewById(R.id.simplePraticeText);
        // One green star per rating step
        for(int i = 1; i <= stars; i++) {
        	// Only the first stars images are recoloured; e.g. 3 stars turns images 1 to 3 green
        	// and the rest keep the layout's drawable.
        	starImage[i - 1].setBackgroundDrawable(getResources().getDrawable(R.drawable.star_green));
        }
        if(pass == false) {
        	hanaImage.setVisibility(View.GONE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Kết quả: " + score)
                .setCancelable(false)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        return alertDialog;
    }
	
	/**
	 * Grades by comparing 5 × correct with multiples of the question count, which needs no
	 * division. A score under 20% gives 1, under 40% gives 2, under 70% gives 3, anything else
	 * short of full gives 4 and a full score gives 5. With 10 questions, 6 correct gives 30 < 35,
	 * so 3 stars. 7 correct gives 35, which is not below 35.0, so 4 stars.
	 */
	private int getStarRating(int correctAns, int questionNum) {
		Log.i("TAG", String.valueOf(correctAns/ questionNum));
		if(5 * correctAns < questionNum) {
			return 1;
		}
		if(5 * correctAns < questionNum * 2) {
			return 2;
		}
		if(5 * correctAns < questionNum * 3.5) {
			return 3;
		}
		if(correctAns < questionNum) return 4;
		else if (correctAns == questionNum) {
			return 5;
		}
		// Reached only when correctAns is greater than questionNum.
		return 0;
	}
	
	/**
	 * A public method with a single View parameter is the shape a layout onClick handler needs; it
	 * closes the result screen.
	 */
	public void onCloseBtnClick (View view) {
		this.finish();
	}
	

}

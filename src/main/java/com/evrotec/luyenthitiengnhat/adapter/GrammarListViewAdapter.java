/*
 * Lists Grammar entries in grammar_item rows and lets the user add an entry to favourites from a
 * button on its row. getView fills the row and wires two listeners. The button stores the row's
 * position and itself in adapter fields, shows a ProgressDialog and starts an UpdateDb task, while
 * tapping the row opens GrammarDetailActivity. UpdateDb inserts a Favourite and updates the
 * grammar on a background thread. Back on the UI thread it marks the list item, switches the
 * button to its done state, calls the optional OnAddButtonClick listener and dismisses the dialog.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarDetailActivity;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;
import com.evrotec.luyenthitiengnhat.database.type.Favourite;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class GrammarListViewAdapter extends BaseAdapter {

	private Context context;
    private List<Grammar> listOfGrammars;
    private ProgressDialog progressBar;

    /**
     * Called only from the success branch of UpdateDb.onPostExecute, so the host can refresh its
     * list after a favourite is added.
     */
    public interface OnAddButtonClick{
		void updateListView();
	}
	
    private OnAddButtonClick onAddButtonClick;
    
	public OnAddButtonClick getOnAddButtonClick() {
		return onAddButtonClick;
	}

	public void setOnAddButtonClick(OnAddButtonClick onAddButtonClick) {
		this.onAddButtonClick = onAddButtonClick;
	}

	public GrammarListViewAdapter(Context context, List<Grammar> listOfGrammars){
        this.context = context;
        this.listOfGrammars = listOfGrammars;
    }

	@Override
	public int getCount() {
		return listOfGrammars.size();
	}

	@Override
	public Object getItem(int position) {
		return listOfGrammars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Favourite type codes.
	 */
	public static int FAVOURITE_GRAMMAR = 1;
	public static int FAVOURITE_VOCA = 2;
	
	/**
	 * Reassigned at the start of every getView call to the holder of the row being bound.
	 */
	ViewHolder holder;
	/**
	 * Position of the row whose add button was tapped last; onPostExecute uses it to find the
	 * Grammar to mark, and as a single field it records only the most recent tap.
	 */
	private int currentIndex = 0;
	// button of the row whose favourite insert is in progress
	private ImageButton clickedAddButton;
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final Grammar grammar = listOfGrammars.get(pos);
		// The user color is read on each bind and applied to the grammar title.
		final int color = GlobalPreference.getInstance(context).getUserColor();
		
		View grammarView = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grammarView = inf.inflate(R.layout.grammar_item, null);
			
			holder.title = (TextView) grammarView.findViewById(R.id.grammarContentTxt);
			holder.des = (TextView) grammarView.findViewById(R.id.grammarDescriptionTxt);
			holder.desVn = (TextView) grammarView.findViewById(R.id.grammarDescriptionVnTxt);
			holder.id = (TextView) grammarView.findViewById(R.id.grammarIdTxt);
			holder.grammarAddToFavourite = (ImageButton) grammarView.findViewById(R.id.grammarAddToFavourite);
			
			grammarView.setTag(holder);
		}else{
			grammarView = convertView;
			holder = (ViewHolder) grammarView.getTag();
		}
		
		if(holder != null){
			holder.title.setText(grammar.getGrammar());
			holder.title.setTextColor(color);
			holder.des.setText(grammar.getMeaning());
			holder.desVn.setText(grammar.getMeaning_vn());
			holder.id.setText(grammar.getId() + "");
			// The "No Data Found" row of an empty group or lesson has no id: no button, no detail.
			if (grammar.getId() == null) {
				holder.grammarAddToFavourite.setVisibility(View.INVISIBLE);
				return grammarView;
			}

			// The listener is reset on each bind so it captures this row's grammar and position,
			// not those of the row the view was recycled from. It is set before setClickable, which
			// it would otherwise undo.
			holder.grammarAddToFavourite.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					currentIndex = pos;
					clickedAddButton = (ImageButton) v;
					progressBar = ProgressDialog.show(context, grammar.getGrammar(), "Adding ...");
					//add to database
					(new UpdateDb()).execute(grammar);
				}
			});

			// A database lookup on every bind, keyed by type 1, the id parsed as an int, and the
			// level. An existing favourite gets the done icon and is not clickable, otherwise the
			// button gets the add icon and is clickable. Both branches set VISIBLE because a
			// recycled row may have been hidden by the no-id branch above.
			if(LhpSQLiteBiz.getInstance(context).checkIfFavouriteExist(FAVOURITE_GRAMMAR, Integer.parseInt(grammar.getId()), grammar.getLevel())){
				holder.grammarAddToFavourite.setClickable(false);
				holder.grammarAddToFavourite.setVisibility(View.VISIBLE);
				holder.grammarAddToFavourite.setBackgroundResource(R.drawable.done_holo_light);
			}else{
				holder.grammarAddToFavourite.setClickable(true);
				holder.grammarAddToFavourite.setVisibility(View.VISIBLE);
				holder.grammarAddToFavourite.setBackgroundResource(R.drawable.add_holo_light);
			}
		}
		
		
		// Reached only for rows with an id, since the null-id case returns earlier; the detail
		// screen is opened from the adapter's context.
		grammarView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(context, GrammarDetailActivity.class);
				Bundle b = new Bundle();
				// The detail activity receives the id as a string under GRAMMAR_DETAIL.
				b.putString(GrammarDetailActivity.GRAMMAR_DETAIL, grammar.getId() + "");
				myIntent.putExtras(b);
				context.startActivity(myIntent);
			}
		});
		
		
		return grammarView; 
	}
	
	private static class ViewHolder{
    	TextView category;
    	TextView number;
    	TextView title;
    	TextView des;
    	TextView desVn;
    	TextView id;
    	ImageButton grammarAddToFavourite;
    }
	
	/**
	 * Pairs the two row results from the database calls; onPostExecute treats -1 in either one as
	 * failure.
	 */
	class UpdateResult{
		public UpdateResult(long grammarResult, long favouriteResult) {
			super();
			this.grammarResult = grammarResult;
			this.favouriteResult = favouriteResult;
		}
		long grammarResult;
		long favouriteResult;
	}
	
	class UpdateDb extends AsyncTask<Grammar, Void, UpdateResult> {

		@Override
		protected UpdateResult doInBackground(Grammar... params) {
			
			Grammar grammar = params[0];
			Favourite favourite = new Favourite();
	        
			favourite.setFavouriteEntryId(0);
			favourite.setFavouriteLevel(grammar.getLevel());
			favourite.setFavouriteType(FAVOURITE_GRAMMAR); // 1 grammar
			favourite.setFavouriteEntryId(Integer.parseInt(grammar.getId()));
			// The entry text is stored wrapped in double quotes. The description joins meaning and
			// meaning_vn with the literal text <br \>; e.g. meaning A and meaning_vn B are stored
			// as "A<br \>B" with the quotes.
			favourite.setFavouriteEntryContext("\"" + grammar.getGrammar() + "\"");
			favourite.setFavouriteEntryDescription("\"" + grammar.getMeaning() + "<br \\>" + grammar.getMeaning_vn() + "\"");
			
			DatabaseTransactions dbTrans = DatabaseTransactions.getInstance(context);
			LhpSQLiteBiz sqliteBiz = LhpSQLiteBiz.getInstance(context);
			
			if (!sqliteBiz.checkIfFavouriteExist(FAVOURITE_GRAMMAR, favourite.getFavouriteEntryId(), favourite.getFavouriteLevel())) {
				// The insert runs first and then updateGrammar(grammar, "1"). Both run whatever
				// the other returns, and each result is checked against -1 afterwards.
				long favouriteResult = sqliteBiz.insertFavourite(favourite);
		        long grammarResult = dbTrans.updateGrammar(grammar, "1");
		        return new UpdateResult(grammarResult, favouriteResult);
			}else{
				// grammar has already been added to favourite
				return new UpdateResult(-1, -1);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected void onPostExecute(UpdateResult result) {
			super.onPostExecute(result);			

			// Success needs both results to differ from -1; e.g. (-1, 5) shows "Failed" and leaves
			// the button as it was.
			if(result.favouriteResult != -1 && result.grammarResult != -1){
				// it has been added to favourite
				listOfGrammars.get(currentIndex).setAddedToFavourite(true);
				Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
				// The tapped button is changed directly rather than waiting for a rebind, and
				// setClickable(false) blocks further taps on it.
				clickedAddButton.setClickable(false);
				clickedAddButton.setVisibility(View.VISIBLE);
				clickedAddButton.setBackgroundResource(R.drawable.done_holo_light);
				if(onAddButtonClick != null){
					onAddButtonClick.updateListView();
				}
			}else{
				Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
			}
			
			// The dialog is dismissed on both branches; progressBar refers to the dialog shown by
			// the most recent tap.
			progressBar.dismiss();
		}
	}
}

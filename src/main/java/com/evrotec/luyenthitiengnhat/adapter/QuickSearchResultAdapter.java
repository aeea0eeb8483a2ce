/*
 * Shows grammar search results as rows and lets the user add an entry to favourites from its row.
 * getView binds each Grammar into a recycled grammar_item row in the user's colour. It asks
 * LhpSQLiteBiz whether the entry is already a favourite and shows a done icon or an add icon. A
 * click on the add button stores the row position in currentIndex and starts an UpdateDb task,
 * which inserts the favourite and updates the grammar off the main thread. The task then marks the
 * row done and calls the OnAddButtonClick listener. A tap on a row opens GrammarDetailActivity
 * with the entry's id.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

public class QuickSearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<Grammar> listOfGrammars;
	/**
	 * Position of the row whose add button was clicked last. It is read only when an UpdateDb is
	 * constructed, which copies it into its own index.
	 */
	private int currentIndex = 0;
	private static class ViewHolder {
		TextView category;
		TextView number;
		TextView title;
		TextView des;
		TextView desVn;
		TextView id;
		ImageButton grammarAddToFavourite;
	}

	/**
	 * This field is overwritten on every getView call. UpdateDb reads the holder from its row's
	 * tag, not from this field.
	 */
	ViewHolder holder;

	/**
	 * Type code passed to checkIfFavouriteExist and stored in each Favourite, both when the icon
	 * is chosen and when the favourite is inserted.
	 */
	public static int FAVOURITE_GRAMMAR = 1;
	public static int FAVOURITE_VOCA = 2;
	private OnAddButtonClick onAddButtonClick;

	public QuickSearchResultAdapter(Context context, List<Grammar> listGrammars) {
		this.context = context;
		listOfGrammars = listGrammars;
	}

	public OnAddButtonClick getOnAddButtonClick() {
		return onAddButtonClick;
	}

	public void setOnAddButtonClick(OnAddButtonClick onAddButtonClick) {
		this.onAddButtonClick = onAddButtonClick;
	}

	@Override
	public int getCount() {
		return listOfGrammars.size();
	}

	@Override
	public Object getItem(int pos) {
		return listOfGrammars.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = null;
		// With a null or empty list, the else branch returns a bare grammar_item row with no
		// holder, text or listeners.
		if (listOfGrammars != null && listOfGrammars.size() != 0) {
			final Grammar grammar = listOfGrammars.get(pos);
			GlobalPreference prefs = GlobalPreference.getInstance(context);
			final int color = prefs.getUserColor();

			// A new row gets its child views looked up once and cached in a ViewHolder tag. A
			// recycled row reuses that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grammar_item, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView
						.findViewById(R.id.grammarContentTxt);
				holder.des = (TextView) convertView
						.findViewById(R.id.grammarDescriptionTxt);
				holder.desVn = (TextView) convertView
						.findViewById(R.id.grammarDescriptionVnTxt);
				holder.id = (TextView) convertView
						.findViewById(R.id.grammarIdTxt);
				holder.grammarAddToFavourite = (ImageButton) convertView
						.findViewById(R.id.grammarAddToFavourite);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			if (holder != null) {
				// An entry whose grammar text is null or empty is shown as a "No data found"
				// placeholder with id "-1" and the add button hidden.
				if (grammar.getGrammar() != null
						&& !grammar.getGrammar().equals("")) {
					holder.title.setText(grammar.getGrammar());
					holder.title.setTextColor(color);

					holder.des.setText(grammar.getMeaning());

					holder.desVn.setText(grammar.getMeaning_vn());

					holder.id.setText(String.valueOf(grammar.getId()));
					// Captured so the task updates this row's tag holder when it finishes. The
					// listener is set before setClickable, which it would otherwise undo.
					final View view = convertView;
					holder.grammarAddToFavourite
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The task takes currentIndex when it is built, so each task
									// marks the entry of its own click.
									currentIndex = pos;
									final UpdateDb task = new UpdateDb(view);
									// Posting makes the dialog appear after this handler returns,
									// while the task has already started. Each task keeps and
									// dismisses its own dialog.
									Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											task.progressBar = ProgressDialog.show(
													context,
													grammar.getGrammar(),
													"Adding ...");
										}
									});
									task.execute(grammar);
								}
							});

					// The id string must parse as an int, or parseInt throws
					// NumberFormatException.
					if (LhpSQLiteBiz
							.getInstance(context)
							.checkIfFavouriteExist(
									FAVOURITE_GRAMMAR,
									Integer.parseInt(grammar.getId()),
									grammar.getLevel())) {
						holder.grammarAddToFavourite.setClickable(false);
						holder.grammarAddToFavourite.setVisibility(View.VISIBLE);
						holder.grammarAddToFavourite
								.setBackgroundResource(R.drawable.done_holo_light);
					} else {
						holder.grammarAddToFavourite.setClickable(true);
						holder.grammarAddToFavourite.setVisibility(View.VISIBLE);
						holder.grammarAddToFavourite
								.setBackgroundResource(R.drawable.add_holo_light);
					}
				} else {
					holder.title.setText("No data found");
					holder.title.setTextColor(color);
					holder.id.setText("-1");
					holder.grammarAddToFavourite.setVisibility(View.GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a row with a null or empty id does nothing. Otherwise the id is
						// passed under the key GRAMMAR_DETAIL.
						if (grammar.getId() != null
								&& !grammar.getId().equals("")) {
							Intent intent = new Intent(context,
									GrammarDetailActivity.class);

							Bundle bundle = new Bundle();
							bundle.putString(GrammarDetailActivity.GRAMMAR_DETAIL,
									String.valueOf(grammar.getId()));
							intent.putExtras(bundle);
							context.startActivity(intent);

						}
					}
				});
			}

			v = convertView;
		} else {
			convertView = inflater.inflate(R.layout.grammar_item, null);
			v = convertView;
		}

		return v;
	}

	/**
	 * One task per click. index is taken from currentIndex when the task is built, and view is the
	 * row that was clicked. progressBar is set by the Runnable that the click posts.
	 */
	class UpdateDb extends AsyncTask<Grammar, Void, UpdateResult> {

		private View view;
		private int index = currentIndex;
		private ProgressDialog progressBar;

		public UpdateDb(View view) {
			this.view = view;
		}

		@Override
		protected UpdateResult doInBackground(Grammar... grammars) {
			Grammar grammar = grammars[0];
			Favourite favourite = new Favourite();
			// This 0 is replaced by the parsed id a few lines below.
			favourite.setFavouriteEntryId(0);
			favourite.setFavouriteLevel(grammar.getLevel());
			favourite.setFavouriteType(FAVOURITE_GRAMMAR);
			favourite.setFavouriteEntryId(Integer.parseInt(grammar.getId()));
			favourite.setFavouriteEntryContext("\"" + grammar.getGrammar()
					+ "\"");
			favourite
					.setFavouriteEntryDescription("\"" + grammar.getMeaning()
							+ "<br \\>" + grammar.getMeaning_vn() + "\"");

			DatabaseTransactions dt = DatabaseTransactions
					.getInstance(context);

			LhpSQLiteBiz lhpSQLiteBiz = LhpSQLiteBiz.getInstance(context);
			
			// Existence is checked again on the worker thread. If the entry is already a
			// favourite, nothing is written and (-1, -1) comes back, which onPostExecute reports
			// as "Failed".
			if (!lhpSQLiteBiz.checkIfFavouriteExist(FAVOURITE_GRAMMAR,
					favourite.getFavouriteEntryId(),
					favourite.getFavouriteLevel())) {

				long favouriteResult = lhpSQLiteBiz.insertFavourite(favourite);

				// Both results are carried to onPostExecute. A -1 from either call counts as
				// failure.
				long grammarResult = dt.updateGrammar(grammar, "1");
				return new UpdateResult(grammarResult, favouriteResult);
			} else {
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
			// Success needs both results to differ from -1. It then flags the list entry at index
			// as added, turns the row's button into a non-clickable done icon and notifies the
			// listener.
			if (result.favouriteResult != -1 && result.grammarResult != -1) {
				ViewHolder holder = (ViewHolder) view.getTag();
				listOfGrammars.get(index).setAddedToFavourite(true);
				Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT)
						.show();
				holder.grammarAddToFavourite.setClickable(false);
				holder.grammarAddToFavourite.setVisibility(View.VISIBLE);
				holder.grammarAddToFavourite
						.setBackgroundResource(R.drawable.done_holo_light);
				if (onAddButtonClick != null)
					onAddButtonClick.updateListView();
			} else
				Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();

			// The dismiss goes on the main thread queue behind the show that the click posted, so
			// progressBar is already set when it runs.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressBar.dismiss();
				}
			});

		}
	}

	/**
	 * Results of the two database writes. (-1, -1) also stands for "already a favourite".
	 */
	class UpdateResult {
		long grammarResult;
		long favouriteResult;

		public UpdateResult(long gr, long fr) {
			this.grammarResult = gr;
			this.favouriteResult = fr;
		}
	}

	/**
	 * Called after a favourite is added successfully, if a listener is set.
	 */
	public interface OnAddButtonClick {
		public void updateListView();
	}
}

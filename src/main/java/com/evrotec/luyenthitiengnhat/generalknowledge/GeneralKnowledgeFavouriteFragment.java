/*
 * Lists the user's saved favourites from the local database and lets each one be opened, deleted
 * or shared. GetAllFavourites loads them whenever the page is visible and attached, and turns the
 * result into a FavouriteAdapter, or into a one-row placeholder adapter when nothing came back. A
 * long press opens a context menu and stores the chosen row in currentIndex; the delete
 * confirmation, DeleteFavourite and the share path all read that field. Sharing loads the row's
 * grammar, trims its examples to a character budget, then lets the user pick Facebook, Twitter or
 * Email. The Facebook share helper's UI helper is forwarded this fragment's lifecycle and
 * activity-result callbacks.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarDetailActivity;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;
import com.evrotec.luyenthitiengnhat.database.type.Favourite;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.database.type.GrammarExample;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.sharing.ShareFactory;
import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;

import java.util.ArrayList;
import java.util.List;

public class GeneralKnowledgeFavouriteFragment extends AbstracBaseFragment {
	private ListView generalKnowledgeFavouriteList;
	private ProgressBar generalKnowledgeFavouriteProgressBar;
	private TextView generalKnowledgeFavouriteListContent;
	private TextView generalKnowledgeFavouriteListType;
	private TextView generalKnowledgeFavouriteListDes;
	/**
	 * Rebuilt on every load; DeleteFavourite edits the list inside it in place rather than
	 * reloading.
	 */
	private FavouriteAdapter favouriteAdapter;

	private List<Favourite> listFavourites;
	/**
	 * Shared by DeleteFavourite and GetGrammarTask for their blocking dialogs, so it holds
	 * whichever dialog was shown most recently.
	 */
	private ProgressDialog progressBar;
	/**
	 * Position of the row whose context menu was used last. It is set in onContextItemSelected and
	 * read later, after the user confirms, by the delete and share paths and by DeleteFavourite
	 * when it removes the row.
	 */
	private int currentIndex = 0;

	private FacebookShare mFBShare = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created here and not in onCreate, so the lifecycle forwards below check for null in case
		// they run before the view exists.
		mFBShare = new FacebookShare(this);
		mFBShare.getUiHelper().onCreate(savedInstanceState);

		View view = inflater.inflate(R.layout.general_knowledge_favourite, container, false);
		generalKnowledgeFavouriteList = (ListView) view.findViewById(R.id.generalKnowledgeFavouriteList);
		generalKnowledgeFavouriteProgressBar = (ProgressBar) view.findViewById(R.id.generalKnowledgeFavouriteProgressBar);
		listFavourites = new ArrayList<Favourite>();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (mFBShare != null) {
			mFBShare.getUiHelper().onResume();
		}
	}

	@Override
	public void onPause() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onPause();
		}

		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onSaveInstanceState(outState);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onDestroy();
		}

		super.onDestroy();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A tab picked from afar is made visible before it is attached: load now.
		if (getUserVisibleHint()) {
			new GetAllFavourites(getActivity()).execute();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible) {
		super.setUserVisibleHint(isFragmentVisible);
		if (isFragmentVisible && isAdded()) {
			// Reloads the favourites each time the page becomes visible, so every visit reads the
			// database again; before it is attached, onActivityCreated loads them.
			GetAllFavourites mGetAllFavouritesTask = new GetAllFavourites(getActivity());
			mGetAllFavouritesTask.execute();
		}
	}

	@Override
	public void onAlertPosBtnClick() {
		// The placeholder adapter returns null for its only row, so this check keeps a delete from
		// running against the "no items" row.
		Favourite item = (Favourite) generalKnowledgeFavouriteList.getItemAtPosition(currentIndex);
		if (item != null) {
			DeleteFavourite mDeleteFavouriteTask = new DeleteFavourite(
					getActivity(), String.valueOf(item.getFavouriteId()));
			mDeleteFavouriteTask.execute();
		}
	}

	@Override
	public void onAlertNegBtnClick() {
	}

	@Override
	public void onAlertNeuBtnClick() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mFBShare.getUiHelper().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Each menu item's id and order equal its index in R.array.menu_favourite, and
		// onContextItemSelected maps id 0 to delete and id 1 to share, so reordering that array
		// changes what each entry does.
		if (v.getId() == R.id.generalKnowledgeFavouriteList) {
			menu.setHeaderTitle("Options");
			String[] menuItems = getResources().getStringArray(R.array.menu_favourite);
			for (int i = 0; i < menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemIndex = item.getItemId();
		// The position comes from the AdapterContextMenuInfo that the list view attaches to its
		// context menu items.
		currentIndex = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

		switch (menuItemIndex) {
		case 0:
			deleteItem();
			break;
		case 1:
			shareItem();
			break;
		}

		return true;
	}

	private void deleteItem() {
		// The row is not deleted here; the deletion starts in onAlertPosBtnClick, using the
		// position saved in currentIndex.
		showConfirmAlert("Are you sure to Delete", null, "OK", "Cancel", null);
	}

	private void shareItem() {
		Favourite item = (Favourite) generalKnowledgeFavouriteList.getItemAtPosition(currentIndex);
		if (item != null) {
			// The row's entry id, not its favourite id, is looked up as a grammar id.
			GetGrammarTask mGetGrammarTask = new GetGrammarTask(getActivity(), String.valueOf(item.getFavouriteEntryId()));
			mGetGrammarTask.execute();
		}
	}

	class GetAllFavourites extends AsyncTask<Void, Void, List<Favourite>> {

		private Context context;

		public GetAllFavourites(Context context) {
			this.context = context;
		}

		@Override
		protected List<Favourite> doInBackground(Void... params) {
			// Runs off the UI thread; the list is handed to onPostExecute on the UI thread.
			return LhpSQLiteBiz.getInstance(context).getFavourites();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final List<Favourite> result) {
			// Leaves every view untouched when already() is false.
			if (!already()) {
				super.onPostExecute(result);
				return;
			}
			if (generalKnowledgeFavouriteProgressBar != null) {
				generalKnowledgeFavouriteProgressBar.setVisibility(View.GONE);
			}
			if (result != null && result.size() > 0) {
				// The context menu and the click handler are only wired up when there are real
				// rows; the placeholder branch sets up neither.
				favouriteAdapter = new FavouriteAdapter(context, result, false);
				generalKnowledgeFavouriteList.setAdapter(favouriteAdapter);
				registerForContextMenu(generalKnowledgeFavouriteList);

				generalKnowledgeFavouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							final int position, long id) {
						Favourite item = (Favourite) adapter.getItemAtPosition(position);
						if (item == null) {
							return;
						}
						// Only type 1 rows open GrammarDetailActivity, with the entry id passed as
						// a string extra; a tap on any other type does nothing.
						if (item.getFavouriteType() == 1) {
							Intent i = new Intent(context,
									GrammarDetailActivity.class);
							Bundle extras = new Bundle();
							extras.putString(GrammarDetailActivity.GRAMMAR_DETAIL,
									String.valueOf(item.getFavouriteEntryId()));
							i.putExtras(extras);
							context.startActivity(i);
						}
					}
				});
			} else {
				// Here result may be null or empty; the placeholder adapter never reads it.
				favouriteAdapter = new FavouriteAdapter(context, result, true);
				generalKnowledgeFavouriteList.setAdapter(favouriteAdapter);
			}
			super.onPostExecute(result);
		}
	}

	class FavouriteAdapter extends BaseAdapter {
		private Context context;
		private List<Favourite> favourites;
		private boolean isEmpty;

		public FavouriteAdapter(Context context, List<Favourite> favourites,
				boolean isEmpty) {
			this.context = context;
			this.favourites = favourites;
			this.isEmpty = isEmpty;
		}

		/**
		 * Removes from the same list the loader returned; the caller must call
		 * notifyDataSetChanged afterwards for the list view to update.
		 */
		public void removeItemAt(int index) {
			favourites.remove(index);
		}

		@Override
		public int getCount() {
			// A single row is reported when empty so the placeholder message can be shown.
			if (isEmpty) {
				return 1;
			}
			return favourites.size();
		}

		@Override
		public Object getItem(int position) {
			if (isEmpty) {
				return null;
			}
			return favourites.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are always 0; the rest of the fragment works with positions only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. The fragment's
			// three TextView fields are pointed at this row, so they only ever refer to the most
			// recently built row.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(
					R.layout.general_knowledge_favourite_item, parent, false);

			generalKnowledgeFavouriteListType = (TextView) rowView
					.findViewById(R.id.generalKnowledgeFavouriteListType);
			generalKnowledgeFavouriteListContent = (TextView) rowView
					.findViewById(R.id.generalKnowledgeFavouriteListContent);
			generalKnowledgeFavouriteListDes = (TextView) rowView
					.findViewById(R.id.generalKnowledgeFavouriteListDes);

			// single placeholder row when there are no favourites
			if (isEmpty) {
				generalKnowledgeFavouriteListContent.setText("No items have been added yet");
				return rowView;
			}

			Favourite item = favourites.get(position);
			int favouriteType = item.getFavouriteType();
			String favouriteContent = item.getFavouriteEntryContext();
			// The description is rendered from HTML markup, so tags in it style the text rather
			// than appear literally.
			Spanned favouriteDes = Html.fromHtml(item.getFavouriteEntryDescription());
			String favouriteTypeStr = "";
			// Type 1 is labelled as grammar and type 2 as vocabulary; any other type gets an empty
			// label.
			switch (favouriteType) {
			case 1:
				favouriteTypeStr = "【文法】";
				break;
			case 2:
				favouriteTypeStr = "【語彙】";
				break;
			default:
				break;
			}

			generalKnowledgeFavouriteListType.setText(favouriteTypeStr);
			generalKnowledgeFavouriteListContent.setText(favouriteContent);
			generalKnowledgeFavouriteListDes.setText(favouriteDes);

			return rowView;
		}
	}

	class DeleteFavourite extends AsyncTask<Void, Void, Boolean> {
		private Context context;
		private String favouriteId;

		public DeleteFavourite(Context context, String favouriteId) {
			this.context = context;
			this.favouriteId = favouriteId;
		}

		@Override
		protected void onPreExecute() {
			progressBar = ProgressDialog.show(context, "", "Deleting ...");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			if (!result) {
				Toast.makeText(context, "Failed to delete", Toast.LENGTH_SHORT).show();
			} else if (favouriteAdapter != null) {
				Toast.makeText(context, "Success to delete", Toast.LENGTH_SHORT).show();
				// Drops the row at currentIndex from the shown list instead of reading the
				// database again.
				favouriteAdapter.removeItemAt(currentIndex);
				favouriteAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// A result of -1 from deleteFavourite counts as failure; any other value counts as
			// success.
			return LhpSQLiteBiz.getInstance(context).deleteFavourite(favouriteId) != -1;
		}
	}

	public class GetGrammarTask extends AsyncTask<Void, Integer, Grammar> {
		private Context context = null;
		private String grammarId;

		TextView textView;
		ProgressBar loadingBar;

		LhpDatabaseHelper helper = null;

		public GetGrammarTask(Context context, String grammarId) {
			super();
			this.context = context;
			this.grammarId = grammarId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = ProgressDialog.show(context, "", "Preparing ...");
		}

		@Override
		protected Grammar doInBackground(Void... params) {
			return DatabaseTransactions.getInstance(getActivity())
					.getGrammar(grammarId);
		}

		@Override
		protected void onPostExecute(final Grammar grammar) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			if (grammar != null) {
				String examples = "";
				int index = 0;
				// For example, two examples with contents A and B give "① A\n② B\n".
				for (GrammarExample example : grammar.getExampleList()) {
					// Each example is prefixed with its circled number. circle holds 16 markers;
					// later examples are numbered "(17)", "(18)" and so on.
					examples += (index < circle.length ? circle[index] : "(" + (index + 1) + ")") + " " + example.content + "\n";
					index++;
				}
				// The meaning argument puts the meaning and the Vietnamese meaning on separate
				// lines.
				shareGrammar(grammar.getGrammar(), grammar.getMeaning() + "\n" + grammar.getMeaning_vn(), examples);
			}
		}
	}

	private String shareHeader = "";
	private String shareContent = "";
	private String shareMeaning = "";
	private String shareExample = "";

	/**
	 * Character budget for the whole share text, which shareGrammar spends on the fixed parts
	 * first and then on the examples.
	 */
	private final static int MAX_CHARATERS = 145;

	/**
	 * The markers GetGrammarTask puts before each example; shareGrammar searches the example text
	 * for them to find its cut points.
	 */
	private String[] circle = { "\u2460", "\u2461", "\u2462", "\u2463",
			"\u2464", "\u2465", "\u2466", "\u2467", "\u2468", "\u2469",
			"\u246a", "\u246b", "\u246c", "\u246d", "\u246e", "\u246f" };

	private void shareGrammar(String grammar, String meaning, String example) {
		shareHeader = getResources().getString(R.string.share_header);
		shareContent = getResources().getString(R.string.share_content);
		shareMeaning = getResources().getString(R.string.share_meaning);
		shareExample = getResources().getString(R.string.share_example);
		
		// Example: a grammar of 10 chars, a meaning of 40 and four resource strings totalling 35
		// leave 145 - 85 = 60 chars for examples.
		int remainingChar = MAX_CHARATERS
				- (grammar.length() + meaning.length() + shareHeader.length()
						+ shareContent.length() + shareMeaning.length() + shareExample.length());
		// cut the examples at the first numbered example that would exceed the limit
		if (remainingChar > 0) {
			// Continuing the example with 60 left: if ② sits at 30 and ③ at 70, the text is cut
			// just before ③, keeping ① and ②. A marker that is absent gives -1 and never cuts, and
			// ① sits at 0, so the first example is always kept when there is room.
			for (int i = 0; i < circle.length; i++) {
				if (example.indexOf(circle[i]) > remainingChar) {
					example = example.substring(0, example.indexOf(circle[i]));
					break;
				}
			}
		} else {
			// Nothing is left for examples, so they are dropped entirely.
			example = "";
		}
		
		String summary = shareHeader + "\n" + shareContent + "\n" + grammar + "\n" + shareMeaning + "\n" + meaning + "\n" + shareExample + "\n" + example;

		showShareDialog(summary);
	}

	public final void showShareDialog(final String title) {
		// getResources and getActivity need an attached fragment, and this can be reached from a
		// task callback that arrives after the fragment detaches.
		if (!isAdded()) {
			return;
		}
		// The order of entries_sharing_preference must match the index mapping in share(): 0
		// Facebook, 1 Twitter, 2 Email.
		final String[] arrayItems = getResources().getStringArray(R.array.entries_sharing_preference);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

		mBuilder.setTitle(getString(R.string.share_via))
				.setItems(arrayItems,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								share(which, title);
								dialog.dismiss();
							}
						});

		// Cancel sits in the positive-button slot and only closes the dialog.
		mBuilder.setPositiveButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		mBuilder.show();
	}

	private void share(int which, String result) {
		if (!isAdded()) {
			return;
		}
		// Any index outside 0–2 falls back to Facebook.
		ShareFactory.ShareType type = ShareFactory.ShareType.Facebook;
		switch (which) {
		case 0:
			type = ShareFactory.ShareType.Facebook;
			break;
		case 1:
			type = ShareFactory.ShareType.Twitter;
			break;
		case 2:
			type = ShareFactory.ShareType.Email;
			break;
		default:
			break;
		}

		if (type == ShareFactory.ShareType.Facebook) {
			// Facebook goes through mFBShare, whose UI helper receives this fragment's callbacks;
			// the other types get a new share object from ShareFactory on each call.
			mFBShare.shareItem("", result);
		} else {
			ShareFactory.createShare(getActivity(), type).shareItem("", result);
		}
	}
}

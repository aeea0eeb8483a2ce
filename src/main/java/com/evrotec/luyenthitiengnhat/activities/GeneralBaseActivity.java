package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;

/**
 * Base of the tabbed home: a drawer (Practice, General knowledge) beside the tab pager. onCreate
 * builds the drawer, then calls setActionProcess, which the subclass overrides to fill the pager.
 */
public class GeneralBaseActivity extends BaseActivity {

	protected DrawerLayout mDrawerLayout;
	protected ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_base_main);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ListView drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.general_drawer_menu)));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is Practice, row 1 the general knowledge home.
				if (position == 0) {
					gotoPractice();
				} else {
					gotoGeneralKnowledge();
				}
			}
		});
		setActionProcess();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	public void setActionProcess() {
	}

	protected void gotoPractice() {
	}

	protected void gotoGeneralKnowledge() {
	}

	/**
	 * Shows a dialog with the given buttons; a null label leaves that button out. The positive
	 * button calls onAlertPosBtnClick.
	 */
	public void showConfirmAlert(String title, String message, String positive, String negative, String neutral) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
		if (positive != null) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onAlertPosBtnClick();
				}
			});
		}
		if (negative != null) {
			builder.setNegativeButton(negative, null);
		}
		if (neutral != null) {
			builder.setNeutralButton(neutral, null);
		}
		builder.create().show();
	}

	public void onAlertPosBtnClick() {
	}
}

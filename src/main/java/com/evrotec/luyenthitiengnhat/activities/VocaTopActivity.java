/*
 * Top screen of the vocabulary section, with a left sliding menu, a banner ad and two buttons: one
 * opens the level-based word lists and one starts a vocabulary quiz. The options menu's new item
 * opens UpdateDatabaseActivity; any other item, home included, toggles the sliding menu before the
 * default handling runs.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

public class VocaTopActivity extends BaseActivity {

    /**
     * Created in onCreate; onOptionsItemSelected toggles it for every item except the update
     * entry.
     */
    SlidingMenu menu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voca_select_topic);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));

        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_MARGIN lets the menu open only by a swipe that starts at the screen edge.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.slide_menu);
        menu.setSlidingEnabled(true);
        AdUtils.setAd(this, R.id.reading_select_topic_mod);

        StyleUtils.setTextFont(this, R.id.vocaSelectListVoca);
        StyleUtils.setTextFont(this, R.id.vocaSelectPratice);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.common_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The update screen is opened without the UPDATE_DATABASE extra, so its close button just
        // finishes it.
        if(item.getItemId() == R.id.menu_item_new){
            Intent intent = new Intent(this, UpdateDatabaseActivity.class);
            startActivity(intent);
            return true;
        }else
            menu.toggle();

        return super.onOptionsItemSelected(item);
    }

    public void onVocaSelectTopicBtnClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.vocaSelectListVoca:
                intent = new Intent(this, VocabularySelectLevelActivity.class);
                startActivity(intent);
                break;

            case R.id.vocaSelectPratice:
                // The vocabulary quiz of set 1 at the user's level.
                intent = new Intent(this, SimplePraticeActivity.class);
                // All three extras are strings: the VOCA enum's test type, and the stored user
                // level converted with String.valueOf.
                intent.putExtra(SimplePraticeActivity.SIMPLE_TEST_TYPE, GeneralPracticeListBaseFragment.TEST_TYPE.VOCA.getTestType());
                intent.putExtra(SimplePraticeActivity.SIMPLE_TEST_LEVEL, String.valueOf(GlobalPreference.getInstance(this).getUserLevel()));
                intent.putExtra(SimplePraticeActivity.SIMPLE_TEST_ID, "1");
                startActivity(intent);
                break;

        }
    }
}

/*
 * Lets the user pick a level from five buttons, N1 to N5, inside a screen with a left sliding
 * menu. onLevelBtnClick turns the tapped button into a level string and starts
 * TestSelectTestActivity with it. The options menu opens UpdateDatabaseActivity for one item and
 * toggles the sliding menu for any other, and a separate button opens GrammarSearchActivity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

public class TestSelectLevelActivity extends BaseActivity {
    Button editBtn;
    SlidingMenu menu;

    private Button n1Btn, n2Btn, n3Btn, n4Btn, n5Btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_level_items);

        // set the action bar background
        getSupportActionBar().setBackgroundDrawable(getApplicationContext()
                .getResources().getDrawable(R.drawable.actionbar_background_green));
        n1Btn = (Button) findViewById(R.id.n1Btn);
        n2Btn = (Button) findViewById(R.id.n2Btn);
        n3Btn = (Button) findViewById(R.id.n3Btn);
        n4Btn = (Button) findViewById(R.id.n4Btn);
        n5Btn = (Button) findViewById(R.id.n5Btn);

        // A left sliding menu opened by dragging from the screen margin, with a shadow, a behind
        // offset from resources and a 0.35 fade. It is attached so that it slides the content
        // view.
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.slide_menu);
        menu.setSlidingEnabled(true);
        // One font loaded from the app assets is applied to all five level buttons.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
        n1Btn.setTypeface(myFont);
        n2Btn.setTypeface(myFont);
        n3Btn.setTypeface(myFont);
        n4Btn.setTypeface(myFont);
        n5Btn.setTypeface(myFont);

        editBtn = (Button) findViewById(R.id.grammarSearchEditText);
        // Tapping this button opens GrammarSearchActivity.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), GrammarSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.common_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_new:
                Intent intent = new Intent(this, UpdateDatabaseActivity.class);
                startActivity(intent);
                return true;
            // Every item other than menu_item_new toggles the sliding menu and still goes on to
            // the default handling.
            default:
                menu.toggle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the tapped button to a level string, "1" for N1 through "5" for N5, and passes it to
     * TestSelectTestActivity under KEY_LEVEL. A view that matches no case leaves level null, which
     * is still sent.
     */
    public void onLevelBtnClick(View view) {
        String level = null;
        switch (view.getId()) {
            case R.id.n1Btn:
                level = "1";
                break;
            case R.id.n2Btn:
                level = "2";
                break;
            case R.id.n3Btn:
                level = "3";
                break;
            case R.id.n4Btn:
                level = "4";
                break;
            case R.id.n5Btn:
                level = "5";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TestSelectTestActivity.KEY_LEVEL, level);
        Intent intent = new Intent(this, TestSelectTestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

package com.evrotec.luyenthitiengnhat.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GrammarActivity;
import com.evrotec.luyenthitiengnhat.fragment.grammar.GrammarCategoryFragment;
import com.evrotec.luyenthitiengnhat.fragment.grammar.GrammarLevelFragment;
import com.evrotec.luyenthitiengnhat.fragment.grammar.GrammarListFragment;

/**
 * Moves the grammar browser between its steps: LEVEL shows the level buttons, CATEGORY the
 * category buttons and LIST the list, each in the GrammarActivity's container; BACK returns to
 * the previous step, or closes the screen from the first one.
 */
public class GrammarOnButtonClickUltis {
    private final Context context;

    public GrammarOnButtonClickUltis(Context context) {
        this.context = context;
    }

    public void changeState(GrammarActivity.State state) {
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        switch (state) {
            case LEVEL:
                fm.beginTransaction().replace(R.id.grammar_container, new GrammarLevelFragment()).commit();
                break;
            case CATEGORY:
                show(fm, new GrammarCategoryFragment());
                break;
            case LIST:
                show(fm, new GrammarListFragment());
                break;
            case BACK:
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    activity.finish();
                }
                break;
        }
    }

    private void show(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().replace(R.id.grammar_container, fragment).addToBackStack(null).commit();
    }
}

/*
 * Drives the settings flow end to end under Robolectric. The home opens settings by intent, and
 * the test sets a user name, picks level N3 in the level chooser, changes the test date and picks
 * a colour. It then resumes the home and checks its labels, the stored colour and the grammar
 * tab's list. Background tasks run on a paused executor, so the test settles it itself before it
 * reads views that depend on them.
 */
package com.evrotec.luyenthitiengnhat.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.EditTextPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.SettingActivity;
import com.evrotec.luyenthitiengnhat.activities.SimpleSelectLevelActivity;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** Settings from the home: name, level, test date and colour, shown back on the home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsAreKeptAndShownOnTheHome() throws Exception {
        PausedExecutorService background = AppTestSupport.pauseAsyncTasks();
        ActivityController<GeneralKnowledgeActivity> controller = AppTestSupport.openHome(background);
        GeneralKnowledgeActivity home = controller.get();
        home.findViewById(R.id.genMenuSetting).performClick();
        // Robolectric only records the started intent, so the settings activity is built from it
        // by hand below.
        Intent open = shadowOf(home).getNextStartedActivity();
        // The home is paused while settings are open, so the later resume goes through the home's
        // return path, where the new values are expected to appear.
        controller.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

        ((EditTextPreference) settings.findPreference("key_user_name")).setText("Lan");

        // The level preference starts an activity instead of showing a dialog, and this checks
        // which activity it targets.
        Intent chooseLevel = settings.findPreference("key_user_level").getIntent();
        assertEquals(SimpleSelectLevelActivity.class.getName(), chooseLevel.getComponent().getClassName());
        // A click on N3 in the chooser is what the "N3" label check further down relies on.
        Robolectric.buildActivity(SimpleSelectLevelActivity.class, chooseLevel).setup().get()
                .findViewById(R.id.levelNameN3).performClick();

        DatePickerPreference date = (DatePickerPreference) settings.findPreference("key_test_date");
        // The dialog is never shown, so its view is created and bound by hand.
        DatePicker picker = (DatePicker) date.onCreateDialogView();
        date.onBindDialogView(picker);
        // The expected value is the date the picker starts from; DatePicker months are zero-based.
        assertEquals("2014-11-1", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        // Month 6 is July in DatePicker's zero-based months, so the home is expected to show
        // "2027-7-5", a one-based month.
        picker.updateDate(2027, 6, 5);
        // Passing true closes the dialog as a positive answer, which is the case that keeps the
        // picked date.
        date.onDialogClosed(true);
        // Binding again reads the saved date back, so a month of 6 shows it survived unchanged.
        date.onBindDialogView(picker);
        assertEquals(6, picker.getMonth());

        ColorSelectPreference colour = (ColorSelectPreference) settings.findPreference("setting_user_color");
        // The colour dialog view is inflated by hand so its buttons can be clicked without a shown
        // dialog.
        View colours = View.inflate(settings, R.layout.colorselect, null);
        colour.onBindDialogView(colours);
        colours.findViewById(R.id.button_c1).performClick();
        colour.onDialogClosed(true);

        controller.resume();
        assertEquals("Lan", ((TextView) home.findViewById(R.id.genMenuUserName)).getText().toString());
        assertEquals("N3", ((TextView) home.findViewById(R.id.genMenuUserLevel)).getText().toString());
        assertEquals("2027-7-5", ((TextView) home.findViewById(R.id.genMenuUserTimeToTest)).getText().toString());
        // The first colour button is expected to store pure red.
        assertEquals(Color.rgb(255, 0, 0), GlobalPreference.getInstance().getUserColor());
        // The tabs are built again on return: the grammar tab lists the new level's grammars.
        AppTestSupport.settle(background);
        ((ViewPager) home.findViewById(R.id.general_pager)).setCurrentItem(1);
        AppTestSupport.settle(background);
        // Level N3 corresponds to "3" in the database, so the list must hold every grammar of that
        // level.
        assertEquals(DatabaseTransactions.getInstance(home).getAllGrammarsHavingLevel("3").size(),
                ((ListView) home.findViewById(R.id.genGrammarList)).getAdapter().getCount());
    }
}

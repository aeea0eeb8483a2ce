/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that reads and writes
 * named settings: grammar browsing state, font sizes, test date parts, user profile values,
 * content database versions and update flags, and practice data versions kept per type and level.
 * Whichever getInstance overload runs first creates the single instance and binds the static
 * preferences handle; every instance method goes through that handle, so getInstance must be
 * called before any accessor. Each getter returns a fixed or helper-supplied default when its key
 * is absent, and most setters write one key through an editor and commit it at once. All accessors
 * are synchronized on the singleton, so reads and writes from different threads are serialized.
 */
package com.evrotec.luyenthitiengnhat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.evrotec.luyenthitiengnhat.appInfor.AppInfor;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.generalpratice.PracticeListBaseFragment;

public class GlobalPreference {
    private static final int DEF_COL = Color.rgb(255, 165, 0);
    private static final int DEF_BACK_COL = Color.WHITE;

    /**
     * Each constant is the literal key under which a value is saved in the default preferences
     * file, so changing a string leaves values saved under the old text unreachable by these
     * accessors.
     */
    public static final String PREFERENCES_KEY_MAIN_ACTIVITY = "main_activity";
    public static final String PREFERENCES_KEY_GRAMMAR_STATE = "grammar_state";
    public static final String PREFERENCES_KEY_GRAMMAR_CURRENT_LEVEL = "grammar_current_level";
    public static final String PREFERENCES_KEY_GRAMMAR_CURRENT_CATEGORY = "grammar_current_category";
    public static final String PREFERENCES_KEY_INIT_STATE = "init_state";
    public static final String PREFERENCES_KEY_COLOR_SELECT = "color_select";
    public static final String PREFERENCES_KEY_BACKGROUND = "background";
    public static final String PREFERENCES_KEY_BACKGROUND_BLACK = "background_black";
    public static final String PREFERENCES_KEY_GRAMMAR_DETAIL_FONT_SIZE = "grammar_detail_font_size";
    public static final String PREFERENCES_KEY_DB_TEST_VERSION = "database_test_version";
    public static final String PREFERENCES_KEY_WEB_VIEW_FONT_SIZE = "web_view_font_size";
    public static final String PREFERENCES_KEY_ALARM_RUNNING = "alarm_running";
    public static final String PREFERENCES_KEY_VERSION_RUNNING = "version_running";
    public static final String PREFERENCES_KEY_FONT_SIZE = "font_size";
    public static final String PREFERENCES_KEY_REMIND_TIME = "remind_time";
    public static final String PREFERENCES_KEY_REMINDER = "reminder";
    public static final String PREFERENCES_KEY_REMIND_REPEAT = "remind_repeat";
    public static final String PREFERENCES_KEY_TEST_DATE = "key_test_date";
    public static final String PREFERENCES_KEY_TEST_DATE_DAY = "key_test_date_day";
    public static final String PREFERENCES_KEY_TEST_DATE_MONTH = "key_test_date_month";
    public static final String PREFERENCES_KEY_TEST_DATE_YEAR = "key_test_date_year";
    /**
     * Keys are matched whole, so this entry is separate from the longer keys below that begin with
     * the same text, such as the per-content update flags.
     */
    public static final String PREFERENCES_KEY_DB_UPDATE = "database_update_";
    public static final String PREFERENCES_KEY_DB_TEST_UPDATE = "database_update_test";
    public static final String PREFERENCES_KEY_DB_READING_UPDATE = "database_update_reading";
    public static final String PREFERENCES_KEY_DB_VOCA_UPDATE = "database_update_voca";
    public static final String PREFERENCES_KEY_DB_GRAMMAR_UPDATE = "database_update_grammar";
    public static final String PREFERENCES_KEY_DB_VOCA_VERSION = "database_voca_version";
    public static final String PREFERENCES_KEY_DB_READING_VERSION = "database_reading_version";
    public static final String PREFERENCES_KEY_DB_GRAMMAR_VERSION = "database_grammar_version";
    public static final String PREFERENCES_KEY_DB_VERSION = "database_version";
    public static final String PREFERENCES_KEY_REPEATE_UPDATE = "database_update_repeat";
    public static final String PREFERENCES_KEY_ICON_THEME = "icon_theme";
    public static final String PREFERENCES_KEY_LATESTVERSION_GRAMMAR = "database_latest_grammar";
    public static final String PREFERENCES_KEY_LATESTVERSION_VOCA = "database_latest_voca";
    public static final String PREFERENCES_KEY_LATESTVERSION_READING = "database_latest_reading";
    public static final String PREFERENCES_KEY_LATESTVERSION_TEST = "database_latest_test";
    public static final String PREFERENCES_KEY_GETTING_UPDATE = "database_getting_update_file";
    public static final String PREFERENCES_KEY_EXTRACT = "database_extract_file";
    public static final String PREFERENCES_KEY_FIRST_LAUNCH = "first_launch";
    public static final String PREFERENCES_KEY_SIMPLE_PRAC_QUESTION_SIZE = "simple_prac_question_size";
    public static final String PREFERENCES_KEY_SIMPLE_PRAC_ANSWER_SIZE = "simple_prac_answer_size";
    public static final String PREFERENCES_KEY_USER_NAME = "key_user_name";
    public static final String PREFERENCES_KEY_USER_LEVEL = "key_user_level";
    public static final String PREFERENCES_KEY_USER_COLOR = "setting_user_color";
    public static final String PREFERENCES_FIRST_START = "first_start";
    public static final String PREFERENCES_HAVE_UPDATE = "have_update";
    public static final String PREFERENCES_KEY_COMMON_TEST_WEBVIEW_SIZE = "common_test_web_view_size";
    public static final String PREFERENCES_KEY_FACE_SHARE_LAUNCH_TIME = "face_share_launch_time";
    public static final String PREFERENCES_KEY_IMAGE_USER = "key_user_image";
    public static final String PREFERENCES_KEY_VERSION_CODE = "version_code";
    public static final String PREFERENCES_KEY_DATA_EXTRACT = "database_data_extract_file";
    public static final String PREFERENCES_KEY_IS_INITIALIZED_SUBSCRIPTION = "is_initialized_subscription";
    public static final String PREFERENCES_KEY_UPGRADE_DB_2 = "upgradedDatabase2";
    /**
     * Holds the same text as PREFERENCES_KEY_PRACTICE_TEST_VERSION, so both constants name one
     * stored entry.
     */
    public static final String PREFERENCES_KEY_SERVER_PRACTICE_VERSION = "database_practice_test_version";
    public static final String PREFERENCES_KEY_PRACTICE_GRAMMAR_VERSION = "database_practice_grammar_version";
    public static final String PREFERENCES_KEY_PRACTICE_VOCA_VERSION = "database_voca_grammar_version";
    public static final String PREFERENCES_KEY_PRACTICE_KANJI_VERSION = "database_practice_kanji_version";
    public static final String PREFERENCES_KEY_PRACTICE_READING_VERSION = "database_practice_voca_version";
    public static final String PREFERENCES_KEY_PRACTICE_TEST_VERSION = "database_practice_test_version";
    /**
     * Static handle assigned only when the instance is first created; it stays null until a
     * getInstance overload has run, and every instance method dereferences it.
     */
    private static SharedPreferences sharedPreferences;
    private static GlobalPreference instance = null;
    private static Context appContext;

    /**
     * Binds to the application context rather than the one passed in, so the stored handle and
     * context are not tied to an activity's lifetime. Once the instance exists, later calls ignore
     * their argument and return the same object, whichever overload created it.
     */
    public synchronized static GlobalPreference getInstance(Context context) {
        if (instance == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            instance = new GlobalPreference();
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Same lazy creation as the overload above, but the context comes from AppInfor.getContext(),
     * so callers without a context of their own can still obtain the singleton.
     */
    public synchronized static GlobalPreference getInstance() {
        if (instance == null) {
            appContext = AppInfor.getContext();
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppInfor.getContext());
            instance = new GlobalPreference();

        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance, which keeps one object and therefore one
     * lock for all synchronized accessors.
     */
    private GlobalPreference() {

    }

    /**
     * check if the extracting is success
     *
     * @return true or false
     */
    public synchronized boolean isExtractSuccess() {
        // Defaults to true, so before any extraction result is recorded this reports success;
        // isDataExtractSuccess uses its own key and defaults to false instead.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_EXTRACT, true);
    }

    /**
     * set the success of extract
     *
     * @param value: true or false
     */
    public synchronized void setExtractSuccess(boolean value) {
        // commit writes to storage on the calling thread before returning, so the value is
        // persisted by the time this method returns; every single-value setter below uses the same
        // edit, put, commit sequence.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_EXTRACT, value);
        editor.commit();
    }


    /**
     * check if this is first time running application
     *
     * @return true or false
     */
    public synchronized boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) has been stored, so a fresh install or cleared
        // app data reads as a first launch.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_FIRST_LAUNCH, true);
    }

    /**
     * set a mark indicate that the first running is done
     *
     * @param value: true or false
     */
    public synchronized void setFirstLaunch(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_FIRST_LAUNCH, value);
        editor.commit();
    }

    // luu state hien tai cua grammar ma hoac level hoac category
    public synchronized void setGrammarState(String state) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_GRAMMAR_STATE, state);
        editor.commit();
    }

    public synchronized String getGrammarState() {
        // Returns "level" when nothing is stored; any other string saved through setGrammarState
        // comes back unchanged, with no check against allowed values.
        return sharedPreferences.getString(PREFERENCES_KEY_GRAMMAR_STATE, "level");
    }

    // level hien tai cua grammar
    public synchronized void setGrammarCurrentLevel(int level) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_GRAMMAR_CURRENT_LEVEL, level);
        editor.commit();
    }

    public synchronized int getGrammarCurrentLevel() {
        // Defaults to 1; no range check is applied, so whatever int was saved, negatives included,
        // is returned.
        return sharedPreferences.getInt(PREFERENCES_KEY_GRAMMAR_CURRENT_LEVEL, 1);
    }

    // category hien tai cua grammar
    public synchronized void setGrammarCurrentCategory(int category) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_GRAMMAR_CURRENT_CATEGORY, category);
        editor.commit();
    }

    public synchronized int getGrammarCurrentCategory() {
        // Defaults to 3 and is stored under its own key, so saving a level leaves the saved
        // category unchanged and the reverse.
        return sharedPreferences.getInt(PREFERENCES_KEY_GRAMMAR_CURRENT_CATEGORY, 3);
    }

    // font size cua grammar detail
    public synchronized void setGrammarDetailFontSize(int size) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_GRAMMAR_DETAIL_FONT_SIZE, size);
        editor.commit();
    }

    public synchronized int getGrammarDetailFontSize() {
        // Returns -1 until a size has been saved, so callers must treat -1 as no saved size;
        // getWebViewFontSize uses the same -1 default under its own key.
        return sharedPreferences.getInt(PREFERENCES_KEY_GRAMMAR_DETAIL_FONT_SIZE, -1);
    }

    // font size cua web view

    public synchronized void setWebViewFontSize(int size) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_WEB_VIEW_FONT_SIZE, size);
        editor.commit();
    }

    public synchronized int getWebViewFontSize() {
        return sharedPreferences.getInt(PREFERENCES_KEY_WEB_VIEW_FONT_SIZE, -1);
    }

    // version cua database
    public synchronized void setDBVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_DB_VERSION, version);
        editor.commit();
    }

    public synchronized int getDBVersion() {
        // The default is obtained from LhpDatabaseHelper on each read while the key is absent, so
        // until setDBVersion runs the result follows that helper; once a value is stored it is
        // returned regardless of the helper.
        return sharedPreferences.getInt(PREFERENCES_KEY_DB_VERSION, LhpDatabaseHelper.getOldDbVersion());
    }

    // trang thai cap nhat database
    public synchronized boolean isDBUpdated() {
        // Defaults to false, whereas the grammar, voca, reading and test update flags below
        // default to true.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DB_UPDATE, false);
    }

    public synchronized void setDBUpdated(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DB_UPDATE, value);
        editor.commit();
    }

    //version  cua grammar
    public synchronized void setDBGrammarVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_DB_GRAMMAR_VERSION, version);
        editor.commit();
    }

    public synchronized int getDBGrammarVersion() {
        // Same fallback rule as getDBVersion: the helper's grammar version is returned only while
        // nothing has been stored under this key.
        return sharedPreferences.getInt(PREFERENCES_KEY_DB_GRAMMAR_VERSION, LhpDatabaseHelper.getDbGrammarVersion());
    }

    // version cua voca
    public synchronized void setDBVocaVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_DB_VOCA_VERSION, version);
        editor.commit();
    }

    public synchronized int getDBVocaVersion() {
        // Falls back to the helper's voca version only while the key is absent; a stored value
        // always takes precedence.
        return sharedPreferences.getInt(PREFERENCES_KEY_DB_VOCA_VERSION, LhpDatabaseHelper.getDbVocaVersion());
    }

    // version of test
    public synchronized void setDBTestVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_DB_TEST_VERSION, version);
        editor.commit();
    }

    public synchronized int getDBTestVersion() {
        // Falls back to the helper's test version only while the key is absent; a stored value
        // always takes precedence.
        return sharedPreferences.getInt(PREFERENCES_KEY_DB_TEST_VERSION, LhpDatabaseHelper.getDbTestVersion());
    }

    // verion of reading
    public synchronized void setDBReadingVersion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_DB_READING_VERSION, version);
        editor.commit();
    }

    public synchronized int getDBReadingVersion() {
        // Falls back to the helper's reading version only while the key is absent; a stored value
        // always takes precedence.
        return sharedPreferences.getInt(PREFERENCES_KEY_DB_READING_VERSION, LhpDatabaseHelper.getDbReadingVersion());
    }

    // cap nhat database grammar
    public synchronized boolean isDBGrammarUpdated() {
        // Defaults to true, so a grammar database with no recorded update state reads as already
        // updated.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DB_GRAMMAR_UPDATE, true);
    }

    public synchronized void setDBGrammarUpdated(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DB_GRAMMAR_UPDATE, value);
        editor.commit();
    }

    // update voca
    public synchronized boolean isDBVocaUpdated() {
        // Same true default as the grammar flag, kept under a separate key so each content type is
        // tracked on its own.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DB_VOCA_UPDATE, true);
    }

    public synchronized void setDBVocaUpdated(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DB_VOCA_UPDATE, value);
        editor.commit();
    }

    // update reading

    public synchronized boolean isDBReadingUpdated() {
        // Defaults to true like the other per-content flags; writing it does not touch the
        // grammar, voca or test flags.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DB_READING_UPDATE, true);
    }

    public synchronized void setDBReadingUpdated(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DB_READING_UPDATE, value);
        editor.commit();
    }

    // update test

    public synchronized boolean isDBTestUpdated() {
        // Defaults to true like the other per-content flags and is independent of the general flag
        // read by isDBUpdated.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DB_TEST_UPDATE, true);
    }

    public synchronized void setDBTestUpdated(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DB_TEST_UPDATE, value);
        editor.commit();
    }

    // cho phep lap lai viec cap nhat, default la true

    public synchronized boolean isRepeatUpdate() {
        return sharedPreferences.getBoolean(PREFERENCES_KEY_REPEATE_UPDATE, true);
    }

    public synchronized void setRepeatUpdate(boolean value) {
        // Committed immediately, so the choice holds across restarts until set again.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_REPEATE_UPDATE, value);
        editor.commit();
    }

    // dang tai file cap nhat hay khong
    public synchronized boolean isGettingUpdateFile() {
        // Defaults to false; the flag persists across restarts, so it stays as last set until
        // setGettingUpdateFile is called again.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_GETTING_UPDATE, false);
    }

    public synchronized void setGettingUpdateFile(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_GETTING_UPDATE, value);
        editor.commit();
    }

    // version moi nhat lay tu file cap nhat

    public synchronized int getLastestVersionGrammarFromFileFile() {
        // Returns 1 when no version has been recorded from an update file. These keys are separate
        // from the DB version getters above, which default to helper values rather than 1.
        return sharedPreferences.getInt(PREFERENCES_KEY_LATESTVERSION_GRAMMAR, 1);
    }

    public synchronized void setLastestVersionGrammarFromFile(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_LATESTVERSION_GRAMMAR, version);
        editor.commit();
    }

    public synchronized int getLastestVersionVocaFromFileFile() {
        // Same default of 1 as the grammar variant, stored under its own key.
        return sharedPreferences.getInt(PREFERENCES_KEY_LATESTVERSION_VOCA, 1);
    }

    public synchronized void setLastestVersionVocaFromFile(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_LATESTVERSION_VOCA, version);
        editor.commit();
    }

    public synchronized int getLastestVersionReadingFromFileFile() {
        return sharedPreferences.getInt(PREFERENCES_KEY_LATESTVERSION_READING, 1);
    }

    public synchronized void setLastestVersionReadingFromFile(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_LATESTVERSION_READING, version);
        editor.commit();
    }

    public synchronized int getLastestVersionTestFromFileFile() {
        return sharedPreferences.getInt(PREFERENCES_KEY_LATESTVERSION_TEST, 1);
    }

    public synchronized void setLastestVersionTestFromFile(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_LATESTVERSION_TEST, version);
        editor.commit();
    }

    /**
     * Records lines 0 to 3 of the update file (grammar, vocabulary, reading, test) as the latest
     * versions from file. A line that fails to parse stops the remaining setters. Setters before
     * it have already stored their values.
     */
    public synchronized void setLastestVersionsFromFile(String[] versions) {
        // Example: {"5", "7", "x", "9"} stores grammar 5 and voca 7, then parsing "x" throws and
        // reading and test keep their old values. A null array, or one with fewer than four
        // entries, also throws inside the try and is swallowed the same way; entries past index 3
        // are ignored. The nested setters are synchronized too, which is allowed because the
        // monitor is reentrant.
        try {
            setLastestVersionGrammarFromFile(Integer.parseInt(versions[0]));
            setLastestVersionVocaFromFile(Integer.parseInt(versions[1]));
            setLastestVersionReadingFromFile(Integer.parseInt(versions[2]));
            setLastestVersionTestFromFile(Integer.parseInt(versions[3]));
        } catch (Exception e) {
        }
    }

    public synchronized void setSimplePracQuestionFontSize(int size) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_SIMPLE_PRAC_QUESTION_SIZE, size);
        editor.commit();
    }

    public synchronized int getSimplePracQuestionFontSize() {
        // Question and answer sizes both default to 12 and are stored separately, so changing one
        // leaves the other as it was.
        return sharedPreferences.getInt(PREFERENCES_KEY_SIMPLE_PRAC_QUESTION_SIZE, 12);
    }

    public synchronized void setTestDateDay(int day) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_TEST_DATE_DAY, day);
        editor.commit();
    }

    public synchronized int getTestDateDay() {
        // The day, month and year numbers and the string from getTestDate live under four
        // independent keys; setting any one does not update the others, so code that changes the
        // date must write every form it later reads.
        return sharedPreferences.getInt(PREFERENCES_KEY_TEST_DATE_DAY, 1);
    }

    public synchronized void setTestDateMonth(int month) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_TEST_DATE_MONTH, month);
        editor.commit();
    }

    public synchronized int getTestDateMonth() {
        // Defaults to 12; stored as given, with no check that it is a valid month number.
        return sharedPreferences.getInt(PREFERENCES_KEY_TEST_DATE_MONTH, 12);
    }

    public synchronized void setTestDateYear(int year) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_TEST_DATE_YEAR, year);
        editor.commit();
    }

    public synchronized int getTestDateYear() {
        // Defaults to a fixed year; like day and month it is stored without validation.
        return sharedPreferences.getInt(PREFERENCES_KEY_TEST_DATE_YEAR, 2014);
    }

    public synchronized void setTestDate(String date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_TEST_DATE, date);
        editor.commit();
    }

    public synchronized String getTestDate() {
        // The default is a fixed year-month-day string; this class never parses it or compares it
        // with the three numeric parts.
        return sharedPreferences.getString(PREFERENCES_KEY_TEST_DATE, "2014-12-01");
    }

    public synchronized void setImageUserString(String image) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_IMAGE_USER, image);
        editor.commit();
    }

    public synchronized String getImageUserString() {
        // Returns an empty string when nothing is saved; passing null to setImageUserString
        // removes the key in SharedPreferences, so the getter then falls back to this empty
        // default.
        return sharedPreferences.getString(PREFERENCES_KEY_IMAGE_USER, "");
    }

    public synchronized void setSimplePracAnsFontSize(int size) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_SIMPLE_PRAC_ANSWER_SIZE, size);
        editor.commit();
    }

    public synchronized int getSimplePracAnsFontSize() {
        // Defaults to 12, independent of the question size key.
        return sharedPreferences.getInt(PREFERENCES_KEY_SIMPLE_PRAC_ANSWER_SIZE, 12);
    }

    public synchronized void setUserName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_USER_NAME, name);
        editor.commit();
    }

    public synchronized String getUserName() {
        // With no stored name a fixed placeholder is returned rather than null or empty; saving
        // null through setUserName removes the key and brings that placeholder back.
        return sharedPreferences.getString(PREFERENCES_KEY_USER_NAME, "Nobita");
    }

    public synchronized void setUserLevel(int level) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_USER_LEVEL, level);
        editor.commit();
    }

    public synchronized int getUserLevel() {
        // Defaults to 2; no range check is applied on write or read.
        return sharedPreferences.getInt(PREFERENCES_KEY_USER_LEVEL, 2);
    }

    public synchronized int getUserColor() {
        // No setter for this key exists in this class. Color.rgb packs an opaque ARGB int, so the
        // default here is 0xFF2E8B57.
        return sharedPreferences.getInt(PREFERENCES_KEY_USER_COLOR, Color.rgb(46, 139, 87));
    }

    public synchronized void setFirstStart(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_FIRST_START, value);
        editor.commit();
    }

    public synchronized boolean getFirstStart() {
        // Defaults to false while isFirstLaunch defaults to true; the two keys are independent and
        // neither setter touches the other.
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_START, false);
    }

    public synchronized void setHaveUpdate(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_HAVE_UPDATE, value);
        editor.commit();
    }

    public synchronized boolean getHaveUpdate() {
        // Reads false until setHaveUpdate(true) has been stored.
        return sharedPreferences.getBoolean(PREFERENCES_HAVE_UPDATE, false);
    }

    public synchronized void setCommonTestWebViewSize(int size) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_COMMON_TEST_WEBVIEW_SIZE, size);
        editor.commit();
    }

    public synchronized int getCommonTestWebViewSize() {
        // Defaults to 300; the value is stored as given, in whatever unit callers pass to the
        // setter.
        return sharedPreferences.getInt(PREFERENCES_KEY_COMMON_TEST_WEBVIEW_SIZE, 300);
    }

    public synchronized void setShareLaunchTime(String time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCES_KEY_FACE_SHARE_LAUNCH_TIME, time);
        editor.commit();
    }

    public synchronized String getShareLaunchTime() {
        // Empty string when nothing is stored; the time is kept as whatever string the caller
        // supplied, with no format imposed here.
        return sharedPreferences.getString(PREFERENCES_KEY_FACE_SHARE_LAUNCH_TIME, "");
    }

    public synchronized boolean isDataExtractSuccess() {
        // Defaults to false, the reverse of isExtractSuccess, and uses its own key, so the two
        // results are tracked separately.
        return sharedPreferences.getBoolean(PREFERENCES_KEY_DATA_EXTRACT, false);
    }

    public synchronized void setDataExtractSuccess(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCES_KEY_DATA_EXTRACT, value);
        editor.commit();
    }

    public synchronized int getPracticeGrammarVerion() {
        // The practice version keys without a level suffix default to 1, while the per-level keys
        // built by getServerPracticeDataVerion default to 0; a suffixed key never equals its base,
        // so the two sets never share an entry.
        return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_GRAMMAR_VERSION, 1);
    }

    public synchronized void settPracticeGrammarVerion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_PRACTICE_GRAMMAR_VERSION, version);
        editor.commit();
    }

    public synchronized int getPracticeVocaVerion() {
        // Default 1, stored under its own practice voca key, apart from the database voca version
        // key above.
        return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_VOCA_VERSION, 1);
    }

    public synchronized void setPracticeVocaVerion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_PRACTICE_VOCA_VERSION, version);
        editor.commit();
    }

    public synchronized int getPracticeReadingVerion() {
        // Default 1; the stored key text is used as is and is separate from the database reading
        // version key.
        return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_READING_VERSION, 1);
    }

    public synchronized void setPracticeReadingVerion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_PRACTICE_READING_VERSION, version);
        editor.commit();
    }


    public synchronized int getPracticeKanjiVerion() {
        // Default 1, stored under the kanji practice key, which has no database version
        // counterpart in this class.
        return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_KANJI_VERSION, 1);
    }

    public synchronized void setPracticeKanjiVerion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_PRACTICE_KANJI_VERSION, version);
        editor.commit();
    }

    public synchronized int getPracticeTestVerion() {
        // The key for this pair has the same text as PREFERENCES_KEY_SERVER_PRACTICE_VERSION, so
        // these accessors read and write the entry behind both names.
        return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_TEST_VERSION, 1);
    }

    public synchronized void setPracticeTestVerion(int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_KEY_PRACTICE_TEST_VERSION, version);
        editor.commit();
    }

    /**
     * Builds the key by appending "_level" and the level number to the type's base practice key;
     * for example GRAMMAR with level 3 reads "database_practice_grammar_version_level3". Returns 0
     * when that key is absent or the type has no case, and a null type throws NullPointerException
     * from the switch.
     */
    public synchronized int getServerPracticeDataVerion(PracticeListBaseFragment.PRACTICE_TYPE type, int level) {
        switch (type) {
            case GRAMMAR:
                return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_GRAMMAR_VERSION + "_level" + level, 0);
            case VOCA:
                return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_VOCA_VERSION + "_level" + level, 0);
            case READING:
                return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_READING_VERSION + "_level" + level, 0);
            case KANJI:
                return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_KANJI_VERSION + "_level" + level, 0);
            case TEST:
                return sharedPreferences.getInt(PREFERENCES_KEY_PRACTICE_TEST_VERSION + "_level" + level, 0);
            default:
                return 0;
        }
    }

    /**
     * Uses the same key scheme as the getter, so a value set for KANJI at level 2 is read back by
     * getServerPracticeDataVerion with KANJI and 2. For a type with no case the editor stays empty
     * and the commit stores nothing new.
     */
    public synchronized void setServerPracticeDataVerion(PracticeListBaseFragment.PRACTICE_TYPE type, int level, int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (type) {
            case GRAMMAR:
                editor.putInt(PREFERENCES_KEY_PRACTICE_GRAMMAR_VERSION + "_level" + level, version);
                break;
            case VOCA:
                editor.putInt(PREFERENCES_KEY_PRACTICE_VOCA_VERSION + "_level" + level, version);
                break;
            case READING:
                editor.putInt(PREFERENCES_KEY_PRACTICE_READING_VERSION + "_level" + level, version);
                break;
            case KANJI:
                editor.putInt(PREFERENCES_KEY_PRACTICE_KANJI_VERSION + "_level" + level, version);
                break;
            case TEST:
                editor.putInt(PREFERENCES_KEY_PRACTICE_TEST_VERSION + "_level" + level, version);
                break;
        }
        // A single commit after the switch saves whichever put ran; no branch needs its own
        // commit.
        editor.commit();
    }
}

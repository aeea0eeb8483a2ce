/*
 * Shows a Japanese vocabulary browser that switches between a fixed list of thirty lessons and an
 * expandable word list for the user's current level. onActivityCreated looks up the views.
 * onResume rereads color and level from GlobalPreference and returns to the lesson list. Picking a
 * lesson, or pressing the "All" button, hides that list and starts GetVocaTask, which loads words
 * off the main thread and then fills MyExpandableListAdapterInner. The fields groups, meaning and
 * vocaLevel are shared by the fragment, its listeners and the task, so findAllViews must run
 * before showAllLessons or showAllVoca touch any view.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Word;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;
import com.evrotec.luyenthitiengnhat.utils.injection.Injection;

import java.util.List;

public class GeneralKnowledgeVocaFragment extends AbstracBaseFragment {
    private ProgressBar genVocaProgressBar;
    private ExpandableListView genVocaListView;
    private ListView genVocaLessonListView;
    /**
     * Headwords shown as the expandable group rows, rebuilt by GetVocaTask on each load; index i
     * here belongs to the same word as row i of meaning.
     */
    private String[] groups;
    /**
     * For each word, slot [0] holds the meaning (rendered as HTML) and slot [1] holds the
     * hiragana; both appear under the group with the same index.
     */
    private String[][] meaning;
    private TextView genVocaAllBtn;
    private TextView genVocaLessonBtn;
    private String vocaLesson = "0";
    /**
     * Level passed to every load; the "1" default is replaced in onResume by the stored user
     * level, so a stored level of 3 becomes "3".
     */
    private String vocaLevel = "1";
    private int commonColor;
    private LinearLayout genVocaHeaderAll;
    private LinearLayout genVocaHeaderLesson;
    MyExpandableListAdapterInner listViewAdapter;

    /**
     * Thirty fixed titles; a row's position plus one is the lesson number sent to the query, so
     * row 0 loads lesson "1" and row 29 loads lesson "30".
     */
    private String[] lessonList = {
            "Lesson 1",
            "Lesson 2",
            "Lesson 3",
            "Lesson 4",
            "Lesson 5",
            "Lesson 6",
            "Lesson 7",
            "Lesson 8",
            "Lesson 9",
            "Lesson 10",
            "Lesson 11",
            "Lesson 12",
            "Lesson 13",
            "Lesson 14",
            "Lesson 15",
            "Lesson 16",
            "Lesson 17",
            "Lesson 18",
            "Lesson 19",
            "Lesson 20",
            "Lesson 21",
            "Lesson 22",
            "Lesson 23",
            "Lesson 24",
            "Lesson 25",
            "Lesson 26",
            "Lesson 27",
            "Lesson 28",
            "Lesson 29",
            "Lesson 30"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injection.inject(this, GeneralKnowledgeVocaFragment.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findAllViews must run before onResume, which calls showAllLessons on these fields. Its
        // lookups go through the activity, so this fragment's layout has to be in the activity's
        // hierarchy by now.
        findAllViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_knowledge_voca_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Color and level are reread on every resume, so a preference changed elsewhere takes
        // effect when the user comes back.
        commonColor = GlobalPreference.getInstance().getUserColor();
        vocaLevel = String.valueOf(GlobalPreference.getInstance().getUserLevel());
        if (genVocaHeaderAll != null) StyleUtils.applyStyle(genVocaHeaderAll);
        if (genVocaHeaderLesson != null) StyleUtils.applyStyle(genVocaHeaderLesson);
        if (genVocaLessonListView != null) {
            BaseAdapter adapter = (BaseAdapter) genVocaLessonListView.getAdapter();
            // Redraws the existing rows so that each icon background picks up the current user
            // color.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        // Every resume returns to the lesson list and hides any word list that was open.
        showAllLessons();
    }

    /**
     * this method shows all vocabulary of a specific lesson
     */

    private void showAllVoca(String vocaLevel, String vocaLesson) {
        // The lesson list is hidden at once, but the word list only becomes visible when the task
        // delivers a non-null result.
        genVocaLessonListView.setVisibility(View.INVISIBLE);
        // Level goes first and lesson second; GetVocaTask reads them back as params[0] and
        // params[1].
        new GetVocaTask(getActivity()).execute(vocaLevel, vocaLesson);
    }

    /**
     * this method shows all vocabulary lessons for user can choice to learning
     */
    public void showAllLessons() {
        hideProgressBar();
        genVocaLessonListView.setVisibility(View.VISIBLE);
        genVocaListView.setVisibility(View.INVISIBLE);
        // A fresh adapter is set on each call, so the rows are rebuilt from lessonList with the
        // current color.
        genVocaLessonListView.setAdapter(new VocaLessonAdapter());
        genVocaLessonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 29 map to lessons "1" to "30". vocaLevel is read at click time,
                // so it reflects the last onResume.
                showAllVoca(vocaLevel, String.valueOf(position + 1));
            }
        });
    }

    /**
     * Every lookup goes through the activity rather than this fragment's own view, so the ids must
     * be unique within the activity.
     */
    private void findAllViews() {
        genVocaHeaderAll = (LinearLayout) getActivity().findViewById(R.id.genVocaHeaderAll);
        genVocaHeaderLesson = (LinearLayout) getActivity().findViewById(R.id.genVocaHeaderLesson);
        genVocaListView = (ExpandableListView) getActivity().findViewById(R.id.genVocaListView);
        genVocaProgressBar = (ProgressBar) getActivity().findViewById(R.id.genVocaProgressBar);
        genVocaLessonListView = (ListView) getActivity().findViewById(R.id.genVocaLessonListView);
        genVocaAllBtn = (TextView) getActivity().findViewById(R.id.genVocaAllBtn);
        genVocaLessonBtn = (TextView) getActivity().findViewById(R.id.genVocaLessonBtn);

        // Both buttons share one listener type, which dispatches on the view id.
        genVocaAllBtn.setOnClickListener(new GenVocaOnClickListener());
        genVocaLessonBtn.setOnClickListener(new GenVocaOnClickListener());
    }

    class VocaLessonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lessonList.length;
        }

        @Override
        public Object getItem(int position) {
            return lessonList[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler above uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused, and only a missing row is inflated.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.vocabulary_lesson_list_item,
                        null);
            }

            TextView title = (TextView) convertView
                    .findViewById(R.id.vocabulary_lesson_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.vocaListLessonItemImageView);
            // The color is set on every bind because a recycled row may still carry the color from
            // an earlier pass.
            imageView.setBackgroundColor(GlobalPreference.getInstance().getUserColor());
            final String text = lessonList[position];
            title.setText(text); // set lesson for lesson name
            return convertView;
        }
    }

    private void showProgressBar() {
        // Views are touched only while the fragment is attached and has a view, so a task that
        // finishes after the fragment is gone leaves the bar alone.
        if (isAdded() && getView() != null && getActivity() != null) {
            genVocaProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (isAdded() && getView() != null && getActivity() != null) {
            genVocaProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public class GetVocaTask extends AsyncTask<String, Integer, List<Word>> {
        private Activity UIActivity = null;
        private Context context = null;
        ProgressBar loadingBar;
        TextView textView;
        /**
         * Saved from the parameters in doInBackground so that onPostExecute can choose how to
         * format the headwords.
         */
        String level = null;
        LhpDatabaseHelper helper = null;


        /**
         * The context is used both for the database lookup and, later, to build the list adapter.
         */
        public GetVocaTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query, so the bar is shown while the words load.
            showProgressBar();
        }

        @Override
        protected List<Word> doInBackground(String... params) {
            level = params[0];
            String lesson = params[1];

            // The database call takes the lesson first and the level second, the reverse of the
            // order passed to execute.
            return DatabaseTransactions.getInstance(context).getAllWordsHavingLevel(lesson, level);
        }

        @Override
        protected void onPostExecute(List<Word> result) {
            Log.i("TAG", "IO");
            // A null result leaves the screen as it is: the bar stays visible and the lesson list
            // stays hidden. An empty list produces an adapter with no groups.
            if (result != null) {
                groups = new String[result.size()];
                meaning = new String[result.size()][2];
                for (int i = 0; i < result.size(); i++) {
                    // Levels 1 to 3 show the kanji, or the hiragana when the kanji is empty. Level
                    // 4 shows the kanji with the hiragana in brackets, for example 食べる【たべる】. Level
                    // 5 shows the hiragana with the romaji, for example たべる【taberu】.
                    if (level.equals("1")) {
                        if (result.get(i).getVocaKanji().equals("")) {
                            groups[i] = result.get(i).getVocaHiragana();
                        } else {
                            groups[i] = result.get(i).getVocaKanji();
                        }
                    } else if (level.equals("2")) {
                        if (result.get(i).getVocaKanji().equals("")) {
                            groups[i] = result.get(i).getVocaHiragana();
                        } else {
                            groups[i] = result.get(i).getVocaKanji();
                        }
                    } else if (level.equals("3")) {
                        if (result.get(i).getVocaKanji().equals("")) {
                            groups[i] = result.get(i).getVocaHiragana();
                        } else {
                            groups[i] = result.get(i).getVocaKanji();
                        }
                    } else if (level.equals("4")) {
                        groups[i] = result.get(i).getVocaKanji() + "【" + result.get(i).getVocaHiragana() + "】";
                    } else if (level.equals("5")) {
                        groups[i] = result.get(i).getVocaHiragana() + "【" + result.get(i).getVocaRomanji() + "】";
                    }
                    // Both slots are filled for every word, whatever the level.
                    meaning[i][1] = result.get(i).getVocaHiragana();
                    meaning[i][0] = result.get(i).getVocaMeaning();
                }
                hideProgressBar();
                genVocaListView.setVisibility(View.VISIBLE);
                // The adapter holds these arrays. A later load builds new arrays and a new adapter
                // instead of changing these ones.
                listViewAdapter = new MyExpandableListAdapterInner(context, groups, meaning);
                listViewAdapter.notifyDataSetChanged();
                genVocaListView.setAdapter(listViewAdapter);
            }
        }

    }

    /**
     * Presents each word as a group row with exactly one child row, which holds the word's
     * hiragana and meaning.
     */
    public class MyExpandableListAdapterInner extends BaseExpandableListAdapter {

        private LayoutInflater layoutInflater;
        private Context context;
        private String[] groups;
        private String[][] children;

        public MyExpandableListAdapterInner(Context context, String[] groups, String[][] children) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.groups = groups;
            this.children = children;
        }

        /** Methods for Group */

        @Override
        public Object getGroup(int groupPosition) {
            return groups[groupPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are group positions. They stay stable because each load creates a new adapter
            // instead of changing this one's arrays.
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return groups.length;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // The user color is read on each bind, so the text follows the current preference.
            int color = GlobalPreference.getInstance().getUserColor();
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_for_test_item,
                        null);
            }
            LinearLayout linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.GroupLinearLayout);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.GroupTextView01);

            // Even rows get the lighter gray and odd rows the darker one; for example, group 3
            // gets #dddddd. The text color is the same in both cases.
            if (groupPosition % 2 == 0) {
                linearLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                textView.setTextColor(color);
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#dddddd"));
                textView.setTextColor(color);
            }

            textView.setText(getGroup(groupPosition).toString());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /** Methods for Child */

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children[childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every word has exactly one child, so childPosition is always 0 in the child methods.
            return 1;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // Get color
            int color = GlobalPreference.getInstance().getUserColor();

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_for_test_item_2,
                        null);
            }

            LinearLayout childLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ChildLinearLayout);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.TextView00);
            TextView textView1 = (TextView) convertView
                    .findViewById(R.id.TextView01);
            // The child uses its group's parity, so an expanded word keeps its parent's shade.
            if (groupPosition % 2 == 0) {
                childLinearLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                textView.setTextColor(color);
                textView1.setTextColor(Color.DKGRAY);
            } else {
                childLinearLayout.setBackgroundColor(Color.parseColor("#dddddd"));
                textView.setTextColor(color);
                textView1.setTextColor(Color.DKGRAY);
            }

            // With childPosition 0 this reads children[groupPosition][0], the meaning, and parses
            // it as HTML so that markup in the stored text is rendered.
            Spanned html = Html.fromHtml(getChild(groupPosition, childPosition, 0).toString());

            // Index 1 is the hiragana stored by GetVocaTask.
            textView.setText(children[groupPosition][1]); //display hiragana
            textView1.setText(html); //display meaning
            return convertView;
        }

        /**
         * The third argument is not read; the lookup is children[groupPosition][childPosition].
         */
        public String getChild(int groupPosition, int childPosition, int i) {
            return children[groupPosition][childPosition];
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches a row's TextView in the view tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView textView;
    }

    /**
     * Lists plain strings and renders each one as HTML into the group text view of
     * layout_for_test_item.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context;
        private List<String> listOfWord;

        public ListViewAdapter(Context context, List<String> listOfWord) {
            this.context = context;
            this.listOfWord = listOfWord;
        }

        @Override
        public int getCount() {
            return listOfWord.size();
        }

        @Override
        public Object getItem(int position) {
            return listOfWord.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            String source = listOfWord.get(position);

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // get our layout and apply it to our View
                convertView = layoutInflater.inflate(
                        R.layout.layout_for_test_item, null);

                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.GroupTextView01);

                // now you need to save your holder so you dont need to
                // findViewById again
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder in its tag.
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                Spanned html = Html.fromHtml(source);
                holder.textView.setText(html);
            }

            return convertView;
        }
    }

    private class GenVocaOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; any other id is ignored.
            switch (v.getId()) {
                case R.id.genVocaAllBtn:
                    // Lesson "0" is passed instead of a lesson number, a value no lesson row can
                    // produce because rows start at 1.
                    showAllVoca(vocaLevel, "0");
                    break;
                case R.id.genVocaLessonBtn:
                    showAllLessons();
                    break;
                default:
                    break;
            }
        }
    }
}

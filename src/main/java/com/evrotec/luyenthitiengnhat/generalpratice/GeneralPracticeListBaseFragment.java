/*
 * Base screen that lists practice sets. onCreateView inflates the list and progress bar, attaches
 * PracticeListAdapter and calls getQuestionSetTitle, which runs GetQuestionSet. That task hides
 * the list, calls the getQuestionSetList hook on a background thread, then shows the list and
 * sends row clicks to the startNewPracticeActivity hook with the row's id and the user level.
 * questionSet and questionSetId are parallel lists shared by the task, the adapter and subclasses,
 * and a "data found" label with id -1 marks the single no-data row.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeListBaseFragment extends AbstracBaseFragment {

    public ListView genPracticeListView;
    public ProgressBar progressBar;
    /**
     * Row labels, with questionSetId holding the id for the same index. The adapter reads these
     * fields on every call, so when a subclass assigns new lists they are seen once the adapter is
     * set again.
     */
    public List<String> questionSet = new ArrayList<String>();
    public List<Integer> questionSetId = new ArrayList<Integer>();
    public PracticeListAdapter practiceListAdapter;
    /**
     * Hold the set id and level of the last clicked row.
     */
    public String quesitonId = "";
    public String quesitonLevel = "";
    public String fragmentTitle = "";
    public GetQuestionSet getQuestionSet;
    public boolean isViewsCreated = false;
    public boolean myIsVisibleToUser = false;
    /**
     * Set in onPostExecute once loading has finished.
     */
    public boolean isLoaded = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.general_practice_list_main,
                container, false);
        genPracticeListView = (ListView) rootView.findViewById(R.id.genPracticeListView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.genPracticeProgressBar);

        practiceListAdapter = new PracticeListAdapter();

        genPracticeListView.setAdapter(practiceListAdapter);
        // The adapter is attached before any data exists, and the lists are reset so a recreated
        // view does not keep old rows. getQuestionSetTitle comes last because the task's
        // onPreExecute needs progressBar and genPracticeListView to be found already.
        questionSet = new ArrayList<String>();
        questionSetId = new ArrayList<Integer>();
        isViewsCreated = true;
        getQuestionSetTitle();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    class GetQuestionSet extends AsyncTask<Void, Void, List<Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background step and hides the list while it loads.
            progressBar.setVisibility(ProgressBar.VISIBLE);
            genPracticeListView.setVisibility(ListView.INVISIBLE);

        }

        @Override
        protected List<Object> doInBackground(Void... params) {
            // Runs off the UI thread, so overrides should only fill the lists and not touch views;
            // the task returns null and passes its data through the fields.
            getQuestionSetList();
            return null;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            super.onPostExecute(result);
            isLoaded = true;
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            genPracticeListView.setVisibility(ListView.VISIBLE);
            // Subclasses add the marker row when their count is zero, so this branch also handles
            // the no-data case; the else branch is reached only when getQuestionSetList left
            // questionSet empty, as the base no-op does.
            if (questionSet != null && questionSet.size() > 0) {
                // Setting the adapter again makes the list re-read lists that may have been
                // replaced.
                genPracticeListView.setAdapter(practiceListAdapter);

                genPracticeListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {

                                // Id -1 is the no-data marker, so clicking that row does nothing.
                                if (questionSetId != null
                                        && questionSetId.get(position) != -1) {

                                    if (position < questionSetId.size()) {

                                        quesitonId = String
                                                .valueOf(questionSetId
                                                        .get(position));

                                        // The level is read at click time, not when the list was
                                        // loaded.
                                        quesitonLevel = String
                                                .valueOf(GlobalPreference
                                                        .getInstance()
                                                        .getUserLevel());

                                        startNewPracticeActivity(quesitonLevel,
                                                quesitonId);
                                    }

                                }
                            }

                        });
            } else {
                // Adds the marker row, which the adapter renders as "No data found".
                questionSet.add("data found");
                questionSetId.add(-1);
                genPracticeListView.setAdapter(practiceListAdapter);
            }
        }
    }

    public void getQuestionSetTitle() {
        getQuestionSet = new GetQuestionSet();
        getQuestionSet.execute();
    }


    /**
     * Hook for subclasses; the base does nothing on click.
     */
    public void startNewPracticeActivity(String level, String questionTypeId) {

    }

    /**
     * Hook run from doInBackground; overrides fill questionSet and questionSetId together, index
     * for index.
     */
    public void getQuestionSetList() {

    }

    class PracticeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionSet.size();
        }

        @Override
        public Object getItem(int position) {
            return questionSet.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Always 0, so the click handler uses the position to look up questionSetId instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder viewHolder = null;

            // Child views are inflated and cached in a holder on first use; recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.reading_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.questionTitle = (TextView) row
                        .findViewById(R.id.reading_title);
                viewHolder.idStore = (TextView) row
                        .findViewById(R.id.reading_id_store);
                viewHolder.readingListItemImageView = (ImageView) row
                        .findViewById(R.id.readingListItemImageView);
                viewHolder.newImageView = (ImageView) row
                        .findViewById(R.id.newImageView);

                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }

            if (viewHolder != null) {

                // Normal rows show fragmentTitle plus the 1-based position, so position 0 with the
                // title "Grammar " reads "Grammar 1"; the marker row shows "No data found" and id
                // -1.
                if (questionSet != null
                        && questionSet.size() != 0
                        && !questionSet.get(position).equals(
                        "data found")) {
                    viewHolder.questionTitle.setText(fragmentTitle
                            + String.valueOf(position + 1));
                    viewHolder.idStore.setText(String
                            .valueOf(questionSetId.get(position)));
                } else {
                    viewHolder.questionTitle.setText("No data found");
                    viewHolder.idStore.setText(String.valueOf(-1));
                }
                // The icon background takes the user's color on every bind.
                viewHolder.readingListItemImageView
                        .setBackgroundColor(GlobalPreference.getInstance()
                                .getUserColor());
            }
            return row;

        }
    }

    private static class ViewHolder {
        TextView questionTitle;
        TextView idStore;
        ImageView newImageView;
        ImageView readingListItemImageView;
    }

    public static enum TEST_TYPE {
        /**
         * The numeric codes are 0, 1 and 5, returned by getTestType.
         */
        GRAMMAR(0), VOCA(1), ALL(5);
        int testType;

        TEST_TYPE(int i) {
            this.testType = i;
        }

        public int getTestType() {
            return testType;
        }

        /**
         * This is an instance method, so it must be called on an existing constant; codes other
         * than 0 and 1 give ALL, so 3 maps to ALL.
         */
        public TEST_TYPE getEnumTestType(int i) {
            switch (i) {
                case 0:
                    return TEST_TYPE.GRAMMAR;
                case 1:
                    return TEST_TYPE.VOCA;
                case 5:
                    return TEST_TYPE.ALL;
                default:
                    return TEST_TYPE.ALL;
            }
        }

    }
}

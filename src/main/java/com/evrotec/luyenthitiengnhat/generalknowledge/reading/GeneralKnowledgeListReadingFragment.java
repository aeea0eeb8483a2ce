/*
 * Lists the reading practice entries for the user's level and opens a reading test for the tapped
 * row. onCreateView reads the level, fixes the practice type, and starts GetPracticeTask. The task
 * queries DatabaseTransactions off the main thread and fills the ListView on the main thread,
 * putting in a single blank entry when the query returns nothing. A row tap reads the id that the
 * adapter wrote into a hidden text view and starts the TestReading activity with that id, the type
 * and the level as extras. Once the activity exists, the shared back bar in the activity layout is
 * pointed at OnListReadingBackButtonClick, and the list redraws each time the fragment resumes.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.TestReading;
import com.evrotec.luyenthitiengnhat.adapter.PracticeListViewAdapter;
import com.evrotec.luyenthitiengnhat.adapter.ReadingListViewAdapter;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.PracticeEntry;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestion;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class GeneralKnowledgeListReadingFragment extends AbstracBaseFragment {

    private TextView genReadingBackMenu;
    ListView genReadingListView;
    ProgressBar progressBar;
    ReadingListViewAdapter adapter;
    String type;
    String level;
    private OnListReadingBackButtonClick onListReadingBackButtonClick;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar belongs to the activity and is shared, so setting its listener here replaces the
        // handler the host had installed. While this screen shows, a tap reports
        // backHomeFromListReading.
        this.genReadingBackMenu = (TextView) getActivity().findViewById(R.id.genReadingBackMenu);
        this.genReadingBackMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onListReadingBackButtonClick != null){
                    onListReadingBackButtonClick.backHomeFromListReading();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.reading_list, container, false);
        // Stored as a string because both the database query and the activity extras take the
        // level as text.
        level = String.valueOf(GlobalPreference.getInstance()
                .getUserLevel());
        // The same type value is used for the query and in the extras for TestReading, so the
        // opened test matches the listed entries.
        type = "3";
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        genReadingListView = (ListView)view.findViewById(R.id.reading_listview);
        genReadingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                Intent intent = new Intent(getActivity(),
                        TestReading.class);
                Bundle bundle = new Bundle();
                // Lay id trong file Id cua listview
                String subId = ((TextView) view.findViewById(R.id.reading_id_store)).getText().toString();
                // A row whose stored id is "-1" opens nothing.
                if(subId != null && !subId.equals("-1")){
                    bundle.putString("practice_sub_id", subId);
                    bundle.putString("practice_type",
                            type);
                    bundle.putString("practice_level",
                            level);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });
        // The argument order matters: doInBackground reads str[0] as type and str[1] as level.
        new GetPracticeTask(getActivity()).execute(new String[]{type, level});
        return view;
    }

    public void setTitle(CharSequence title){
        ((ActionBarActivity) this.getActivity()).getSupportActionBar().setTitle(title);
    }
    public class GetReadingTask extends
            AsyncTask<String, Integer, List<ReadingQuestion>> {
        TextView textView;
        ProgressBar loadingBar;
        private Context context = null;
        LhpDatabaseHelper helper = null;
        private Activity UIActivity = null;

        public GetReadingTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<ReadingQuestion> doInBackground(String... level) {
            // Only the first argument is used, as the level; the list comes from
            // getAllReadingsHavingLevel.
            final String lev = level[0];
            return DatabaseTransactions.getInstance(context)
                    .getAllReadingsHavingLevel(lev);
        }

        @Override
        protected void onPostExecute(List<ReadingQuestion> result) {
            // On a null or empty result the list keeps its previous adapter, but the progress bar
            // is hidden either way.
            if (result != null && result.size()>0) {
                ReadingListViewAdapter adapter = new ReadingListViewAdapter(
                        context, result);
                genReadingListView.setAdapter(adapter);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    public class GetPracticeTask extends
            AsyncTask<String, Integer, List<PracticeEntry>> {
        TextView textView;
        ProgressBar loadingBar;
        private Context context = null;

        public GetPracticeTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<PracticeEntry> doInBackground(String... str){
            final String type = str[0];
            final String level = str[1];
            // Runs on a background thread; the list it returns is handed to onPostExecute on the
            // main thread, where the views can be touched.
            return DatabaseTransactions.getInstance(context).getPracticeEntries(type, level);
        }

        @Override
        protected void onPostExecute(List<PracticeEntry> result) {
            // Both branches set an adapter and hide the progress bar, so the list is never left
            // showing the spinner after the task ends.
            if (result != null && result.size()>0) {
                PracticeListViewAdapter adapter = new PracticeListViewAdapter(
                        context, result);
                genReadingListView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }
            else{
                // Show a single empty entry when there is nothing to list
                PracticeEntry practiceEntry = new PracticeEntry();
                practiceEntry.setPracticeContent("");
                List<PracticeEntry> ls = new ArrayList<PracticeEntry>();
                ls.add(practiceEntry);
                PracticeListViewAdapter adapter = new PracticeListViewAdapter(
                        context, ls);
                genReadingListView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (genReadingListView != null) {
            // Before the task finishes the list has no adapter and getAdapter returns null, so
            // nothing is redrawn. Afterwards the rows are redrawn from the adapter's data on every
            // resume, such as when returning from TestReading.
            BaseAdapter adapter = (BaseAdapter)genReadingListView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public OnListReadingBackButtonClick getOnListReadingBackButtonClick() {
        return onListReadingBackButtonClick;
    }

    public void setOnListReadingBackButtonClick(OnListReadingBackButtonClick onListReadingBackButtonClick) {
        this.onListReadingBackButtonClick = onListReadingBackButtonClick;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Implemented by the host so the back bar returns it to the topic menu.
     */
    public interface OnListReadingBackButtonClick{
        public void backHomeFromListReading();
    }
}

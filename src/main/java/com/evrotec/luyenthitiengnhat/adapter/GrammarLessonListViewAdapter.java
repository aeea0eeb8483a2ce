/*
 * Binds a list of GrammarLesson objects to rows of the same grammar_list_items_item layout used
 * for grammar groups. Each row shows the fixed label "Lesson", the lesson id as its number and the
 * lesson title, and des is cleared. Rows are inflated only when no recycled view is passed in,
 * with their TextViews cached in a ViewHolder tag.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.type.GrammarLesson;

import java.util.List;

public class GrammarLessonListViewAdapter extends BaseAdapter {

	private Context context;
    private List<GrammarLesson> listOfGrammarLessons;
    
    public GrammarLessonListViewAdapter(Context context, List<GrammarLesson> listOfGrammarLessons){
        this.context = context;
        this.listOfGrammarLessons = listOfGrammarLessons;
    }

	@Override
	public int getCount() {
		return listOfGrammarLessons.size();
	}

	@Override
	public Object getItem(int pos) {
		return listOfGrammarLessons.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are list positions, not lesson ids.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		GrammarLesson grammarlesson = listOfGrammarLessons.get(pos);
		View grammarListView = null;
		ViewHolder holder = null;
		
		if(convertView == null){
			LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grammarListView = inf.inflate(R.layout.grammar_list_items_item, null);
			
			holder = new ViewHolder();
			holder.category = (TextView) grammarListView.findViewById(R.id.grammarCategoryTxt);
			holder.number = (TextView) grammarListView.findViewById(R.id.grammarCategoryNumberTxt);
			holder.title = (TextView) grammarListView.findViewById(R.id.grammarTitleTxt);
			holder.des = (TextView) grammarListView.findViewById(R.id.grammarDesTxt);
	        
	        grammarListView.setTag(holder);
		}else{
			grammarListView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All four fields are set on each bind, so a recycled row shows only this lesson's values.
		if(holder != null){
			holder.category.setText("Lesson");
	    	// Concatenating with "" turns the id into text; e.g. lesson id 5 shows as "5".
	    	holder.number.setText(grammarlesson.getLesson_id() + "");
	    	holder.title.setText(grammarlesson.getTitle());
			holder.title.setTextColor(grammarListView.getResources().getColor(R.color.color_default));
			holder.des.setText("");
		}
		return grammarListView; 
	}
	
	/**
	 * Stored as the row's tag when the row is first inflated and read back when the row is
	 * recycled.
	 */
	private static class ViewHolder{
    	TextView category;
    	TextView number;
    	TextView title;
    	TextView des;
    }
}

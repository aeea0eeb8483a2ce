/*
 * Binds a list of GrammarGroup objects to rows of the grammar_list_items_item layout, one row per
 * group in list order. getView inflates a row only when no recycled view is passed in. It caches
 * the row's four TextViews in a ViewHolder stored as the view's tag, and rewrites all four on
 * every bind so no text from a recycled row survives. The group name is the only visible text,
 * while the group id goes into a hidden TextView.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.type.GrammarGroup;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class GrammarGroupListViewAdapter extends BaseAdapter{

	private Context context;
    private List<GrammarGroup> listOfGrammarGroups;
    
    public GrammarGroupListViewAdapter(Context context, List<GrammarGroup> listOfGrammarGroups){
        this.context = context;
        this.listOfGrammarGroups = listOfGrammarGroups;
    }

	@Override
	public int getCount() {
		return listOfGrammarGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return listOfGrammarGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow list order rather than any field of
		// the group.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GrammarGroup grammarGroup = listOfGrammarGroups.get(position);
		
		View grammarListView = null;

		ViewHolder holder = null;
		
		if(convertView == null){
			LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the layout params of the XML root are not
			// resolved against the ListView.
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
		
		// holder is null only when a recycled view carries no ViewHolder tag; such a row is
		// returned without being filled.
		if(holder != null){
			holder.category.setText("  ");
	    	holder.number.setText("");
	    	// The group id is written into des as text and the view is set INVISIBLE, so the id
	    	// travels with the row but is never shown; e.g. group id 3 becomes "3".
	    	holder.des.setText(grammarGroup.getGroup_id() + "");
	    	holder.des.setTextColor(GlobalPreference.getInstance().getUserColor());
	    	holder.des.setVisibility(View.INVISIBLE);
	    	
	    	holder.title.setText(grammarGroup.getGroup_name());
			holder.title.setTextColor(grammarListView.getResources().getColor(R.color.color_default));
			
		}
		return grammarListView; 
	}
	
	/**
	 * Holds the row's TextViews so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private static class ViewHolder{
    	TextView category;
    	TextView number;
    	TextView title;
    	TextView des;
    }
}

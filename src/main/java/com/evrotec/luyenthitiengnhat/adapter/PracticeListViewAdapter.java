/*
 * Lists PracticeEntry items in reading_list_item rows. A row whose entry has non-empty content is
 * labelled with its 1-based position and stores the entry's sub id in a TextView. An entry with
 * null or empty content is labelled "No Data Found " and stores "-1" instead. Every row's image
 * view is filled with the user color from GlobalPreference.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.type.PracticeEntry;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

public class PracticeListViewAdapter extends BaseAdapter {

	private Context context;
    private List<PracticeEntry> listOfPracticeEntries;
    /**
     * Reassigned from GlobalPreference on each getView, so a change of user color shows on the
     * next bind.
     */
    private int color;
    
    public PracticeListViewAdapter(Context context, List<PracticeEntry> listOfPracticeEntries){
        this.context = context;
        this.listOfPracticeEntries = listOfPracticeEntries;
    }

	@Override
	public int getCount() {
		return listOfPracticeEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return listOfPracticeEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not sub ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        
		PracticeEntry practiceEntry = listOfPracticeEntries.get(position);
		
		View listView = null;

		ViewHolder holder = null;
		
		color = GlobalPreference.getInstance().getUserColor();
		
		if(convertView == null){ 
			LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listView = inf.inflate(R.layout.reading_list_item, parent, false);
			
			holder = new ViewHolder();
	        holder.practice = (TextView) listView.findViewById(R.id.reading_title);
	        holder.idStore = (TextView) listView.findViewById(R.id.reading_id_store);
	        holder.imageView = (ImageView) listView.findViewById(R.id.readingListItemImageView);
	        
	        listView.setTag(holder);
			
		}else{
			listView = convertView;
			holder = (ViewHolder) listView.getTag();
		}
		
		if(holder != null){
			
			// The null check runs before equals, so null content is handled like "" and takes the
			// else branch.
			if (practiceEntry.getPracticeContent() != null && !practiceEntry.getPracticeContent().equals("")) {
				// Numbering follows list position, not the entry; e.g. position 0 shows "No. 1"
				// and position 4 shows "No. 5".
				holder.practice.setText("No. " + String.valueOf(position+1));
				holder.idStore.setText(String.valueOf(practiceEntry.getPracticeSubId()));
				holder.imageView.setBackgroundColor(color);
			} else {
				holder.practice.setText("No Data Found ");
				// idStore holds "-1" in place of a sub id for rows that have no content.
				holder.idStore.setText("-1");
				holder.imageView.setBackgroundColor(color);
			}
			
		}

		
		return listView; 
	}
	
	/**
	 * Caches the row's views as its tag so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder{
        TextView practice;
        TextView idStore;
        ImageView imageView;
    }

}

/*
 * Menu adapter with one row per string in the jlpt_menu array resource, which is read once in the
 * constructor. Each row shows its string in jlpt_title and fills jlptListImageView with the user
 * color from GlobalPreference, which is read again on every bind.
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
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class JLPTAdapter extends BaseAdapter {

	private Context context;

   
	private String[] infoMenu;
	
	public JLPTAdapter(Context context) {
		this.context = context;
		infoMenu = context.getResources().getStringArray(R.array.jlpt_menu);
	}
	
	@Override
	public int getCount() {
		return infoMenu.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused and a new one is inflated only when none is given. No holder is
		// cached, so both views are looked up with findViewById on every bind.
		View rowView = convertView;
		if(rowView == null) {
			rowView = inflater.inflate(R.layout.jlpt_info_list_item, null);
		}
			
		TextView titleText = (TextView) rowView.findViewById(R.id.jlpt_title);
		titleText.setText(infoMenu[position]);
		
		
		ImageView imageView = (ImageView) rowView.findViewById(R.id.jlptListImageView);
		int color = GlobalPreference.getInstance().getUserColor();
		
		imageView.setBackgroundColor(color);
			
		return rowView;
	}
	

}

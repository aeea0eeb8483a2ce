package com.evrotec.luyenthitiengnhat.basic.character;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders each string of a list as a white grid cell, optionally with a caption below it from a
 * parallel list. The constructor takes lists as varargs: the first is the main list, the second,
 * if given, becomes subList, and any others are ignored. getView builds a new vertical
 * LinearLayout on each call instead of reusing convertView.
 */
public class SimpleGridViewAdapter extends BaseAdapter{
	private Context context;
    private List <String> list; 
    private List <String> subList=new ArrayList<String>();
	/**
	 * Passing no list makes arrayLists[0] throw ArrayIndexOutOfBoundsException.
	 */
	public SimpleGridViewAdapter(Context context,List <String>...arrayLists){
		this.context=context;
		list=arrayLists[0];
		if (arrayLists.length>1){
			subList=arrayLists[1];
		}
	}
	
	@Override
	  public int getCount() {
	    return list.size();      
	  }
	@Override
	  public Object getItem(int pos) {
	    return list.get(pos);      
	  }
	@Override
	  public long getItemId(int pos) {
	    // Every item reports id 0, so callers cannot tell items apart by id.
	    return 0;     
	  }
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    TextView textView = null;
	    TextView textTitle = null;
	    LinearLayout layout = new LinearLayout(context);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setBackgroundColor(Color.WHITE);
	    textView = new TextView(context);
	    textView.setText(list.get(position));      
	    textView.setGravity(Gravity.CENTER);
	    textView.setPadding(10, 10, 10, 10);
	    textView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
	    layout.addView(textView);
	    // The caption is added only when sizes match: 46 characters with 46 romaji show both
	    // lines, while a size mismatch shows the main text alone.
	    if(subList!=null && subList.size()>0 && subList.size()==list.size()){
	    	textTitle = new TextView(context);
	    	textTitle.setText(subList.get(position));      
	    	textTitle.setGravity(Gravity.CENTER);
	    	textTitle.setPadding(10, 10, 10, 10);
	    	textTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white));
	    	layout.addView(textTitle);
	    }
	    return layout;      
	   }

}

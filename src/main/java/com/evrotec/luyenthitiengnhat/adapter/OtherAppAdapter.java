/*
 * ArrayAdapter over OtherApp items, shown in item_other_app rows. Each bind sets the app name and
 * asks the shared ImageFetcher to load the icon into the row's ImageView. The icon address is
 * NetworkUtils.URL_PUBLISH followed by the item's icon name. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.evrotec.luyenthitiengnhat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.displayingbitmaps.util.ImageFetcher;
import com.evrotec.luyenthitiengnhat.model.OtherApp;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.util.List;

public class OtherAppAdapter extends ArrayAdapter<OtherApp> {

    private LayoutInflater mInflater;
    private ImageFetcher mImageFetcher;

    private class ViewHolder {
        ImageView iconImage;
        TextView nameView;
    }

    public OtherAppAdapter(Context context,
    		List<OtherApp> objects, ImageFetcher mImageFetcher) {
        // Passing the list to ArrayAdapter means getCount and getItem come from ArrayAdapter
        // itself.
        super(context, R.layout.item_other_app, objects);
        mInflater = LayoutInflater.from(context);
        this.mImageFetcher = mImageFetcher;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();
            // Inflating with the parent and false resolves the row root's layout params against
            // the list without attaching the view, since the ListView attaches it itself.
            view = mInflater.inflate(R.layout.item_other_app, parent, false);
            holder.iconImage = (ImageView) view.findViewById(R.id.iconImage);
            holder.nameView = (TextView) view.findViewById(R.id.appNameView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        OtherApp item = getItem(position);

        holder.nameView.setText(item.getAppName());

        // The icon address is built by plain concatenation, e.g. icon name a.png gives URL_PUBLISH
        // + "a.png"; the load is requested on every bind, including for recycled image views.
        mImageFetcher.loadImage(NetworkUtils.URL_PUBLISH.concat(item.getAppIconName()), holder.iconImage);

        return view;
    }
}

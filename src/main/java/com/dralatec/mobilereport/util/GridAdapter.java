/*
 * Feeds the home grid from two parallel lists, names and drawable ids. getCount follows the names,
 * so the icon list must be at least as long, or getView throws for the extra positions. The unread
 * count is fixed at construction, so changing the badge needs a new adapter.
 */
package com.dralatec.mobilereport.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatec.mobilereport.R;

import java.util.ArrayList;

/**
 * Home grid tiles: an icon and a name each, names and icons paired by index. The unread count is
 * shown as a badge on the notice tile.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * The badge is found by this tile text, not by position, so renaming the notice tile would
     * also lose its badge.
     */
    private static final String NOTICE = "公告";

    private Context mContext;
    private ArrayList<String> mNames;
    private ArrayList<Integer> mDrawableIds;
    private int mUnread;

    public GridAdapter(Context context, ArrayList<String> names, ArrayList<Integer> drawableIds, int unread) {
        mContext = context;
        mNames = names;
        mDrawableIds = drawableIds;
        mUnread = unread;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.grid_icon);
        TextView name = (TextView) convertView.findViewById(R.id.grid_name);
        TextView badge = (TextView) convertView.findViewById(R.id.grid_badge);

        icon.setImageResource(mDrawableIds.get(position));
        name.setText(mNames.get(position));
        if (NOTICE.equals(mNames.get(position)) && mUnread > 0) {
            badge.setText(String.valueOf(mUnread));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        return convertView;
    }
}

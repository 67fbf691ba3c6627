/*
 * Backs a list of notices taken from a list the caller owns. The adapter keeps that list by
 * reference, so marking a notice read through setRead changes the caller's Notice objects too.
 * getView reuses row views through a Holder kept in each view's tag, and getId maps a tapped
 * position back to the notice's server id.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.Notice;
import com.dralatec.mobilereport.R;

import java.util.List;

/**
 * One row per notice; unread notices carry a 未读 marker and a black title, read ones a grey title.
 */
public class NoticeAdapter extends BaseAdapter {

    private List<Notice> mList;
    private Context mContext;

    public NoticeAdapter(Context context, List<Notice> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The notice's server id, which ReadNotice expects.
     */
    public String getId(int i) {
        return mList.get(i).getNoticeid();
    }

    /**
     * Sets the flag in place, then calls notifyDataSetChanged so the visible row redraws at once
     * with a grey title and no marker.
     */
    public void setRead(int i) {
        mList.get(i).setIs_read(1);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A recycled row already holds its Holder in its tag, which saves four findViewById calls
        // per row while scrolling.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.notice_item, viewGroup, false);
            holder = new Holder();
            holder.title = (TextView) view.findViewById(R.id.notice_title);
            holder.state = (TextView) view.findViewById(R.id.notice_state);
            holder.date = (TextView) view.findViewById(R.id.notice_date);
            holder.content = (TextView) view.findViewById(R.id.notice_content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Notice notice = mList.get(i);
        boolean read = notice.getIs_read() == 1;
        holder.title.setText(notice.getTitle());
        // Colour and marker visibility are set on every call, in both directions, because a
        // recycled row may still carry the state of another notice.
        holder.title.setTextColor(read ? Color.GRAY : Color.BLACK);
        holder.state.setVisibility(read ? View.GONE : View.VISIBLE);
        holder.date.setText(notice.getNotice_date());
        holder.content.setText(notice.getContent());
        return view;
    }

    private class Holder {
        TextView title;
        TextView state;
        TextView date;
        TextView content;
    }
}

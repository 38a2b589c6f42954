package com.pridezo.platformemp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in a list and builds each row through createView.
 * addListBottom appends and refreshes; clearList empties and refreshes, clearListNoRefreshView
 * empties without refreshing (for a reload that appends right after).
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final List<T> list = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the row at position, reusing convertView when it is not null.
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);

    /**
     * The rows themselves (not a copy); changes show after notifyDataSetChanged().
     */
    public List<T> getList() {
        return list;
    }

    public void addListBottom(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addListBottom(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void clearListNoRefreshView() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }
}

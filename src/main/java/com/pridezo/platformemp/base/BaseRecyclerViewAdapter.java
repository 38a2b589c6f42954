package com.pridezo.platformemp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the RecyclerView adapters: every row is inflated from the one layout given to the
 * constructor and filled by createView; the rows are held in a plain list.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    protected Context mContext;
    private final int mLayoutId;
    private final List<Object> list = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * Fills the row at position; holder.itemView is the inflated row layout.
     */
    public abstract void createView(int position, BaseViewHolder holder);

    public List<Object> getList() {
        return list;
    }

    public void addListBottom(List<?> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the list; the caller notifies the RecyclerView.
     */
    public void removeItem(Object item) {
        list.remove(item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        createView(position, holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder of one row; subclasses extend it to bind their row views.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Generic list adapter base. It holds a backing list and a layout id, and inflates or reuses one
 * row per position through the nested ViewHolder. Each row is tagged with its item, and the holder
 * is handed to the subclass's convert to fill in. The add and clear methods change the shared list
 * in place and then call notifyDataSetChanged so the attached list redraws.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pridezo.platformemp.R;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> datas;
	protected LayoutInflater inflater;
	protected int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}

	/**
	 * clear
	 *
	 */
	public void clear() {
		// A null list is left alone and nothing is notified.
		if (datas != null) {

			datas.clear();

			notifyDataSetChanged();
		}
	}

	/**
	 * add
	 *
	 */
	public void addAll(List<T> list) {
		// Both lists must be non-null; a null argument is ignored without notifying.
		if (datas != null && list != null) {

			datas.addAll(list);

			notifyDataSetChanged();
		}
	}

	/**
	 * add
	 *
	 */
	public void addAll(T item) {
		if (datas != null && item != null) {

			datas.add(item);

			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions yield null instead of throwing, so convert may receive a null
		// item.
		if (datas == null || position<0 || position>=datas.size()) {
			return null;
		}
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
		T item = getItem(position);
		// The item is stored under a resource-id key, so the row's plain tag still holds the
		// ViewHolder that ViewHolder.get reads back on reuse.
		holder.getConvertView().setTag(R.string.abc_action_mode_done,item);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item, int position);

	static class ViewHolder {
		/**
		 * Child views cached by id and filled lazily by getView, so each findViewById runs once
		 * per row.
		 */
		private SparseArray<View> mViews;
		private int mPosition;
		private View mConvertView;

		public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
			mPosition = position;
			mViews = new SparseArray<View>();
			mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			mConvertView.setTag(this);
		}
		/**
		 * 拿到一个ViewHolder对象
		 *
		 * @param context
		 * @param convertView
		 * @param parent
		 * @param layoutId
		 * @param position
		 * @return
		 */
		public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
			if (convertView == null) {
				return new ViewHolder(context, parent, layoutId, position);
			} else {
				// Reuse depends on the tag set in the constructor; a convert view tagged any other
				// way fails this cast.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.mPosition = position;
				return holder;
			}
		}

		/**
		 * 通过viewId获取控件
		 *
		 * @param viewId
		 * @return
		 */
		public <T extends View> T getView(int viewId) {
			View view = mViews.get(viewId);
			// A null result is cached too, but get then returns null again, so a missing id is
			// searched on every call.
			if (view == null) {
				view = mConvertView.findViewById(viewId);
				mViews.put(viewId, view);
			}
			return (T) view;
		}

		public View getConvertView() {
			return mConvertView;
		}
	}
}

package com.pridezo.platformemp.common.widgets.wheel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pridezo.platformemp.R;

import java.util.ArrayList;

/**
 * Items of a WheelView taken from a list: each item is a centred TextView with the item's text,
 * black for the item at currentIndex (given at construction) and gray for the others. The
 * TextViews made so far are available through getTestViews(), so that the owner can recolour
 * them when the selection moves.
 */
public class ArrayWheelAdapter<T> {

    private static final int TEXT_SIZE_SP = 16;
    private static final int ITEM_PADDING_DP = 8;

    private final Context context;
    private final ArrayList<T> items;
    private final int currentIndex;
    private final SparseArray<TextView> itemViews = new SparseArray<>();
    private final ArrayList<View> testViews = new ArrayList<>();

    public ArrayWheelAdapter(Context context, ArrayList<T> items, int currentIndex) {
        this.context = context;
        this.items = items;
        this.currentIndex = currentIndex;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The text of the item at index, or null outside the list.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    /**
     * The TextView of the item at index, made on first use and kept; null outside the list.
     */
    public View getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = itemViews.get(index);
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
                    context.getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            view.setText(getItemText(index));
            view.setTextColor(context.getResources().getColor(index == currentIndex ? R.color.black : R.color.gray));
            itemViews.put(index, view);
            testViews.add(view);
        }
        return view;
    }

    /**
     * The item views made so far (TextViews), in the order they were made.
     */
    public ArrayList<View> getTestViews() {
        return testViews;
    }
}

/*
 * Draws 27 index letters in equal-height cells and turns touches into a cell index.
 * dispatchTouchEvent maps the finger's y to a letter, stores it in choose, tells the listener,
 * fills the text dialog and redraws. onDraw then highlights the chosen letter. On up or cancel,
 * choose, the background and the dialog are reset.
 */
package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a sorted list (A-Z and #). Touching or sliding over a letter
 * reports it to the OnTouchingLetterChangedListener once per change and shows it in the given
 * TextView; releasing hides that TextView again.
 */
public class SideBar extends View {

    /**
     * Drawn top to bottom in this order, one cell each; the touch index is a position in this
     * array.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Told the letter under the finger each time it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the touched letter, -1 when not touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The view that shows the touched letter large (hidden while not touched).
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each letter gets an equal share of the height, height / 27.
        float cellHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? Color.parseColor("#2288e4") : Color.parseColor("#666666"));
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The letter is centred horizontally in the view.
            float x = (width - paint.measureText(LETTERS[i])) / 2f;
            // ascent is negative, so this places the baseline where the text's box is vertically
            // centred in its cell.
            float y = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling clears the highlight, background and dialog. The listener is not
        // called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Before layout the height is 0, which would divide by zero below.
        if (getHeight() <= 0) {
            return true;
        }
        // For example, a height of 540 and y of 100 give 100 / 540 * 27 = 5, which is "F". The
        // cast truncates toward zero, so a y just above the top still yields 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(Color.parseColor("#1A000000"));
        }
        // The letter is reported only when it changes, so sliding within one cell calls the
        // listener once. An index past the last cell keeps the previous letter.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Every touch event is consumed, so the view keeps the whole gesture.
        return true;
    }
}

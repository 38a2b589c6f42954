package com.pridezo.platformemp.common.watcher;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.widget.EditText;

import com.pridezo.platformemp.common.utils.DecimalFormatUtil;
import com.pridezo.platformemp.common.utils.MathUtil;

import java.math.BigDecimal;

/**
 * Keeps an EditText's input to a plain number: it fixes a leading dot or leading zeros, trims
 * extra decimals and clamps the value to a maximum. Each fix edits the text and so fires this
 * watcher again, so corrections are made one step per pass. Instances come from the newInstance
 * factories.
 */
public class TextRestrictWatcher  extends StrongTextWatcher  {

    private EditText et;
    /**
     * -1 means no maximum.
     */
    private double maxVal = -1;
    private int type = TYPE_FLOATING;
    /**
     * Allowed decimal places; -1 turns off trimming.
     */
    private int afterDot = 2;

    public void setAfterDot(int num){
        afterDot = num;
    }

    public static final int TYPE_INTEGER = 10001;
    public static final int TYPE_FLOATING = 10002;

    private TextRestrictWatcher(EditText et, double max) {
        this.et = et;
        // The maximum is rounded half-up to two decimals, for example 9.999 becomes 10.0.
        this.maxVal = new BigDecimal(max).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static TextRestrictWatcher newInstance(EditText et, double max) {
        return new TextRestrictWatcher(et, max);
    }

    public static TextRestrictWatcher newInstance(EditText et, double max, int type){
        return new TextRestrictWatcher(et, max, type);
    }

    private TextRestrictWatcher(EditText et, double max, int type) {
        this(et, max);
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void afterChanged(Editable s) {
        try {
            String edt = s.toString();
            int posDot = edt.indexOf(".");

            // ".5" becomes "0.5".
            if (posDot == 0) {
                s.insert(0, "0");
                return;
            } else if (edt.equals("00")) {
                // "00" becomes "0".
                s.delete(1, 2);
                return;
            } else if (edt.startsWith("0") && edt.length() > 1 && (posDot == -1 || posDot > 1)) {
                s.delete(0, 1);
                return;
            }
            //"."后面只允许有afterDot位小数 处理方式：将多的删除掉
            if (posDot > 0 && afterDot!=-1 && edt.length() - posDot - 1 > afterDot) {
                // With afterDot 2, "1.234" gives 5-1-1=3>2, so index 4 is deleted and the text
                // becomes "1.23"; only one character is removed per pass.
                s.delete(afterDot+posDot+1, afterDot+posDot+2);
            }
            if (maxVal != -1) {
                // Compares edt as read before the trim above; empty text counts as 0, and
                // unparseable text such as "-" throws, which the catch handles.
                if (Double.valueOf(edt.equals("") ? "0" : edt) > maxVal) {
                    if (type == TYPE_INTEGER) {
                        // The cast drops the fraction, for example a maximum of 99.5 shows as
                        // "99".
                        this.et.setText("" + (int) maxVal);
                    } else if (type == TYPE_FLOATING) {
                        //去除科学计数法
                        this.et.setText(DecimalFormatUtil.keepTwoDecimal(Double.parseDouble(MathUtil.formatMoney(this.maxVal))));
                    }
                    // setText leaves the cursor at the start, so it is moved to the end of the
                    // clamped value.
                    this.et.setSelection(this.et.getText().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void beforeChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onChanged(CharSequence s, int start, int before, int count) {

    }

}

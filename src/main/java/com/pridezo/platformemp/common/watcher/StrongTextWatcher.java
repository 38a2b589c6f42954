/*
 * A TextWatcher base class that passes each of the three text callbacks on to an abstract hook,
 * but drops the call when callbacks arrive too fast. Every callback records its time in a shared
 * 50-slot history, and a call is dropped when the oldest of the last 50 falls within 50 ms.
 */
package com.pridezo.platformemp.common.watcher;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

abstract public class StrongTextWatcher implements TextWatcher {
    protected abstract void afterChanged(Editable editable);

    protected abstract void beforeChanged(CharSequence s, int start, int count, int after);

    protected abstract void onChanged(CharSequence s, int start, int before, int count);

    /**
     * Uptime stamps of the most recent callbacks, oldest at index 0.
     */
    long[] mFlips = new long[50];

    /**
     * Shifts the history left and appends now; with 50 calls inside 50 ms, for example a set of
     * about 17 rapid edits, index 0 is recent and it returns true.
     */
    boolean invalidate() {
        System.arraycopy(mFlips, 1, mFlips, 0, mFlips.length - 1);
        mFlips[mFlips.length - 1] = SystemClock.uptimeMillis();
        return (mFlips[0] >= SystemClock.uptimeMillis() - 50);
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after) {
        if(invalidate())
            return;
        beforeChanged(s,start,count,after);
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count) {
        if(invalidate())
            return;
        onChanged(s,start,before,count);
    }

    @Override
    public void afterTextChanged( Editable editable) {
        if(invalidate())
            return;
        afterChanged(editable);
    }
}

/*
 * Watches the count field of a CountControlBigView. It clamps typed values above maxCount, then
 * syncs the count from the text and reports changes to the count listener.
 */
package com.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class CountControlWatcher implements TextWatcher {
 
    final CountControlBigView countView;
    
    CountControlWatcher(CountControlBigView v) {
        countView = v;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int value = countView.parseCount(s.toString());
        
        // Example: with maxCount 10, typing 25 replaces the text with "10" and moves the cursor to
        // the end. That setText runs this watcher again.
        if (value > countView.maxCount) {
            String text = String.valueOf(countView.maxCount);
            countView.countEdit.setText(text);
            countView.countEdit.setSelection(text.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        countView.syncCountFromText();
        // When updating is false, one afterTextChanged pass skips the listener, and the flag is
        // then turned back on.
        if (countView.updating && countView.countListener != null) {
            countView.countListener.onCountChanged(null, countView.count);
        }
        countView.updating = true;
    }

}

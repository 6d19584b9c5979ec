/*
 * Quantity stepper made of decrease and increase buttons around an editable number. setCounts sets
 * count, maxCount and step. The buttons move count by step within 0..maxCount, text edits are read
 * back through syncCountFromText, and each click reports the new count to CountChangeListener.
 * Focus changes are forwarded, with the last saved selection, to FocusChangeListener.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;

public class CountControlView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public long count;

    public long maxCount;

    protected long step;

    public boolean updating;

    protected int selectionStart;

    protected int selectionEnd;

    protected Button decreaseButton;

    protected Button increaseButton;

    public EditText countEdit;

    protected FocusChangeListener focusListener;

    public CountChangeListener countListener;

    /**
     * Static, so it reflects the most recent focus change of any instance.
     */
    private static boolean editFocused = false;

    public CountControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, R.layout.count_control);
    }

    /**
     * The given layout must contain Buttons with ids increase and decrease and an EditText with id
     * edit.
     */
    public CountControlView(int layourRes, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, layourRes);
    }

    public CountControlView(Context context) {
        this(context, null);
    }

    public CountControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context, int layoutResId) {
        inflate(context, layoutResId, this);
        setOrientation(LinearLayout.HORIZONTAL);
        increaseButton = (Button)findViewById(R.id.increase);
        increaseButton.setOnClickListener(this);
        decreaseButton = (Button)findViewById(R.id.decrease);
        decreaseButton.setOnClickListener(this);
        countEdit = (EditText)findViewById(R.id.edit);
        countEdit.setOnFocusChangeListener(this);
        setBackgroundResource(R.drawable.count_control_bg);

        countEdit.addTextChangedListener(getTextWatcher());
    }

    /**
     * updating is set before setText because setText triggers the text watcher. Each button is
     * enabled only when a full step fits: with maxCount 10 and step 3, increase is enabled at
     * count 7 (7 <= 7) and disabled at 10, and decrease needs count >= 3.
     */
    private void refreshViews(boolean setFocus) {
        updating = setFocus;
        String countValue = String.valueOf(count);
        countEdit.setText(countValue);
        countEdit.setSelection(countValue.length());
        decreaseButton.setEnabled(count >= step);
        increaseButton.setEnabled(count <= (maxCount - step));
    }

    public static boolean isEditFocused() {
        return editFocused;
    }

    /**
     * Empty text gives 0. Text that is not an int, including values past the int range, also gives
     * 0 after printing the stack trace.
     */
    public int parseCount(String text) {
        int result = 0;
            if (!TextUtils.isEmpty(text)) {
                try {
                    result = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        return result;
    }

    public void syncCountFromText() {
        String text = countEdit.getText().toString();
        count = parseCount(text);
    }

    /**
     * Requests focus and clamps the selection to the text. For example, with text "12", start 0
     * and end 5, only the cursor is placed, at 0.
     */
    public void selectText(int start, int end) {
        countEdit.requestFocus();
        String text = countEdit.getText().toString();
        int length = text.length();
        if (length > end) {
            countEdit.setSelection(start, end);
        } else if (length > start) {
            countEdit.setSelection(start);
        } else {
            countEdit.setSelection(length);
        }
    }

    public void setCounts(long count, long maxCount, long step, boolean setFocus) {
        this.count = count;
        this.maxCount = maxCount;
        this.step = step;
        refreshViews(setFocus);
    }

    /**
     * Reads the text first, so a typed value wins over the last one set.
     */
    public long getCount() {
        syncCountFromText();
        return count;
    }

    /**
     * Called once from initViews; a subclass may supply another watcher.
     */
    protected TextWatcher getTextWatcher() {
        TextWatcher watcher = new CountTextWatcher(this);
        return watcher;
    }

    /**
     * When a step does not fit, the button is disabled and count stays the same. The listener is
     * still called, with a null view.
     */
    @Override
    public void onClick(View v) {
        syncCountFromText();
        if (decreaseButton == v) {
            if (count >= step) {
                count -= step;
            } else {
                decreaseButton.setEnabled(false);
            }
        } else if (increaseButton == v) {
            if (count <= (maxCount - step)) {
                count += step;
            } else {
                increaseButton.setEnabled(false);
            }
        }
        refreshViews(true);
        if (countListener != null) {
            countListener.onCountChanged(null, count);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editFocused = hasFocus;
        if (!hasFocus) {
            selectionStart = countEdit.getSelectionStart();
            selectionEnd = countEdit.getSelectionEnd();
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(v, hasFocus, selectionStart, selectionEnd);
        }
    }

    public void setCountChangeListener(CountChangeListener listener) {
        countListener = listener;
    }

    public void setTextFocusChangeListener(FocusChangeListener listener) {
        focusListener = listener;
    }
}

/*
 * Overlay for loading, empty and error states that switches between a loading layout and an
 * exception layout. The exception layout holds an image, a message, a button and an optional
 * suggestion list. showResult decides what it shows. With the network check on and no connection,
 * it sets a no-network message, reload text and icon and records state 255. Otherwise it records
 * 256 and lets the DialogActionListener fill in the empty state through onCancel. A later button
 * tap reports onConfirm in state 255 once the network is back, and onDismiss in any other state.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.NetworkUtil;

public class ExceptionView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout exceptionLayout;
    private RelativeLayout loadingLayout;
    private ImageView imageView;
    private TextView textView;
    private Button button;
    private SuggestListView suggestView;
    private DialogActionListener listener;
    /**
     * 255 marks the no-network state and 256 any other result; onClick branches on this value.
     */
    private int errorState = 256;

    public ExceptionView(Context context) {
        this(context, null);
    }

    public ExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only the first call creates and adds the list and sets its type; later calls, even with
     * another type, change nothing.
     */
    public void showSuggest(SuggestType type) {
        if (suggestView == null) {
            suggestView = new SuggestListView(getContext());
            exceptionLayout.addView(suggestView);
            suggestView.setSuggestType(type);
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        exceptionLayout.setVisibility(View.GONE);
    }

    public void showResult(boolean checkNetwork) {
        loadingLayout.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.VISIBLE);
        if (checkNetwork && !hasNetwork()) { // 无网络连接
            errorState = 255;
            setMessageResId(R.string.no_network);
            setButtonText(R.string.reload);
            setImageRes(R.drawable.network_error_icon);
        } else {
            errorState = 256;
            // onCancel runs on every result that is not the no-network state, so the listener can
            // restore the message and icon that an earlier no-network state overwrote.
            if (listener != null) {
                listener.onCancel();
            }
            if (suggestView != null) {
                // Suggestions are refreshed only while this view is visible.
                if (getVisibility() == View.VISIBLE) {
                    suggestView.refreshIfStale();
                }
            }
        }
    }


    /**
     * Checks the network, so offline devices get the no-network state instead of the listener's
     * empty state.
     */
    public void showError() {
        showResult(true);
    }

    /**
     * Names the screens use for the calls above: end of loading, start of loading, empty result.
     */
    public void hide() {
        showError();
    }

    public void finishLoading() {
        showError();
    }

    public void show() {
        showLoading();
    }

    /**
     * Skips the network check, so an empty result never shows the no-network message.
     */
    public void showEmpty() {
        showResult(false);
    }

    public void setButtonVisibility(int visibility) {
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.exception_view, this);
        imageView = (ImageView) findViewById(R.id.exception_view_image);
        textView = (TextView) findViewById(R.id.exception_view_text);
        button = (Button) findViewById(R.id.exception_button);
        loadingLayout = (RelativeLayout) findViewById(R.id.my_loading_layout);
        exceptionLayout = (LinearLayout) findViewById(R.id.my_exception_layout);
        button.setOnClickListener(this);
    }

    private boolean hasNetwork() {
        return NetworkUtil.isNetworkConnected(getContext());
    }

    public ExceptionView setMessage(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public ExceptionView setMessageResId(int resId) {
        textView.setText(getResources().getString(resId));
        return this;
    }

    /**
     * Aliases that pass straight to the core setters; like them, each returns this for chaining.
     */
    public ExceptionView setEmptyText(int resId) {
        return setMessageResId(resId);
    }

    public ExceptionView setTitle(int resId) {
        return setMessageResId(resId);
    }

    public ExceptionView setButtonText(int text) {
        button.setText(getResources().getString(text));
        return this;
    }

    public ExceptionView setImageRes(int res) {
        imageView.setImageResource(res);
        return this;
    }

    public ExceptionView setIconRes(int res) {
        return setImageRes(res);
    }

    public ExceptionView setIcon(int res) {
        return setImageRes(res);
    }

    public ExceptionView setEmptyIcon(int res) {
        return setImageRes(res);
    }

    /**
     * Unlike setButtonVisibility, this setter has no null check and returns this.
     */
    public ExceptionView setButtonVisible(int visibility) {
        button.setVisibility(visibility);
        return this;
    }

    public ExceptionView setExceptionListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (button == v) {
            if (errorState == 255) {
                // In state 255 a tap reaches the listener only once the connection is back;
                // otherwise the no-network state stays as it is.
                if (listener != null && hasNetwork()) {
                    listener.onConfirm();
                }
            } else {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }
    }
}

/*
 * Builds a message dialog whose title, body and ok and cancel buttons are set up through setters
 * before it is shown. Most setters only store values; onCreate inflates the layout and
 * refreshViews applies them all at once, so title, button text, background or custom view changed
 * after creation are not shown. setMessage, setMessageGravity and the listener setters also update
 * live views. A button appears only if it got text, a listener or a background, and the divider
 * only when both appear.
 */
package com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

/**
 * 消息提示框
 */
public class MessageDialog extends Dialog {
	
    /** 弹出框标题 */
	private String title;
	/** 弹出框标题颜色 */
	private int titleColor;
	
	/** 正常 按钮回调 */
	private View.OnClickListener okListener;
	/** 自定义布局 */
	private View customView;
	
	private CharSequence message;
	
	/** 取消按钮 回调 */
	private android.view.View.OnClickListener cancelListener;

	/** 标题TextView */
	private TextView titleView;
	
	private View titleDivider;
	/** 确定 按钮 */
	private TextView okButton;
	/** 显示内容 */
	private TextView messageView;
	/** 按钮间分割线 */
	private View middleStub;
	/** 取消 按钮 */
	private TextView cancelButton;
	private String okText;
	private String cancelText;
	
	private FrameLayout contentContainer;
	
	/**
	 * -1 means no background was set; any other value is used as a drawable resource id and also
	 * makes the button show.
	 */
	private int okBackground = -1;
	private int cancelBackground = -1;
	
	private int gravity = Gravity.CENTER;
	
    public MessageDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    /**
     * Looks up every view and applies the stored settings; it runs once from onCreate after the
     * layout is set, because the views do not exist before that.
     */
    private void refreshViews() {
        boolean showOk = false;
		boolean showCancel = false;
		
        titleView = (TextView) findViewById(R.id.message_title);
        titleDivider = findViewById(R.id.title_divider);
        
        messageView = (TextView) findViewById(R.id.message);
        okButton = (TextView) findViewById(R.id.ok);
        cancelButton = (TextView) findViewById(R.id.cancel);
        middleStub = findViewById(R.id.middle_stub);
        
        // 标题配置
        if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
			titleDivider.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
			titleDivider.setVisibility(View.GONE);
		}
        
		// 0 means no color was set, leaving the layout's color.
		if (titleColor != 0) {
			titleView.setTextColor(titleColor);
		}
        
        // 内容配置
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
		// A custom view replaces the text body: the message view is hidden and the custom view is
		// added full-width, so the message and gravity are not shown.
		if (customView != null) {
			messageView.setVisibility(View.GONE);
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			contentContainer.addView(customView, lp);
			
		} else {
			messageView.setText(message);
			messageView.setGravity(gravity);
		}
		cancelButton.setOnClickListener(cancelListener);
        
        // 确定
        if (!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
			showOk = true;
		}
        if (okListener != null) {
        	okButton.setOnClickListener(okListener);
			showOk = true;
		}
        if (okBackground != -1) {
			okButton.setBackgroundResource(okBackground);
			showOk = true;
		}
        // E.g. only setOkListener called makes showOk true with the layout's default text, while
        // nothing set hides the button.
        if (showOk) {
			okButton.setVisibility(View.VISIBLE);
		} else {
			okButton.setVisibility(View.GONE);
		}
        
        // 取消
        if (!TextUtils.isEmpty(cancelText)) {
        	cancelButton.setText(cancelText);
        	showCancel = true;
        }
        if (cancelListener != null) {
        	cancelButton.setOnClickListener(cancelListener);
        	showCancel = true;
        }
        if (cancelBackground != -1) {
			cancelButton.setBackgroundResource(cancelBackground);
			showCancel = true;
		}
        if (showCancel) {
        	cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		
		// Button间分割线
		if (showOk && showCancel) {
			middleStub.setVisibility(View.VISIBLE);
		} else {
			middleStub.setVisibility(View.GONE);
		}
    }
    
    public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
    
    public void setOkListener(android.view.View.OnClickListener l) {
		okListener = l;
		
		if (okButton != null) {
			okButton.setOnClickListener(l);
		}
	}
    
    public void setCustomView(View customView) {
		this.customView = customView;
	}
    
    public void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		}
		this.message = message;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * The string is resolved at once through the dialog's context.
	 */
	public void setTitleRes(int titleRes) {
		setTitle(this.getContext().getResources().getString(titleRes));
	}
	
	

	public void setCancelListener(android.view.View.OnClickListener l) {
		cancelListener = l;
		
		if (cancelButton != null) {
			cancelButton.setOnClickListener(l);
		}
	}
	
	public void setMessageRes(int strId) {
		setMessage(this.getContext().getResources().getString(strId));
	}

	/**
	 * Applied at once when the message view exists, and stored for refreshViews otherwise.
	 */
	public void setMessageGravity(int gravity) {
		if (messageView != null) {
			messageView.setGravity(gravity);
		}
		this.gravity = gravity;
	}
	
	public void setOkTextRes(int strId) {
		okText = this.getContext().getResources().getString(strId);
	}
	
	public void setCancelTextRes(int strId) {
		cancelText = this.getContext().getResources().getString(strId);
	}
	
	public void setOkBackground(int okBackground) {
		this.okBackground = okBackground;
	}
	
	public void setCancelBackground(int cancelBackground) {
		this.cancelBackground = cancelBackground;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.message_dialog);
		refreshViews();
    }
}

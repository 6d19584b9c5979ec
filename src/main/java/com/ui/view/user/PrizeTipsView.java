/*
 * Vertical tips panel that shows the user-show instruction text, rendered from HTML, and a close
 * button. Clicks on the button go through PrizeTipsCloseListener to whatever callback
 * setCloseClickListener installed.
 */
package com.ui.view.user;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class PrizeTipsView extends LinearLayout
{
	/**
	 * Package-private so PrizeTipsCloseListener can read it; null until a callback is set.
	 */
	PrizeTipsCloseCallback closeListener;
	private TextView contentView;
	private ImageView closeButton;

	public PrizeTipsView(Context context)
	{
		this(context, null);
	}

	public PrizeTipsView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PrizeTipsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context)
	{
		inflate(context, R.layout.user_show_prize_tips, this);
		setOrientation(VERTICAL);

		contentView = (TextView) findViewById(R.id.content);
		// The string resource is parsed by Html.fromHtml, so any markup in it becomes styled text.
		contentView.setText(Html.fromHtml(this.getResources().getString(R.string.user_show_instruction)));
		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(new PrizeTipsCloseListener(this));
	}

	public void setCloseClickListener(PrizeTipsCloseCallback cb)
	{
		this.closeListener = cb;
	}
}

/*
 * Winning notice screen. It shows a goods line built from the KEY_GOODSEDS extra. The close button
 * finishes the screen, and the go button opens the win history and then finishes. handleIntent
 * runs both for the starting intent and for any later intent delivered to onNewIntent, so the text
 * follows the latest intent.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.UserWinHistoryActivity;
import com.umeng.analytics.MobclickAgent;

public class WinTipsActivity extends TrackedActivity implements View.OnClickListener {
	private static final String PAGE_NAME = WinTipsActivity.class
			.getSimpleName();


	private void openWinHistory() {
        Intent intent = new Intent(this, UserWinHistoryActivity.class);
        startActivity(intent);
		// Finishing after the start means that going back from the history screen does not return
		// here.
		finish();
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			try {
				String goodsString = intent.getStringExtra("KEY_GOODSEDS");
                // A missing extra leaves goods_des as the layout defines it.
                if (goodsString != null) {
                    setGoodsText(goodsString);
                }
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		} else {
			// With no intent there is nothing to show, so the screen closes.
			finish();
		}
	}

	public void setGoodsText(String text) {

		TextView goodsText = (TextView) findViewById(R.id.goods_des);
		goodsText.setVisibility(View.VISIBLE);

		// The goods name is the text after the last full-width "！", or after the last ASCII "!"
		// when there is none. For example, "Congrats!Phone" gives "Phone". Text with neither mark
		// is used whole, and a mark at the very end gives an empty name.
		int lastIndex = text.lastIndexOf("！");

		if (lastIndex == -1) {
			lastIndex = text.lastIndexOf("!");
		}

		String strname = null;
		if (lastIndex != -1) {
			strname = text.substring(lastIndex + 1, text.length());
		} else {
			strname = text;
		}
		
		// The label resource is joined directly to the name, with no separator added.
		goodsText.setText(getResources().getString(R.string.winner_get_goods_lable) + strname);
	}

    @Override
	public void onClick(View v) {
	    if (v.getId() == R.id.close) {
			finish();
		} else if (v.getId() == R.id.go) {
			openWinHistory();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_win_tips_layout);

        ImageView close = (ImageView) this.findViewById(R.id.close);
        ImageView go = (ImageView) this.findViewById(R.id.go);

		close.setOnClickListener(this);
		go.setOnClickListener(this);

		handleIntent(getIntent());
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();

        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
	}
}

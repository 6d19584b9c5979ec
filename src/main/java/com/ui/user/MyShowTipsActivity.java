/*
 * Shows fixed guidance for writing a post, with an OK button that appears only when the intent
 * carries a goods id and term. onCreate must read the intent before initOkButton, which checks the
 * values it stored.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.data.model.show.ShowDetailObj;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;

public class MyShowTipsActivity extends TrackedActivity{
		int goodsId;
		int goodsTerm;
		ShowDetailObj showDetail;
		private void initTitleBar(){
			TextView textTitle = (TextView) findViewById(R.id.title);
			textTitle.setText(R.string.order_history_tips_title);
			FrameLayout btnBack = (FrameLayout) findViewById(R.id.back);
			btnBack.setOnClickListener(new MyShowTipsCloseListener(this));
		}
		/**
		 * Uses the same extra keys that MyShowListActivity writes; missing extras leave the ids at
		 * 0 and showDetail null.
		 */
		private void readIntent(){
			Intent intent = getIntent();
			if(intent!=null){
				goodsId = intent.getIntExtra("ShowPrizeActivity.KEY_GOODS_ID", 0);
				goodsTerm = intent.getIntExtra("ShowPrizeActivity.KEY_GOODS_TERM", 0);
				showDetail = (ShowDetailObj) intent.getSerializableExtra("ShowPrizeActivity.KEY_SHOW_DETAIL");
			}
		}
		private void initOkButton(){
			Button buttonOk = (Button) findViewById(R.id.ok);
			// Both values must be positive; for example a missing term (0) hides the button
			// entirely.
			if(goodsId>0&&goodsTerm>0){
				buttonOk.setOnClickListener(new ShowPrizeClickListener(this));
			}else{
				buttonOk.setVisibility(View.GONE);
			}
		}
		private void initTips(){
			// The string array must hold at least four entries, one for each subcontent view, or
			// indexing throws.
			String[] stringArray = getResources().getStringArray(R.array.user_show_tips_guide);
			TextView textView = (TextView) findViewById(R.id.instruction);
			textView.setText(Html.fromHtml(getString(R.string.show_tips)));
			TextView textView1 = (TextView) findViewById(R.id.subcontent1);
			textView1.setText(Html.fromHtml(stringArray[0]));
			
			TextView textView2 = (TextView) findViewById(R.id.subcontent2);
			textView2.setText(Html.fromHtml(stringArray[1]));
			
			TextView textView3 = (TextView) findViewById(R.id.subcontent3);
			textView3.setText(Html.fromHtml(stringArray[2]));
			
			TextView textView4 = (TextView) findViewById(R.id.subcontent4);
			textView4.setText(Html.fromHtml(stringArray[3]));
		
		}
		
		@Override
	    protected void onCreate(Bundle paramBundle)
	    {
	        super.onCreate(paramBundle);
	        setContentView(R.layout.activity_user_share_tips);
	        readIntent();
	        initTitleBar();
	        initTips();
	        initOkButton();
	    }
}

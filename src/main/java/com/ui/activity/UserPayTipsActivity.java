/*
 * Shows a static payment reminder screen with a fixed title. The back button and the contact_qq
 * view each get a listener that receives this activity.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;

public class UserPayTipsActivity extends TrackedActivity{
	
	/**控件初始化*/
    private void initViews() {
    	((TextView)findViewById(R.id.title)).setText("支付提醒");
    	
        FrameLayout backBtn = (FrameLayout) findViewById(R.id.back);
        backBtn.setOnClickListener (new UserPayTipsCloseListener(this));
      
        // Clicks on the contact view are handled by UserPayTipsClickListener.
        findViewById(R.id.contact_qq).setOnClickListener(new UserPayTipsClickListener(this));
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pay_tips);
		
		initViews();
	}
}

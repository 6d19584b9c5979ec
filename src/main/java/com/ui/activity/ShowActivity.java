/*
 * Shows the show list on a simple screen with a title and a back control that closes it. The list
 * view fetches its own data from loadForUser, which is called once when the views are bound.
 */
package com.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.user.LuckyShowListView;

public class ShowActivity extends TrackedActivity implements View.OnClickListener{

    private View backView;
    private LuckyShowListView showList;
    private TextView titleView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);	
		initViews();
	}
	
    private void initViews() {

        this.titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.show_text);
        
        this.backView = this.findViewById(R.id.back);
        this.backView.setOnClickListener(this);
        
        this.showList = (LuckyShowListView) this.findViewById(R.id.show_list);
        this.showList.loadForUser(0L);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any other view id is ignored.
        if (v == this.backView) {
            finish();
        }
    }

}

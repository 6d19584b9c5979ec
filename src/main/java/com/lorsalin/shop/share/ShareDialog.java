/*
 * A dialog anchored to the bottom of the screen that lists share platforms in a grid. onCreate
 * sets the window style and layout. initViews then fills the grid from a ShareOptionAdapter and
 * attaches the listeners: item clicks start a share and dismiss the dialog, while Cancel or a
 * cancel gesture also finish the activity.
 */
package com.lorsalin.shop.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.GridView;

import com.idyyg.tokohemat.R;

class ShareDialog extends Dialog {
	
	final ShareActivity activity;
	private GridView gridView;
	ShareOptionAdapter adapter;
	private View cancelButton;
	
	/**
	 * ShareActivity passes itself as both arguments; the activity field is what the listeners use
	 * to reach its share fields and dialog.
	 */
	public ShareDialog(ShareActivity activity, Context context) {
        super(context, R.style.bottom_dialog_style);
        this.activity = activity;
    }
	
    private void initViews() {
        gridView = (GridView) findViewById(R.id.grid_view);
        cancelButton = findViewById(R.id.cancel_button);

        // Dialog.onCreate runs once, so the option list reflects activity.flag as it stood on the
        // first show.
        adapter = new ShareOptionAdapter(this.activity);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.color.translucent_color);
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        setOnCancelListener(new DialogCancelListener(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        initViews();
    }

}

/*
 * Shows the invitation code layout with a back button and the invitation code title; it loads no
 * data of its own.
 */
package com.lorsalin.shop.rebate;

import android.os.Bundle;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;

public class InvitationCodeEditActivity extends TrackedActivity{

    private void setupViews(){
        findViewById(R.id.back).setOnClickListener(new InvitationCodeBackListener(this));
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.invitation_code)); 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        // setupViews must follow setContentView, because the views it looks up come from that
        // layout.
        setupViews();        
    }
}

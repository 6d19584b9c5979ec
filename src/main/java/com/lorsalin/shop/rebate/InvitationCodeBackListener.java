/*
 * Closes the InvitationCodeEditActivity it was created with when its view is clicked, acting as
 * the screen's back button.
 */
package com.lorsalin.shop.rebate;

import android.view.View;

class InvitationCodeBackListener implements View.OnClickListener{
    final InvitationCodeEditActivity activity;
    
    InvitationCodeBackListener(InvitationCodeEditActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

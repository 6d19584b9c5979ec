/*
 * Passes the share dialog's result to ShareManager: the no-argument a calls notifyCancel, a with a
 * result calls notifySuccess, and a with an error calls notifyFailure.
 */
package com.lorsalin.shop.share;

import com.facebook.share.b_2;
import com.facebook.v;
import com.facebook.x;

class FacebookShareCallback implements v<b_2> {
	
	final ShareManager manager;

    FacebookShareCallback(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
    	this.manager.notifyCancel();
    }

    @Override
	public void a(b_2 shareResult) {
        this.manager.notifySuccess();
	}

	@Override
    public void a(x error) {
    	this.manager.notifyFailure();
	}

}

/*
 * Connection callbacks for the billing service bound by GoogleplayInAppPayActivity; they keep the
 * activity's billingService field set only while the service is connected.
 */
package com.tallatix.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vending.billing.service.BillingServiceStub;

class BillingServiceConnection implements ServiceConnection {
    final GoogleplayInAppPayActivity activity;

    BillingServiceConnection(GoogleplayInAppPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Wraps the raw binder in the BillingService interface; the activity's onDestroy checks
        // this field to decide whether to unbind.
        activity.billingService = BillingServiceStub.asInterface(iBinder);
        System.out.println("Google Play in-app billing onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.billingService = null;
        System.out.println("Google Play in-app billing onServiceDisconnected");
    }
}

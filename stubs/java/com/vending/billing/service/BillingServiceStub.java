// Stand-in for the Google Play in-app billing AIDL stub (IInAppBillingService.Stub), which is not
// available here. asInterface works as the generated one does: a binder carrying a local
// BillingService (a test's own BillingServiceStub subclass) is used as it is; any other binder
// answers as a store without billing: RESPONSE_CODE 3 (BILLING_UNAVAILABLE), nothing bought.
package com.vending.billing.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public abstract class BillingServiceStub extends Binder implements BillingService {

    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final int BILLING_UNAVAILABLE = 3;

    public BillingServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static BillingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof BillingService) {
            return (BillingService) local;
        }
        // The generated stub would wrap this binder in a proxy that sends each call to the Play
        // Store service; here the binder is never called and only comes back from asBinder.
        return new Unavailable(binder);
    }

    static class Unavailable implements BillingService {
        private final IBinder binder;

        Unavailable(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Log.i("BillingStandIn", "getBuyIntent " + packageName + " " + sku + " " + type + " " + developerPayload + ": billing unavailable");
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            Log.i("BillingStandIn", "consumePurchase " + packageName + " " + purchaseToken + ": billing unavailable");
            return BILLING_UNAVAILABLE;
        }
    }
}

/*
 * Handles the result of binding a third-party account on the user info screen. A failure only
 * writes an error log; a success notifies the registered EventObservable of a change.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.lorsalin.observable.EventObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.util.Logger;

/***********************************************************
 * Class Name:        ThirdPartyBindCallback
 * Description:        通知 绑定
 ***********************************************************/
class ThirdPartyBindCallback implements UserInfoHelper.Callback {
    final UserInfoActivity activity;

    ThirdPartyBindCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse response) {
        Logger.error(UserInfoActivity.TAG, "bind fail");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ObservableRegistry observableRegistry = ObservableRegistry.getInstance();
        // getInstance may return null, in which case no notification is sent; the response data is
        // never read.
        if (observableRegistry != null) {
            EventObservable observable = observableRegistry.get(EventObservable.class);
            observable.notifyChanged();
        }
    }
}

/*
 * Profile tab page that shows a UserPageView and keeps it current. Its data comes from the
 * IntegrationHolder and UserInfoHelper singletons. onSelected and onResume ask them to refresh
 * from remote, and when either notifies, update redraws the bind icons and the integration values.
 * onResume also calls update directly, so the view shows cached values without waiting for a
 * notification.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.data.api.IntegrationHolder;
import com.data.model.MyIntegration;
import com.data.model.UserInfoHelper;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.TipsManager;
import com.lorsalin.shop.message.SyncAccountTask;
import com.ui.user.UserPageView;
import com.umeng.analytics.MobclickAgent;
import com.util.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes IntegrationHolder and UserInfoHelper from onCreate until onDestroy, which FragmentPager
 * calls on create and destroy.
 */
public class ProfileFragment extends BaseTabPage implements Observer {
    private UserPageView profileView;

    public ProfileFragment(TrackedActivity activity) {
        super(activity);
    }

    /**
     * Asks for a fresh integration load as soon as the view is built; the result reaches the view
     * through update.
     */
    @Override
    public View createView(Context context) {
        profileView = new UserPageView(getContext());
        IntegrationHolder.getInstance().refresh(getContext());

        return profileView;
    }

    @Override
    public void onDestroy() {
        Logger.debug("ProfileFragment", "onDestroy ProfileFragment......");
        // Must remove exactly the observers added in onCreate.
        IntegrationHolder.getInstance().deleteObserver(this);
        UserInfoHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate
        Logger.debug("ProfileFragment", "onCreate ProfileFragment......");
        super.onCreate(savedInstanceState);
        getView();
        IntegrationHolder.getInstance().addObserver(this);
        UserInfoHelper.getInstance().addObserver(this);

    }

    /**
     * Each selection refreshes integration and user info and starts a SyncAccountTask. Nothing is
     * requested while the page has no context.
     */
    @Override
    public void onSelected() {
        final Context context = getContext();
        if (context != null) {
            IntegrationHolder.getInstance().refresh(context);
            UserInfoHelper.getInstance().updateUserInfoFromRemote(context);
            new SyncAccountTask(context).execute();
        }
    }

    @Override
    public void onPause() {
        // onPause
        MobclickAgent.onPause(getContext());
        Logger.debug("ProfileFragment", "onPause ProfileFragment......");
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume
        MobclickAgent.onResume(getContext());
        Logger.debug("ProfileFragment", "onResume ProfileFragment......");
        TipsManager.getInstance().requestRefresh("remote_tips");
        TipsManager.getInstance().requestRefresh("packets");
        final Context context = getContext();
        if (context != null) {
            UserInfoHelper.getInstance().updateUserInfoFromRemote(context);
        }
        // Passing nulls works because update ignores both arguments.
        update(null, null);
        super.onResume();
    }

    @Override
    public void onStop() {
        // onStop
        Logger.debug("ProfileFragment", "onStop ProfileFragment......");
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object data) {
        // profileView is null until createView runs, so notifications that arrive before then are
        // ignored.
        if (profileView != null) {
            profileView.refreshThirdBindIcon();

            MyIntegration myIntegration = IntegrationHolder.getInstance().getIntegration();
            profileView.updateIntegration(myIntegration);
        }
    }
}

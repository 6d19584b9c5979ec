/*
 * Header view for the user area. It shows either a logged-out panel with login and register
 * buttons, or the logged-in user's avatar, nickname, ID, balance and signature. It reads the user
 * from local storage in updateLoginState, which runs when the view is attached and whenever
 * UserInfoHelper notifies it as an observer. Those notifications pass through UserStatusHandler so
 * the refresh runs on the main looper. A single listener routes clicks on its children, mostly to
 * other activities. Observer registration and any running background task are dropped when the
 * view detaches.
 */
package com.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.pay.ChargeActivity;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.rebate.RebateQRCodeActivity;
import com.util.AppPrefs;
import com.util.BrowserHelper;
import com.util.IntentUtil;
import com.util.NumberUtil;
import com.util.ShareUtil;

import java.util.Observable;
import java.util.Observer;

public class UserStatusView extends LinearLayout implements View.OnClickListener, Observer {

    /**
     * Set by updateLoginState and read on avatar or info taps to choose between the profile screen
     * and the login screen.
     */
    private boolean loggedIn = false;

    private ImageView avatar;
    private View userInfoContainer;
    private View integrationContainer;
    private TextView nickname;
    private TextView balance;
    private TextView signature;
    private TextView rechargeButton;
    private View rebateButton;
    private TextView refreshButton;
    private TextView myInfoButton;

    /**
     * Created in a field initializer, which runs after the LinearLayout constructor, so getContext
     * already returns the context here.
     */
    private Handler handler = new UserStatusHandler(this, getContext().getMainLooper());

    // 登陆状态
    private View loginContainer;
    private View loginButton;
    private View registerButton;
    private TextView helpButton;

    /**
     * Most recent background task, kept so it can be cancelled before a new one starts or when the
     * view detaches.
     */
    private FetchUserInfoTask fetchTask;

    public UserStatusView(Context context) {
        this(context, null);
    }

    public UserStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so views are inflated and wired once whichever constructor the
     * framework uses.
     */
    public UserStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from the handler and on attach. It changes views, so it must run on the main thread.
     */
    final void updateLoginState() {
        UserInfo userInfo = LocalDataManager.getUserInfo(getContext());
        if (userInfo == null) {
            loggedIn = false;

            loginContainer.setVisibility(VISIBLE);
            // INVISIBLE keeps the info area's space in the layout, while GONE removes the
            // integration area from it entirely.
            userInfoContainer.setVisibility(View.INVISIBLE);
            integrationContainer.setVisibility(View.GONE);
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
            balance.setText("0");
        } else {
            loggedIn = true;

            // 已经登陆
            loginContainer.setVisibility(View.GONE);
            userInfoContainer.setVisibility(View.VISIBLE);

            // The integration area appears only when the stored GP flag is open.
            if (AppPrefs.isGpFlagOpen(getContext())) {
                integrationContainer.setVisibility(VISIBLE);
            } else {
                integrationContainer.setVisibility(GONE);
            }
            bindUserInfo(userInfo);

        }
    }

    private void initViews(Context context) {
        // Inflates the layout into this view itself, so each findViewById below searches this
        // view's own children.
        inflate(context, R.layout.login_status, this);
        avatar = (ImageView) findViewById(R.id.avatar_login);
        avatar.setOnClickListener(this);
        userInfoContainer = findViewById(R.id.user_info_container);
        userInfoContainer.setOnClickListener(this);
        integrationContainer = findViewById(R.id.integration_container);
        nickname = (TextView) findViewById(R.id.nickname);
        balance = (TextView) findViewById(R.id.banace_middle);
        rechargeButton = (TextView) findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        rechargeButton.setText(getResources().getString(R.string.recharge));
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));

        loginContainer = findViewById(R.id.login_container);
        loginContainer.setOnClickListener(this);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);

        signature = (TextView) findViewById(R.id.user_sign);
        signature.setOnClickListener(this);


        // Registration also happens in onAttachedToWindow, which restores it after a detach has
        // removed it.
        UserInfoHelper.getInstance().addObserver(this);

    }

    private void bindUserInfo(UserInfo userInfo) {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        helper.setAvatar(avatar, userInfo);
        helper.setNickName(nickname, userInfo);
        TextView idText = (TextView) findViewById(R.id.id);
        // For example, an id of 42 shows as "ID: 42".
        idText.setText(String.format("ID: %s", userInfo.id));
        String balanceText = NumberUtil.formatWholeNumber(userInfo.balance);
        balance.setText(balanceText);

        //设置签名
        signature.setText(userInfo.signature != null && !"null".equals(userInfo.signature) ?
                userInfo.signature : "");

    }

    private void onRefreshClicked() {
        fetchUserInfo();
    }

    private void openCharge() {
        Intent intent = new Intent(getContext(), ChargeActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Cancels the previous task first so two requests do not overlap. A fresh task is built on
     * each call because an AsyncTask instance can be executed only once.
     */
    private void fetchUserInfo() {
        cancelFetch();
        fetchTask = new FetchUserInfoTask(this);
        fetchTask.execute();
    }

    private void cancelFetch() {
        if (fetchTask != null) {
            // Passing true allows the background thread to be interrupted if the request is
            // already running.
            fetchTask.cancel(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes at once, since changes made while the view was detached were not delivered to
        // it.
        updateLoginState();

        UserInfoHelper.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // The avatar and the info area share one rule: the profile screen when logged in, the
        // login screen otherwise.
        if (avatar == v || userInfoContainer == v) {
            if (loggedIn) {
                IntentUtil.startActivityClearTop(context, UserInfoActivity.class);
            } else {
                IntentUtil.startActivityClearTop(context, LoginActivity.class);
            }
        }
        else if (loginContainer == v || loginButton == v) {
            IntentUtil.startActivityClearTop(context, LoginActivity.class);
        } else if (rechargeButton == v) {
            openCharge();
        } else if (rebateButton == v) {
            IntentUtil.startActivityClearTop(context, RebateQRCodeActivity.class);
        } else if (registerButton == v) {
            IntentUtil.startActivityClearTop(context, RegisterActivity.class);
        } else if (refreshButton == v) {
            onRefreshClicked();
        } else if (myInfoButton == v) {
            ShareUtil.shareApp(context, "my_info");
        } else if (helpButton == v) {
            BrowserHelper.openInBrowser(context, "http://shop.example/questions/");
        } else if (signature == v) {
            getContext().startActivity(new Intent(getContext(), EditorProfileActivity.class));
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registrations above, so a detached view no longer receives updates and
        // any pending fetch is stopped.
        UserInfoHelper.getInstance().deleteObserver(this);
        cancelFetch();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserInfoHelper) {
            // Posts message 1 instead of updating directly, so the view refresh runs on the main
            // looper whichever thread sent the notification.
            handler.sendEmptyMessage(1);
        }
    }
}

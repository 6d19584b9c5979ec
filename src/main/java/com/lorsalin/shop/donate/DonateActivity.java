/*
 * Screen where the user enters an amount to give to another user, whose SenderInfo arrives in the
 * "extra_user" extra. A tap on submit checks that the user is logged in, then parses the amount
 * and checks its range. If the amount passes, a confirm dialog opens; its right button starts
 * DonateTask and its left button only closes it. The share slot of the title bar is reused as a
 * link to the donation history.
 */
package com.lorsalin.shop.donate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.message.SenderInfo;
import com.ui.user.LoginActivity;
import com.util.ImageLoader;

/**
 * 打赏Activity
 */
public class DonateActivity extends TrackedActivity implements View.OnClickListener {

    private EditText amountInput;
    private Button submitButton;
    private TextView overTip;

    /**
     * 打赏对象的用户信息
     */
    SenderInfo user;

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.donate_title);
        ((FrameLayout) findViewById(R.id.back)).setOnClickListener(new CloseClickListener(
                this));
        // The layout's share slot is made visible and given the history icon and the history click
        // handler.
        FrameLayout history = (FrameLayout) findViewById(R.id.share);
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(new HistoryClickListener(this));
        ((ImageView) findViewById(R.id.share_image)).setImageDrawable(getResources().getDrawable(
                R.drawable.ic_donate_history));

        amountInput = (EditText) findViewById(R.id.donate_amount);
        submitButton = (Button) findViewById(R.id.donate_submit);
        submitButton.setOnClickListener(this);

        overTip = (TextView) findViewById(R.id.donate_over_tip);

        ImageView avatar = (ImageView) findViewById(R.id.donate_avatar);
        TextView nickName = (TextView) findViewById(R.id.donate_nickname);
        TextView uid = (TextView) findViewById(R.id.donate_uid);
        ImageLoader.displayAvatar(this, avatar, user.avatarId);
        nickName.setText(user.nickName);
        uid.setText("ID:" + user.id);
    }

    private void showConfirmDialog(int amount) {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
        dialog.setContentView(dialogLayout);

        TextView title = (TextView) dialogLayout.findViewById(R.id.dialog_title);
        TextView content = (TextView) dialogLayout.findViewById(R.id.dialog_content);
        TextView left = (TextView) dialogLayout.findViewById(R.id.dialog_btn_left);
        TextView right = (TextView) dialogLayout.findViewById(R.id.dialog_btn_right);

        title.setText(R.string.donate_confirm_dialog_title);
        content.setText(R.string.donate_confirm_dialog_content);
        left.setText(R.string.donate_confirm_dialog_btn_left);
        right.setText(R.string.donate_confirm_dialog_btn_right);

        // Outside taps do not close the dialog; the user answers through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        left.setOnClickListener(new CancelClickListener(this, dialog));
        // The amount is held in the listener, so the confirmed value is the one checked before the
        // dialog opened, even if the input changes later.
        right.setOnClickListener(new ConfirmClickListener(this, dialog, amount));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            Account account = LocalDataManager.getAccount(this);
            if (account != null) {
                LocalDataManager.getUserInfo(this);
                String donateAmount = amountInput.getText().toString();
                // An empty field does nothing: it shows no tip and opens no dialog.
                if (!TextUtils.isEmpty(donateAmount)) {
                    int amount;// 打赏数量
                    try {
                        amount = Integer.parseInt(donateAmount);
                    } catch (NumberFormatException e) {
                        // Input too long for an int, such as 99999999999, fails to parse and
                        // becomes Integer.MAX_VALUE, which the range check below rejects like any
                        // other amount that is too large.
                        amount = Integer.MAX_VALUE;
                    }
                    // Accepted amounts run from 1 to 49999. For example, 0 or 50000 shows the
                    // over-limit tip instead of the dialog.
                    if (amount >= 50000 || amount <= 0) {// 判断打赏数量是否合理
                        overTip.setVisibility(View.VISIBLE);
                    } else {
                        showConfirmDialog(amount);
                    }
                }
            } else {// 未登陆
                // Without a stored account the login screen opens and the input is left as it is.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        // Read before initViews, which uses user for the avatar, the nickname and the id.
        user = (SenderInfo) getIntent().getSerializableExtra("extra_user");
        initViews();
    }

}

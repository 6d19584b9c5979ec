/*
 * Result screen that DonateTask opens after a donation attempt. readExtras copies the status, the
 * balance, the amount and the recipient from the intent. initViews then picks the texts and button
 * labels from the status: 1 shows success with the amount, the recipient and the new balance, -1
 * shows a failure with the current balance, and 0 shows a network failure. The buttons then go
 * home, close the screen, or start another donation to the same user.
 */
package com.lorsalin.shop.donate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.message.SenderInfo;

/**
 * 打赏结果界面
 */
public class DonateResultActivity extends TrackedActivity implements View.OnClickListener {

    /**
     * 0 = 打赏失败
     * 1= 打赏成功, -1 = 余额不足
     */
    int status = 0;

    /**
     * 被打赏的用户信息
     */
    SenderInfo user;

    /**
     * 账目余额
     */
    int balance;

    /**
     * 打赏金额
     */
    int donateCount;

    private TextView statusText;
    private TextView contentText;
    private Button leftButton;
    private Button rightButton;

    private void initViews() {

        ((TextView) findViewById(R.id.title)).setText(R.string.donate_result_title);
        ((FrameLayout) findViewById(R.id.back)).setOnClickListener(new DonateResultCloseListener(
                this));
        FrameLayout history = (FrameLayout) findViewById(R.id.share);
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(new DonateResultHistoryListener(this));
        ((ImageView) findViewById(R.id.share_image)).setImageDrawable(getResources().getDrawable(
                R.drawable.ic_donate_history));

        statusText = (TextView) findViewById(R.id.donate_result_status);
        contentText = (TextView) findViewById(R.id.donate_result_content);
        leftButton = (Button) findViewById(R.id.donate_result_btn_left);
        rightButton = (Button) findViewById(R.id.donate_result_btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The format arguments are the amount, the nickname, the id and the balance in that order,
        // which must match the placeholders of the string resource; Html.fromHtml renders any
        // markup in the result.
        if (status == 1) {// 打赏成功
            statusText.setText(R.string.donate_result_status_success);

            leftButton.setText(R.string.donate_result_success_left);
            rightButton.setText(R.string.donate_result_success_right);

            String successContent = String.format(getString(R.string.donate_result_success_content),
                    donateCount, user.nickName, user.id, balance);
            contentText.setText(Html.fromHtml(successContent));
        } else {
            // Every status other than 1 gets the failure labels; a value other than -1 or 0 leaves
            // the content text as the layout set it.
            statusText.setText(R.string.donate_result_status_fail);

            leftButton.setText(R.string.donate_result_fail_left);
            rightButton.setText(R.string.donate_result_fail_right);

            if (status == -1) {// 余额不足
                String failContent = String.format(getString(R.string.donate_result_fail_content),
                        balance);
                contentText.setText(Html.fromHtml(failContent));
            } else if (status == 0) {// 因网络问题打赏失败
                contentText.setText(R.string.donate_result_fail_network);
            }
        }
    }

    private void readExtras(Intent intent) {
        // A missing status defaults to 0, so it is shown as a network failure.
        status = intent.getIntExtra("extra_status", 0);
        // The key is spelled the way DonateTask writes it, so both sides must change together.
        balance = intent.getIntExtra("extra_blance", 0);
        donateCount =  intent.getIntExtra("extra_donate_count", 0);
        user = (SenderInfo) intent.getSerializableExtra("extra_user");
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // After a success the left button opens MainActivity with extra_index 4; after a
            // failure it just closes this screen.
            if(status == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_index", 4);
                startActivity(intent);
            }else {
                finish();
            }
        } else if (v == rightButton) {
            // Donating again opens a new DonateActivity for the same recipient and closes this
            // result, so the back key does not return to it.
            Intent intent = new Intent(this, DonateActivity.class);
            intent.putExtra("extra_user", user);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_result);
        readExtras(getIntent());
        initViews();
    }

}

/*
 * Screen where the winner of a goods activity chooses how to receive the prize. It shows the goods
 * picture, name, required total, lucky number, and the winner's purchase count and time, all from
 * the UserGoodsHistory passed in the intent. A radio group offers the receiving method. Submit
 * opens one of two confirmation dialogs according to selectedMethod, and separate listener classes
 * handle their buttons. The address confirmation screen is started for result with request code
 * 111; a successful result is re-broadcast inside the app as an order status update, and the
 * screen closes.
 */
package com.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.data.model.UserGoodsHistory;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.address.ConfirmActivity;
import com.util.ImageLoader;

public class WinPrizeAcceptSelectActivity extends Activity implements View.OnClickListener {

    // 1: win dialog, 2: select dialog
    int selectedMethod = -1;

    /**
     * Read from the "user_goods_history" extra and may be null. In that case the detail views stay
     * unbound and the win dialog is not shown.
     */
    UserGoodsHistory userGoodsHistory;
    PrizeReceiveTask loadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_prize_accept_select);
        userGoodsHistory = (UserGoodsHistory) getIntent().getSerializableExtra("user_goods_history");

        initViews();

    }

    private void initViews() {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.select_prize_title));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);

        RadioGroup rgSelectPizeMethod = (RadioGroup) findViewById(R.id.rg_select_prize_method);
        PrizeMethodCheckListener prizeMethodListenerk = new PrizeMethodCheckListener(this);
        // The listener is attached before the default button is checked, so the initial check also
        // reaches it.
        rgSelectPizeMethod.setOnCheckedChangeListener(prizeMethodListenerk);

        rgSelectPizeMethod.check(R.id.rb_select_prize_method1);


        ImageView picture = (ImageView) findViewById(R.id.goods_picture);
        ImageView shareView = (ImageView) findViewById(R.id.share_win_goods);
        TextView goodsTitle = (TextView) findViewById(R.id.goods_title);
        TextView remainderTitle = (TextView) findViewById(R.id.remainder_title);
        TextView costCount = (TextView) findViewById(R.id.buy_count);
        TextView luckyNumber = (TextView) findViewById(R.id.winner_lucky_number);
        TextView dateTime = (TextView) findViewById(R.id.announced_time);

        // The code below assumes activityInfo, its goods, and winner are all present.
        if (userGoodsHistory != null) {
            ImageLoader.display(this, picture, userGoodsHistory.activityInfo.goods.cover);
            goodsTitle.setText(userGoodsHistory.activityInfo.goods.name);

            String totalCount = String.format(getResources().getString(R.string.total_count_needed), userGoodsHistory.activityInfo.targetAmount);
            remainderTitle.setText(totalCount);

            String luckNumberFormat = getResources().getString(R.string.winner_view_lucky_number_prefx2);
            // Only the lucky number sits inside the font tag, so Html.fromHtml colours it and
            // leaves the prefix plain.
            String luckNumberContent = String.format("%s<font color=\"#ff5722\"> %s</font>",
                    luckNumberFormat, userGoodsHistory.activityInfo.luckyNumber);
            // This resource string is passed through Html.fromHtml below, so it may carry markup.
            String userCostViewText = String.format(getResources().getString(R.string.winner_view_user_cost_des_text1),
                    userGoodsHistory.winner.numCount);

            Spanned numberContent = Html.fromHtml(luckNumberContent);
            luckyNumber.setText(numberContent);
            costCount.setText(Html.fromHtml(userCostViewText));
            // Joins the label and the time with one space, so a time of "12:00" gives "<label>
            // 12:00".
            String date = String.format("%s %s", getResources().getString(R.string.winner_view_user_date_des_text), userGoodsHistory.winner.time);
            dateTime.setText(date);
            shareView.setOnClickListener(new PrizeShareClickListener(this));
        }

    }

    final void cancelTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code used in openConfirmActivity. Cancelled results, or a
        // missing data intent, leave the screen open.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            int infoStatus = data.getIntExtra("info_status", 4);
            String orderId = data.getStringExtra("order_id");
            sendOrderStatusBroadcast(orderId, infoStatus);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view is ignored. Submit does nothing while selectedMethod is still -1
        // or holds any value other than 1 or 2.
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.submit_button) {
            if (selectedMethod == 1) {
                showWinDialog();
            } else if (selectedMethod == 2) {
                showSelectDialog();
            }
        }
    }

    void openConfirmActivity(UserGoodsHistory order, OrderStatus status) {
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra("order_info", order);
        // -1 is sent when no order status is supplied.
        intent.putExtra("shipping_type", status != null ? status.shippingType : -1);
        startActivityForResult(intent, 111);
    }

    /**
     * Announces the new status under the action "update_order_status" to this app's receivers
     * registered for it.
     */
    private void sendOrderStatusBroadcast(String orderId, int orderStatus) {
        Intent intent = new Intent();
        intent.setAction("update_order_status");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_status", orderStatus);
        sendBroadcast(intent);
    }

    private void showSelectDialog() {

        final Dialog adDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
        adDialog.setContentView(view);

        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        TextView contentText = (TextView) view.findViewById(R.id.dialog_content);
        TextView leftBtn = (TextView) view.findViewById(R.id.dialog_btn_left);
        TextView rightBtn = (TextView) view.findViewById(R.id.dialog_btn_right);
        titleText.setText(R.string.select_dialog_title);
        contentText.setText(String.format(getString(R.string.select_dialog_content1), userGoodsHistory.activityInfo.goods.name));
        leftBtn.setText(R.string.dialog_win_btn_left);
        rightBtn.setText(R.string.dialog_win_btn_right);


        // 用户点击对话框的其它地方，不会取消整个对话框
        adDialog.setCanceledOnTouchOutside(false);

        // The left button closes the dialog and the right one accepts through the method-0
        // listener; each listener receives the dialog instance.
        leftBtn.setOnClickListener(new PrizeDialogCloseListener(this, adDialog));
        rightBtn.setOnClickListener(new PrizeDialogAcceptMethod0Listener(this, adDialog));

        adDialog.show();
    }

    private void showWinDialog() {
        // Without order data there is nothing to show, so the tap is ignored.
        if (userGoodsHistory == null) {
            return;
        }

        final Dialog adDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_simple_win, null);
        adDialog.setContentView(view);

        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        TextView contentText = (TextView) view.findViewById(R.id.dialog_content);
        TextView luckyCoin = (TextView) view.findViewById(R.id.dialog_win_luckycoins);
        ImageView goodsImg = (ImageView) view.findViewById(R.id.dialog_win_goods_img);
        TextView leftBtn = (TextView) view.findViewById(R.id.dialog_btn_left);
        TextView rightBtn = (TextView) view.findViewById(R.id.dialog_btn_right);
        ImageLoader.display(this, goodsImg, userGoodsHistory.activityInfo.goods.cover);
        titleText.setText(R.string.select_dialog_title);
        // The equal price appears both in the message and in the separate lucky-coin text.
        contentText.setText(String.format(getString(R.string.select_dialog_content2), userGoodsHistory.activityInfo.goods.short_title, userGoodsHistory.ownInfo.equalPrice));
        luckyCoin.setText(String.valueOf(userGoodsHistory.ownInfo.equalPrice));
        leftBtn.setText(R.string.dialog_win_btn_left);
        rightBtn.setText(R.string.dialog_win_btn_right);


        // 用户点击对话框的其它地方，不会取消整个对话框
        adDialog.setCanceledOnTouchOutside(false);

        // The left button uses the cancel listener and the right one the method-3 listener, unlike
        // the close and method-0 pair in the select dialog.
        leftBtn.setOnClickListener(new PrizeDialogCancelListener(this, adDialog));
        rightBtn.setOnClickListener(new PrizeDialogAcceptMethod3Listener(this, adDialog));

        adDialog.show();

    }
}

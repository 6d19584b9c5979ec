/*
 * Runs a payment in its basic form: handleResult starts a PayPrepareTask with this handler as the
 * task's listener. The task's callbacks show a loading dialog at the start and hide it on success,
 * failure or cancel. Success goes to the overridable handleResult(orderId, request), which is
 * empty here. Failure and cancel report through sendPayRecord with status 0 or 2. reset hides the
 * dialog, cancels the current task and then calls the onReset hook.
 */
package com.tallatix.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;

/**
 * 默认支付处理类.<br>
 * 显示加载框，执行支付准备任务，再通过父类回调支付记录
 */
public class PayHandler extends BasePayHelper implements PayListener {

    /**
     * 支付准备任务
     */
    protected PayPrepareTask prepareTask;

    protected Context context;
    private ProgressDialog progressDialog;

    public PayHandler(Context context, PayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private void showLoading() {
        // A new dialog is built only when none is showing, so repeated onPayStart calls do not
        // stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.pay_prepare));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);

            BadgeHelper.showDialog(context,progressDialog);
        }
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            BadgeHelper.dismissDialog(context,progressDialog);
            progressDialog = null;
        }
    }

    private void cancelPrepareTask() {
        if (prepareTask != null) {
            prepareTask.cancel(true);
            prepareTask = null;
        }
    }

    @Override
    public void handleResult(PayOrder2 request) {
        // Each call replaces prepareTask, so reset can cancel only the most recent task.
        prepareTask = new PayPrepareTask(context, request, this);
        prepareTask.execute(new Void[0]);
    }

    protected void handleResult(String orderId, PayOrder2 request) {

    }

    /**
     * 重置当前状态
     */
    public void reset() {
        // 退出Loading界面
        hideLoading();
        // 取消任务
        cancelPrepareTask();
        // 重置
        onReset();
    }

    @Override
    public void onPaySuccess(String orderId, PayOrder2 request) {
        hideLoading();
        handleResult(orderId, request);
    }

    protected void onReset() {

    }

    @Override
    public void onPayFailed(String orderId, PayOrder2 request) {
        hideLoading();
        String failed = context.getResources().getString(R.string.pay_status_fail);

        // The failure record carries the localized "fail" text and the amount as converted by
        // convertAmount.
        sendPayRecord(orderId, request.payType, 0, failed, convertAmount(request.amount));
    }


    @Override
    public void onPayStart() {
        showLoading();
    }

    @Override
    public void onPayCancelled(String orderId, PayOrder2 request) {
        hideLoading();
        // A cancel is reported as status 2 with no message.
        sendPayRecord(orderId, request.payType, 2, null, convertAmount(request.amount));
    }


}

/*
 * Card top-up. handleResult keeps the request and shows a dialog with two digit-only fields, and
 * both dialog buttons come back to onClick. OK starts a CardPayTask with the trimmed inputs, and
 * cancel reports status 2 through sendPayRecord. The request, dialog, fields and running task live
 * in fields so that onClick and cancelPrepay can reach them after handleResult has returned.
 * handleResult must therefore run before onClick.
 */
package com.tallatix.pay.card;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;
import com.tallatix.pay.BasePayHelper;
import com.tallatix.pay.PayCallback;
import com.tallatix.pay.PayOrder2;
import com.ui.view.MessageDialog;

/**
 * 充值卡支付：输入卡号和卡密，向服务器申请支付Id并提交充值卡，再回调结果。
 */
public class CardPayHandler extends BasePayHelper implements View.OnClickListener {

    /**
     * Package-visible so CardPayTask can build its progress dialog and read resources from it.
     */
    Activity activity;
    private MessageDialog cardDialog;
    private EditText cardNumberEdit;
    private EditText cardSecretEdit;
    /**
     * Set by handleResult; a second call replaces it, so only the latest request is submitted or
     * cancelled.
     */
    private PayOrder2 pendingRequest;
    private CardPayTask task;

    public CardPayHandler(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Asks for the card number and secret; the payment starts when the dialog is confirmed.
     */
    @Override
    public void handleResult(PayOrder2 request) {
        pendingRequest = request;
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        cardNumberEdit = new EditText(activity);
        cardNumberEdit.setHint(R.string.pay_card_number_hint);
        cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(cardNumberEdit);
        cardSecretEdit = new EditText(activity);
        cardSecretEdit.setHint(R.string.pay_card_secret_hint);
        cardSecretEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(cardSecretEdit);

        cardDialog = new MessageDialog(activity);
        // The card type from the request is the dialog's title.
        cardDialog.setTitle(request.cardType);
        cardDialog.setCustomView(form);
        cardDialog.setOkTextRes(R.string.ok);
        cardDialog.setOkListener(this);
        cardDialog.setCancelTextRes(R.string.cancel);
        cardDialog.setCancelListener(this);
        cardDialog.show();
    }

    /**
     * OK submits the card off the main thread; cancel reports status 2.
     */
    @Override
    public void onClick(View view) {
        // Dismissed before branching so the dialog closes for either button.
        cardDialog.dismiss();
        // Only the view with id R.id.ok submits; every other clicked view counts as cancel.
        if (view.getId() == R.id.ok) {
            // Kept in a field so cancelPrepay can stop it while it runs.
            task = new CardPayTask(this, pendingRequest, cardNumberEdit.getText().toString().trim(), cardSecretEdit.getText().toString().trim());
            task.execute();
        } else {
            // No payId exists yet, so it is null; the amount goes through convertAmount like the
            // task's reports.
            sendPayRecord(null, pendingRequest.payType, 2, null, convertAmount(pendingRequest.amount));
        }
    }

    /**
     * 取消正在进行的充值卡提交
     */
    public void cancelPrepay() {
        if (cardDialog != null) {
            cardDialog.dismiss();
        }
        if (task != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the progress
            // dialog closes and no result is reported.
            task.cancel(true);
            task = null;
        }
    }
}

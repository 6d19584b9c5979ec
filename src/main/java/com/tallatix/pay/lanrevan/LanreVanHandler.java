/*
 * Runs a LanreVan payment for a PayOrder2 in stages. handleResult checks Android permissions and
 * initialises the library once, with LanreVanInitCallback storing lanreVan. startLanreVan then
 * runs PayPrepareTask, whose PayStatusListener shows or hides a progress dialog. On success,
 * payByChannel calls the library method that matches payType. For SMS it first asks the user in a
 * dialog. Library results come back through LanreVanResultCallback to sendLanreVanResult. These
 * map the result code to a record. The handler keeps lanreVan, the request waiting on permissions,
 * the SMS dialog and the progress dialog as state shared with its listener classes.
 */
package com.tallatix.pay.lanrevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

import com.tallatix.pay.BasePayHelper;
import com.tallatix.pay.CurrencyConfig;
import com.tallatix.pay.PayCallback;
import com.tallatix.pay.PayListener;
import com.tallatix.pay.PayOrder2;
import com.tallatix.pay.PayPrepareTask;
import com.lanrevan.d.a_2;
import com.lanrevan.d.b_2;
import com.lanrevan.d.j;
import com.lanrevan.d.n;
import com.idyyg.tokohemat.R;
import com.ui.view.MessageDialog;
import com.util.NumberUtil;
import com.util.PermissionUtil;

public class LanreVanHandler
  extends BasePayHelper
{
  /**
   * Requested for every pay type except SMS.
   */
  private static final String[] phonePermissions = { "android.permission.READ_PHONE_STATE" };
  /**
   * Needed only for payType 9, on top of phone state.
   */
  private static final String[] smsPermissions = { "android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS" };
  /**
   * Null until library init returns "200". Once set, handleResult skips permission checks and
   * init.
   */
  b_2 lanreVan;
  Activity activity;
  private PayListener listener = new PayStatusListener(this);
  /**
   * Holds the order while the system permission prompt is open, so onPermissionsResult can resume
   * it. It is never cleared.
   */
  private PayOrder2 pendingRequest;
  /**
   * Shown by reset and dismissed by onReset; the names are the reverse of what the methods do.
   */
  private ProgressDialog progressDialog2;
  MessageDialog smsDialog;
  
  public LanreVanHandler(Activity paramActivity, PayCallback paramPayCallback)
  {
    this.activity = paramActivity;
    this.callback = paramPayCallback;
  }
  
  // Let the listener classes reach the private payment steps
  static void deliverLanreVanResult(LanreVanHandler paramLanreVanHandler, String paramString, PayOrder2 paramPayOrder2, a_2 parama_2)
  {
    paramLanreVanHandler.sendLanreVanResult(paramString, paramPayOrder2, parama_2);
  }
  
  static void startChannelPayment(LanreVanHandler paramLanreVanHandler, String paramString1, String paramString2, PayOrder2 paramPayOrder2)
  {
    paramLanreVanHandler.payByChannel(paramString1, paramString2, paramPayOrder2);
  }
  
  private void checkPermissionsAndPay(PayOrder2 paramPayOrder2)
  {
    // Below API 23 permissions are granted at install, so init starts directly.
    if (Build.VERSION.SDK_INT >= 23)
    {
      // Request codes 4002 (phone) and 3002 (SMS). onPermissionsResult handles both the same way.
      int i = 4002;
      String[] arrayOfString = phonePermissions;
      // SMS payments need the SMS permissions as well
      if (paramPayOrder2.payType == 9)
      {
        i = 3002;
        arrayOfString = smsPermissions;
      }
      // Only permissions not yet granted are requested.
      String[] localObject = PermissionUtil.getMissingPermissions(this.activity, arrayOfString);
      if ((localObject.length > 0))
      {
        this.pendingRequest = paramPayOrder2;
        // The answer reaches this class only if the hosting activity forwards its callback to
        // onPermissionsResult.
        this.activity.requestPermissions(localObject, i);
        return;
      }
      initAndPay(paramPayOrder2);
      return;
    }
    initAndPay(paramPayOrder2);
  }
  
  private void initAndPay(PayOrder2 paramPayOrder2)
  {
    ProgressDialog localProgressDialog = new ProgressDialog(this.activity);
    localProgressDialog.setMessage(this.activity.getResources().getString(R.string.pay_prepare));
    // Not cancellable, so the user cannot close it. Every path in LanreVanInitCallback dismisses
    // it.
    localProgressDialog.setCanceledOnTouchOutside(false);
    localProgressDialog.setCancelable(false);
    localProgressDialog.setIndeterminate(true);
    localProgressDialog.show();
    j.a(this.activity, new LanreVanInitCallback(this, localProgressDialog, paramPayOrder2));
  }
  
  /**
   * paramString1 is the account user id and paramString2 the order id, as passed by
   * PayStatusListener.onPaySuccess.
   */
  private void payByChannel(String paramString1, String paramString2, PayOrder2 paramPayOrder2)
  {
    String str1 = this.activity.getResources().getString(R.string.user_lucky_coins);
    // Null for an unknown channel. Only case 8 uses it, and needsCharge accepts type 8 only when
    // the mapping exists.
    String str2 = PayChannelMapper.mapChannel(paramPayOrder2.channelName);
    LanreVanResultCallback localLanreVanResultCallback = new LanreVanResultCallback(this, paramString2, paramPayOrder2);
    // Converted price sent as a whole-number string. For example, amount 10 at a rate of 15000
    // gives "150000".
    String str3 = String.valueOf((int)(paramPayOrder2.amount * CurrencyConfig.getExchangeRate()));
    // Positions of user id and order id differ between these library calls, so each case's
    // argument order must be kept as written.
    switch (paramPayOrder2.payType)
    {
    default: 
      this.lanreVan.a(this.activity, paramString2, "IDR", paramString1, str3, str1, 0, "http://id.shop.example", localLanreVanResultCallback);
      break;
    case 9: 
      // SMS does not call the library here. The dialog's confirm button makes the call through
      // LanreVanConfirmListener.
      showSmsDialog(paramString2, paramPayOrder2, str3, str1, localLanreVanResultCallback);
      break;
    case 13: 
      this.lanreVan.a(this.activity, paramString2, paramString1, "IDR", str3, str1, "atm", null, true, localLanreVanResultCallback);
      break;
    case 12: 
      this.lanreVan.a(this.activity, paramString2, paramString1, "IDR", str3, str1, "otc", null, true, localLanreVanResultCallback);
      break;
    case 15: 
      this.lanreVan.a(this.activity, paramString1, paramString2, str1, "indomog", null, null, localLanreVanResultCallback);
      break;
    case 16: 
      this.lanreVan.a(this.activity, paramString1, paramString2, str1, "lytoCard", null, null, localLanreVanResultCallback);
      break;
    case 8: 
      this.lanreVan.b(this.activity, paramString1, paramString2, "IDR", str3, str1, str2, "http://id.shop.example", true, localLanreVanResultCallback);
      break;
    }
  }
  
  private void sendLanreVanResult(String paramString, PayOrder2 paramPayOrder2, a_2 parama_2)
  {
    // Falls back to NumberUtil's parse of parama_2.c() when the order amount converts to 0. For
    // example, amount 0 with c() returning "150000" records 150000.
    long l1 = convertAmount(paramPayOrder2.amount);
    long l2 = l1;
    if (l1 == 0L)
    {
      String str = parama_2.c();
      l2 = NumberUtil.parseLongValue(str);
    }
    // Library codes map to record statuses: 200 to 1, 201 to 3, 603 to 2, and any other code to 0
    // with the failure text.
    if (parama_2.a() == 200) {
      sendPayRecord(paramString, paramPayOrder2.payType, 1, null, l2);
    } else if (parama_2.a() == 201) {
      sendPayRecord(paramString, paramPayOrder2.payType, 3, null, l2);
    } else if (parama_2.a() == 603) {
      sendPayRecord(paramString, paramPayOrder2.payType, 2, null, l2);
    } else {
      sendPayRecord(paramString, paramPayOrder2.payType, 0, this.activity.getResources().getString(R.string.pay_status_fail), l2);
    }
  }
  
  private void showSmsDialog(String paramString1, PayOrder2 paramPayOrder2, String paramString2, String paramString3, n paramn)
  {
    // Dismisses any earlier SMS dialog before the field is replaced, so none is left on screen.
    onPayStart();
    this.smsDialog = new MessageDialog(this.activity);
    MessageDialog localMessageDialog1 = this.smsDialog;
    String str1 = this.activity.getResources().getString(R.string.pay_by_sms_format);
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = Long.valueOf(paramPayOrder2.amount);
    // Same conversion as payByChannel. The message shows both the order amount and the converted
    // price.
    arrayOfObject[1] = Integer.valueOf((int)(paramPayOrder2.amount * CurrencyConfig.getExchangeRate()));
    String str2 = String.format(str1, arrayOfObject);
    localMessageDialog1.setMessage(str2);
    // The OK slot is labelled "cancel" and leads to SmsConfirmListener, which records status 2.
    // The cancel slot below is labelled "ok" and goes ahead with payment.
    this.smsDialog.setOkTextRes(R.string.cancel);
    MessageDialog localMessageDialog2 = this.smsDialog;
    SmsConfirmListener localSmsConfirmListener = new SmsConfirmListener(this, paramString1, paramPayOrder2);
    localMessageDialog2.setOkListener(localSmsConfirmListener);
    this.smsDialog.setCancelTextRes(R.string.ok);
    MessageDialog localMessageDialog3 = this.smsDialog;
    LanreVanConfirmListener localLanreVanConfirmListener = new LanreVanConfirmListener(this, paramString1, paramString2, paramString3, paramn);
    localMessageDialog3.setCancelListener(localLanreVanConfirmListener);
    this.smsDialog.show();
  }
  
  public void onPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    // Other request codes are ignored, so codes used elsewhere in the activity pass through.
    switch (paramInt)
    {
    case 3002: 
    case 4002: 
      if (this.pendingRequest != null)
      {
        // A single denied permission fails the whole order with status 0, and init is not
        // attempted.
        if (PermissionUtil.getDeniedPermissions(paramArrayOfString, paramArrayOfInt).length > 0)
        {
          // No order id exists yet at this stage, so null is sent.
          sendPayRecord(null, this.pendingRequest.payType, 0, this.activity.getResources().getString(R.string.pay_fail_permission_deny), convertAmount(this.pendingRequest.amount));
          break;
        }
        initAndPay(this.pendingRequest);
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void handleResult(PayOrder2 paramPayOrder2)
  {
    // After the first successful init, later orders go straight to the prepare task without any
    // new permission check.
    if (this.lanreVan != null)
    {
      startLanreVan(paramPayOrder2);
      return;
    }
    checkPermissionsAndPay(paramPayOrder2);
  }
  
  private void onPayStart()
  {
    if (this.smsDialog != null) {
      this.smsDialog.dismiss();
    }
  }
  
  final void onReset()
  {
    if (this.progressDialog2 != null) {
      this.progressDialog2.dismiss();
    }
  }
  
  final void reset()
  {
    // Creates a new dialog only when none is showing, so repeated start callbacks do not stack
    // dialogs.
    if ((this.progressDialog2 == null) || (!this.progressDialog2.isShowing()))
    {
      this.progressDialog2 = new ProgressDialog(this.activity);
      this.progressDialog2.setMessage(this.activity.getResources().getString(R.string.pay_prepare));
      this.progressDialog2.setCanceledOnTouchOutside(false);
      this.progressDialog2.setCancelable(false);
      this.progressDialog2.setIndeterminate(true);
      this.progressDialog2.show();
    }
  }
  
  final void startLanreVan(PayOrder2 paramPayOrder2)
  {
    // A new task each time, because an AsyncTask instance can execute only once.
    new PayPrepareTask(this.activity, paramPayOrder2, this.listener).execute(new Void[0]);
  }
}

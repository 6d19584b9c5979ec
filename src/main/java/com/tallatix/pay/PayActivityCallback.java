/*
 * Turns a PayEvent into an update of the owning PayActivity's state and a call to one of its
 * result hooks. Statuses 0, 1 and 2 set state 3 and then call onPayFailed, onPayCharged or
 * onPaySuccess. Status 3 and onCancel set state 2. Any other status sets state 3 without calling a
 * hook, and a null event changes nothing.
 */
package com.tallatix.pay;

/**
 * 支付回调
 */
class PayActivityCallback implements PayCallback {

  final PayActivity activity;

  PayActivityCallback(PayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
   ((PayActivity)activity).state = 2;
  }

  @Override
  public void onResult(PayEvent event) {
    if (event != null) {
      String payId = event.payId;
      int payType = event.payType;

      switch (event.status) {
        case 0:
          ((PayActivity)activity).state = 3;
          activity.onPayFailed(payId, payType, event.message);
          break;
        case 1:
          ((PayActivity)activity).state = 3;
          activity.onPayCharged(payId, payType, event.amount);
          break;
        case 2:
          ((PayActivity)activity).state = 3;
          activity.onPaySuccess(payId, payType);
          break;
        case 3:
          ((PayActivity)activity).state = 2;
          break;
          default:
            ((PayActivity)activity).state = 3;
      }
    }
  }
}

/*
 * Declares the two outcomes a payment caller is told about: a result event, or cancellation.
 */
package com.tallatix.pay;

public abstract interface PayCallback
{
  public abstract void onResult(PayEvent paramPayEvent);
  
  public abstract void onCancel();
}

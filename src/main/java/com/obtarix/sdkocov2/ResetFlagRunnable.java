/*
 * When run, clears resetPending on the activity it was built with and touches no other state.
 */
package com.obtarix.sdkocov2;

class ResetFlagRunnable
  implements Runnable
{
  final BaseDokuWalletActivity activity;

  ResetFlagRunnable(BaseDokuWalletActivity paramBaseDokuWalletActivity)
  {
    this.activity = paramBaseDokuWalletActivity;
  }

  public void run()
  {
    this.activity.resetPending = false;
  }
}

/*
 * Counts down the given total milliseconds at the given tick interval. Ticks do nothing; only the
 * finish acts on the activity.
 */
package com.obtarix.sdkocov2;

import android.os.CountDownTimer;

class SessionTimer extends CountDownTimer
{
  final BaseDokuWalletActivity activity;

  SessionTimer(BaseDokuWalletActivity paramBaseDokuWalletActivity, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.activity = paramBaseDokuWalletActivity;
  }

  public void onFinish()
  {
    // The flag is set before the callback, so onSessionExpired already sees sessionExpired as
    // true.
    this.activity.sessionExpired = true;
    this.activity.onSessionExpired();
  }

  public void onTick(long paramLong)
  {
  }
}

/*
 * Hosts the SDK's screens in one activity. onCreate inflates the layout, styles the toolbar from
 * SdkState.themeConfig and, on a fresh start whose launch intent has extras, picks the first
 * fragment from SdkState.flowState and the session token. showFragment puts each screen into
 * main_frame and adds it to the back stack. onBackPressed either closes the activity from
 * HomeFragment or passes back navigation to the current fragment as a BackNavigator. All shared
 * state comes from static SdkState fields, which must be set before the activity starts.
 */
package com.obtarix.sdkocov2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtarix.sdkocov2.interfaces.BackNavigator;
import com.obtarix.sdkocov2.fragment.HomeFragment;
import com.obtarix.sdkocov2.fragment.LoginFragment;
import com.obtarix.sdkocov2.fragment.PaymentFragment;
import com.obtarix.sdkocov2.fragment.WalletFragment;
import com.obtarix.sdkocov2.utils.CryptoUtil;

public class BaseSDKOCO extends FragmentActivity
{
  /**
   * Static, so it outlives this instance; assigned in onCreate only when the intent has extras,
   * otherwise it keeps any earlier value or null.
   */
  public static ImageView backButtonView = null;
  /**
   * Replaced by a fresh Bundle on each showFragment call, so two fragments never share one
   * arguments object.
   */
  Bundle fragmentArgs;
  Bundle intentExtras;

  private void setupToolbar()
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(ViewIds.toolbarTop);
    TextView localTextView = (TextView)findViewById(ViewIds.textPayment);
    // A configured font path is loaded with SdkState.appContext; otherwise a font bundled under
    // fonts/ is loaded with this activity's application context.
    if (SdkState.themeConfig.getFontPath() != null)
      CryptoUtil.applyFont(SdkState.appContext, localTextView, SdkState.themeConfig.getFontPath());
    else
      CryptoUtil.applyFont(getApplicationContext(), localTextView, "fonts/dokuregular.ttf");
    if (SdkState.themeConfig.getToolbarColor() != null)
      localRelativeLayout.setBackgroundColor(Color.parseColor(SdkState.themeConfig.getToolbarColor()));
    // The text color is guarded: a string that Color.parseColor rejects goes to errorHandler,
    // which must therefore be set, and the title keeps its default color.
    if (SdkState.themeConfig.getTextColor() != null)
    {
      try
      {
        localTextView.setTextColor(Color.parseColor(SdkState.themeConfig.getTextColor()));
      }
      catch (Exception localException)
      {
        SdkState.errorHandler.handleException(localException);
      }
    }
  }

  /**
   * Maps 0 to HomeFragment, 1 to PaymentFragment, 2 to LoginFragment and 3 to WalletFragment,
   * storing the same number under stateback; any other value commits a transaction that replaces
   * nothing but is still added to the back stack.
   */
  private void showFragment(int paramInt)
  {
    FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
    this.fragmentArgs = new Bundle();
    switch (paramInt)
    {
    case 0:
      HomeFragment localHomeFragment = new HomeFragment();
      localFragmentTransaction.replace(ViewIds.main_frame, localHomeFragment);
      this.fragmentArgs.putInt("stateback", 0);
      localHomeFragment.setArguments(this.fragmentArgs);
      break;
    case 1:
      PaymentFragment localPaymentFragment = new PaymentFragment();
      localFragmentTransaction.replace(ViewIds.main_frame, localPaymentFragment);
      this.fragmentArgs.putInt("stateback", 1);
      localPaymentFragment.setArguments(this.fragmentArgs);
      break;
    case 2:
      LoginFragment localLoginFragment = new LoginFragment();
      localFragmentTransaction.replace(ViewIds.main_frame, localLoginFragment);
      this.fragmentArgs.putInt("stateback", 2);
      localLoginFragment.setArguments(this.fragmentArgs);
      break;
    case 3:
      WalletFragment localWalletFragment = new WalletFragment();
      localFragmentTransaction.replace(ViewIds.main_frame, localWalletFragment);
      this.fragmentArgs.putInt("stateback", 3);
      localWalletFragment.setArguments(this.fragmentArgs);
      break;
    default:
      break;
    }
    localFragmentTransaction.addToBackStack((String)null);
    localFragmentTransaction.commit();
  }

  public void onBackPressed()
  {
    Fragment localFragment = getSupportFragmentManager().findFragmentById(ViewIds.main_frame);
    try
    {
      if (localFragment instanceof HomeFragment)
      {
        finish();
        return;
      }
      // Any other fragment is expected to handle back navigation itself
      BackNavigator localBackNavigator = (BackNavigator)getSupportFragmentManager().findFragmentById(ViewIds.main_frame);
      // Null when main_frame holds no fragment, in which case the default back handling runs.
      if (localBackNavigator != null)
      {
        localBackNavigator.goBack();
        return;
      }
      super.onBackPressed();
      return;
    }
    catch (Exception localException)
    {
      // Reached when the top fragment is not a BackNavigator (ClassCastException) or its
      // goBack throws. The activity closes instead of popping the stack.
      finish();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds.main);
    setupToolbar();
    this.intentExtras = getIntent().getExtras();
    if (this.intentExtras != null)
    {
      backButtonView = (ImageView)findViewById(ViewIds.backButton);
      // A non-null saved state means the fragment manager restores the earlier fragments, so
      // adding one here would put a second screen on top.
      if (paramBundle != null)
        return;
      // Worked cases: flowState 1 with a token shows WalletFragment (3), and 1 without a token
      // shows PaymentFragment; 0 or 2 show that index; -1 or 5 fall back to HomeFragment. session
      // must be non-null whenever flowState is 0 to 2, since getToken is called first.
      if ((SdkState.flowState <= 2) && (SdkState.flowState >= 0))
      {
        if ((SdkState.session.getToken() != null) && (SdkState.flowState == 1))
          showFragment(3);
        else
          showFragment(SdkState.flowState);
      }
      else
      {
        showFragment(0);
      }
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }
}

/*
 * Holds the app's account flows (login, registration, logout, profile and address edits, auth
 * codes) together with the input checks, error toasts and avatar display that screens use around
 * them. Each flow is a subclass of ProgressedAsyncTask: the server call runs in doInBackground,
 * and onPostExecute dismisses the optional dialog, routes the ApiResponse to the caller's
 * Callback, then starts a forced logout when the response is unauthorized. Successful logins save
 * the account and user info through LocalDataManager, then go through updateUserInfo, which
 * notifies observers of the shared singleton and schedules a cart refresh. Logout clears the same
 * local state in the reverse direction.
 */
package com.data.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbevo.AliasManager;
import com.melbevo.AliasUtils;
import com.data.api.ApiResponse;
import com.data.api.IntegrationHolder;
import com.data.api.ModifyInfo;
import com.data.api.ShopApi;
import com.data.api.ShowParams;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.address.AddressInfo;
import com.lorsalin.shop.cart.CartDataManager;
import com.social.login.SocialLoginManager;
import com.ui.user.LoginActivity;
import com.ui.view.CircleBorderDrawable;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends Observable so screens can observe account changes; updateUserInfo is the one place here
 * that fires a notification.
 */
public class UserInfoHelper extends Observable {

	public static final String AUTH_CODE_REGISTER = "register";
	public static final String AUTH_CODE_CHANGE_PWD = "changepwd";
	public static final String AUTH_CODE_CHANGE_PHONE = "changephone";
	public static final String AUTH_CODE_THIRD_BIND = "third_bind";

	/**
	 * Local part of letters, digits, underscore, hyphen or dot; the domain is either a bracketed
	 * run of three numeric groups or one or more dotted labels, followed by a 2–4 letter or 1–3
	 * digit ending and an optional closing bracket.
	 */
	private static final String EMAIL_REG = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	/**
	 * Matched with matches(), so the whole string must be 9 to 15 digits, with no spaces or plus
	 * sign.
	 */
	private static final String PHONE_REG = "[0-9]{9,15}";

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	private static UserInfoHelper sInstance = new UserInfoHelper();

	/**
	 * Values are weak references, so a bitmap the garbage collector has reclaimed reads back as
	 * null and is treated as a cache miss. Keys are either avatar URLs or local file paths. The
	 * map is a plain HashMap, so it is expected to be touched from the UI thread only, as the
	 * callers below do.
	 */
	Map<String, WeakReference<Bitmap>> mAvatarCache = new HashMap<String, WeakReference<Bitmap>>();

	/**
	 * Decodes a local avatar file off the UI thread, then applies the image and caches it. A file
	 * that fails to decode gives null, and the view keeps whatever it showed before.
	 */
	class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

		private ImageView mImageView;
		private String mImageFile;

		public BitmapLoadTask(String imageFile, ImageView imageView) {
			mImageFile = imageFile;
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return BitmapFactory.decodeFile(mImageFile);
		}

		/**
		 * Runs on the UI thread, so it can safely touch the ImageView and the cache map. The cache
		 * key is the file path, which matches the key that setAvatar looks up for avatarPath.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				setVatarBitmap(mImageView, result);
				mAvatarCache.put(mImageFile, new WeakReference<Bitmap>(result));
			}
		}

	}

	/**
	 * Binds a third-party account to the signed-in user. With no stored account it returns null,
	 * which ProgressedAsyncTask treats as failure and reports as onFail(null).
	 */
	private class BindTask extends ProgressedAsyncTask {

		private ShowParams mBindInfo;

		public BindTask(Context context, ShowParams bindInfo, boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
			mBindInfo = bindInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.bindThirdAccount(account, mBindInfo);
			}
			return null;
		}
	}

	/**
	 * Logs in with a third-party token. On success it stores the account, records mLoginType as
	 * the login type, saves the uid and registers the push alias. The registration event is
	 * tracked only when the server reports that the login created a new user.
	 */
	private class LoginTokenTask extends ProgressedAsyncTask {

		private String mLoginType;
		private String mToken;

		public LoginTokenTask(Context context, String loginType, String token, boolean showProgress,
				Callback callback) {
			super(context, showProgress, callback);
			mLoginType = loginType;
			mToken = token;
		}

		/**
		 * Runs on the worker thread, so updateUserInfo notifies observers on that thread, not on
		 * the UI thread.
		 */
		@Override
		protected ApiResponse doInBackground(Void... params) {
			ApiResponse response = ShopApi.thirdLogin(mLoginType, mToken);
			if (response.isSuccess() && response.data instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) response.data;
				LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
				updateUserInfo(mContext, mLoginType, userInfo);
				AppPrefs.setUserLoginUid(mContext, userInfo.id);
				AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
				// 第三方登录统计
				if (userInfo.isRegister) {
					AnalyticsTracker.trackRegistrationComplete(mContext);
				}
			}
			return response;
		}
	}

	/**
	 * Refreshes the session by sending a token together with the stored account. Unlike the other
	 * tasks, it reads the account in the constructor, on the calling thread, rather than in
	 * doInBackground. updateUserInfo is called without a login type, so the stored type stays as
	 * it was.
	 */
	private class BindTokenTask extends ProgressedAsyncTask {

		private String tokeyType;
		private String token;
		private Account account;

		public BindTokenTask(Context context, String tokeyType, String token, boolean showProgress,
				Callback callback) {
			super(context, showProgress, callback);
			this.token = token;
			this.tokeyType = tokeyType;
			account = LocalDataManager.getAccount(context);
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			if (account != null) {
				ApiResponse response = ShopApi.loginByToken(account, token);
				if (response.isSuccess() && response.data instanceof UserInfo) {
					UserInfo userInfo = (UserInfo) response.data;
					LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
					updateUserInfo(mContext, userInfo);
					AppPrefs.setUserLoginUid(mContext, userInfo.id);
					AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
				}
				return response;
			}
			return null;
		}
	}

	/**
	 * Phone-and-password login. It stores "yyg_phone" as the login type, and getLoginAccountType
	 * later returns that value during logout.
	 */
	private class LoginTask extends ProgressedAsyncTask {

		private String mPhone;
		private String mPassword;

		public LoginTask(Context context, String phone, String password, boolean showProgress,
				Callback callback) {
			super(context, showProgress, callback);
			mPassword = password;
			mPhone = phone;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			ApiResponse response = ShopApi.login(mPhone, mPassword);
			if (response.isSuccess() && response.data instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) response.data;
				LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
				updateUserInfo(mContext, "yyg_phone", userInfo);
				AppPrefs.setUserLoginUid(mContext, userInfo.id);
				AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
			}
			return response;
		}
	}

	/**
	 * Sends a profile edit for the signed-in user. It does not write the result into local user
	 * info; callers refresh that themselves if needed.
	 */
	private class ModifyTask extends ProgressedAsyncTask {

		private ModifyInfo mModifyInfo;

		public ModifyTask(Context context, boolean showProgress, Callback callback, ModifyInfo modifyInfo) {
			super(context, showProgress, callback);
			mModifyInfo = modifyInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.modifyProfile(account, mModifyInfo);
			}
			return null;
		}
	}

	/**
	 * Creates a delivery address with the stored user id and token. It returns null when nobody is
	 * signed in.
	 */
	private class AddReceiverInfoTask extends ProgressedAsyncTask {

		private AddressInfo mReceiverInfo;

		public AddReceiverInfoTask(Context context, boolean showProgress, AddressInfo receiverInfo,
				Callback callback) {
			super(context, showProgress, callback);
			mReceiverInfo = receiverInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.addReceipt(account.getUserId(), account.getToken(), mReceiverInfo);
			}
			return null;
		}
	}

	/**
	 * Removes the given address on the server using the stored credentials.
	 */
	private class DeleteReceiverInfoTask extends ProgressedAsyncTask {

		private AddressInfo mReceiverInfo;

		public DeleteReceiverInfoTask(Context context, boolean showProgress, AddressInfo receiverInfo,
				Callback callback) {
			super(context, showProgress, callback);
			mReceiverInfo = receiverInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.modifyReceiptRemove(account.getUserId(), account.getToken(), mReceiverInfo);
			}
			return null;
		}
	}

	/**
	 * Updates an existing address on the server using the stored credentials.
	 */
	private class ModifyReceiverInfoTask extends ProgressedAsyncTask {

		private AddressInfo mReceiverInfo;

		public ModifyReceiverInfoTask(Context context, boolean showProgress, AddressInfo receiverInfo,
				Callback callback) {
			super(context, showProgress, callback);
			mReceiverInfo = receiverInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.modifyReceipt(account.getUserId(), account.getToken(), mReceiverInfo);
			}
			return null;
		}
	}

	/**
	 * Attaches a delivery address to an order, given as an AddressInfo. UpdateAddressInfoTask
	 * below sends the same order update as a free-form map.
	 */
	private class UpdateReceiverInfoTask extends ProgressedAsyncTask {

		private AddressInfo mReceiverInfo;
		private String mOrderId;

		public UpdateReceiverInfoTask(Context context, boolean showProgress, String orderId,
				AddressInfo receiverInfo, Callback callback) {
			super(context, showProgress, callback);
			mOrderId = orderId;
			mReceiverInfo = receiverInfo;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.awardOrder(account, mOrderId, mReceiverInfo);
			}
			return null;
		}
	}

	/**
	 * Map-based form of the order address update. The map is passed through to ShopApi unchanged.
	 */
	private class UpdateAddressInfoTask extends ProgressedAsyncTask {

		private Map<String, Object> mReceiverInfo;
		private String mOrderId;

		public UpdateAddressInfoTask(Context context, boolean showProgress, String orderId,
				Map<String, Object> maps, Callback callback) {
			super(context, showProgress, callback);
			mOrderId = orderId;
			mReceiverInfo = maps;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				return ShopApi.awardOrderWithParams(account, mOrderId, mReceiverInfo);
			}
			return null;
		}
	}

	/**
	 * Base for every server task here. The callback and dialog run on the UI thread, and
	 * subclasses only supply doInBackground.
	 */
	public static abstract class ProgressedAsyncTask extends AsyncTask<Void, Void, ApiResponse> {

		protected Context mContext;
		protected ProgressDialog mDialog;
		protected boolean mShowProgress;
		protected Callback mCallback;
		protected boolean isDialogCancelable;

		/**
		 * Three-argument form: it delegates with cancelable set to true, so the dialog can be
		 * dismissed with back. Only getAuthCode and verifyAuthCode pass false.
		 */
		public ProgressedAsyncTask(Context context, boolean showProgress, Callback callback) {
			this(context, showProgress, true, callback);
			mContext = context;
			mShowProgress = showProgress;
			mCallback = callback;
		}

		public ProgressedAsyncTask(Context context, boolean showProgress, boolean cancelable,
				Callback callback) {
			mContext = context;
			mShowProgress = showProgress;
			mCallback = callback;
			isDialogCancelable = cancelable;
		}

		/**
		 * Cancelling the task skips onPostExecute, so the dialog must be closed here as well, and
		 * the callback is never called. Dismiss errors, for example when the window has already
		 * gone, are printed rather than thrown.
		 */
		@Override
		protected void onCancelled() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Order matters: the dialog is closed first, then the callback runs, then an unauthorized
		 * response triggers processTokenInvalid. A null result, which any task returns when there
		 * is no stored account, goes to onFail(null), so callbacks must accept null. The
		 * unauthorized check runs even when mCallback is null.
		 */
		@Override
		protected void onPostExecute(ApiResponse result) {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mCallback != null) {
				if (result != null && result.isSuccess()) {
					mCallback.onSuccess(result);
				} else {
					mCallback.onFail(result);
				}
			}
			if (result != null && result.isUnauthorized()) {
				processTokenInvalid(mContext);
			}
		}

		/**
		 * The dialog is created only when it is requested. mContext must then be able to host a
		 * window, typically an Activity.
		 */
		@Override
		protected void onPreExecute() {
			if (mShowProgress) {
				mDialog = new ProgressDialog(mContext);
				mDialog.setCancelable(isDialogCancelable);
				mDialog.show();
			}
		}

	}

	/**
	 * Registers and then logs in with the same phone and password. The task returns the
	 * registration response, not the login response, so onSuccess means the registration succeeded
	 * even if the following login failed and nothing was stored locally.
	 */
	private class RegisterAndLoginTask extends ProgressedAsyncTask {

		private String mPhone;
		private String mPassword;
		private String mCode;
		private String mInviterId;
		private String mNickName;

		public RegisterAndLoginTask(Context context, String phone, String password, String code,
				String inviterId, String nickName, boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
			mPhone = phone;
			mPassword = password;
			mCode = code;
			mInviterId = inviterId;
			mNickName = nickName;
		}

		/**
		 * The login is attempted only after a successful registration; the analytics sign-in is
		 * recorded with the phone number.
		 */
		@Override
		protected ApiResponse doInBackground(Void... params) {
			ApiResponse response = ShopApi.registerWithInviter(mPhone, mPassword, mCode, mInviterId,
					mNickName);
			if (response.isSuccess()) {
				ApiResponse loginResponse = ShopApi.login(mPhone, mPassword);
				if (loginResponse.isSuccess() && loginResponse.data instanceof UserInfo) {
					UserInfo userInfo = (UserInfo) loginResponse.data;
					LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
					UserInfoHelper.getInstance().updateUserInfo(mContext, "yyg_phone", userInfo);
					AppPrefs.setUserLoginUid(mContext, userInfo.id);
					MobclickAgent.onProfileSignIn(mPhone);
					AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
				}
			}
			return response;
		}
	}

	/**
	 * Sends the phone, code and new password. It stores nothing locally, so the user still has to
	 * log in afterwards.
	 */
	private class ResetPasswordTask extends ProgressedAsyncTask {

		private String mPhone;
		private String mAuthCode;
		private String mPassword;

		public ResetPasswordTask(Context context, String phone, String code, String password,
				boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
			mPhone = phone;
			mAuthCode = code;
			mPassword = password;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			return ShopApi.resetPassword(mPhone, mAuthCode, mPassword);
		}
	}

	/**
	 * Registration only, with no login. The caller decides what to do after success.
	 */
	private class RegisterTask extends ProgressedAsyncTask {

		private String mPhone;
		private String mPassword;
		private String mCode;
		private String mInviterId;
		private String mNickName;

		public RegisterTask(Context context, String phone, String password, String code, String inviterId,
				String nickName, boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
			mPhone = phone;
			mPassword = password;
			mCode = code;
			mInviterId = inviterId;
			mNickName = nickName;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			return ShopApi.registerWithInviter(mPhone, mPassword, mCode, mInviterId, mNickName);
		}
	}

	/**
	 * Email login through the same ShopApi.login endpoint as the phone login. The only difference
	 * is the stored login type, "yyg_email".
	 */
	private class LoginTaskEn extends ProgressedAsyncTask {

		private String mEmail;
		private String mPassword;

		public LoginTaskEn(Context context, String email, String password, boolean showProgress,
				Callback callback) {
			super(context, showProgress, callback);
			mPassword = password;
			mEmail = email;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			ApiResponse response = ShopApi.login(mEmail, mPassword);
			if (response.isSuccess() && response.data instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) response.data;
				LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
				updateUserInfo(mContext, "yyg_email", userInfo);
				AppPrefs.setUserLoginUid(mContext, userInfo.id);
				AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
			}
			return response;
		}
	}

	/**
	 * Email version of register-then-login. Like the phone version, it returns the registration
	 * response.
	 */
	private class RegisterAndLoginTaskEn extends ProgressedAsyncTask {

		private String mNickname;
		private String mEmail;
		private String mPassword;
		private String mCode;

		public RegisterAndLoginTaskEn(Context context, String nickname, String email, String password,
				String code, boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
			mNickname = nickname;
			mPassword = password;
			mCode = code;
			mEmail = email;
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			ApiResponse response = ShopApi.register(mNickname, mEmail, mPassword, mCode);
			if (response.isSuccess()) {
				ApiResponse loginResponse = ShopApi.login(mEmail, mPassword);
				if (loginResponse.isSuccess() && loginResponse.data instanceof UserInfo) {
					UserInfo userInfo = (UserInfo) loginResponse.data;
					LocalDataManager.saveAccount(mContext, userInfo.id, userInfo.getToken());
					UserInfoHelper.getInstance().updateUserInfo(mContext, "yyg_email", userInfo);
					MobclickAgent.onProfileSignIn(mEmail);
					AppPrefs.setUserLoginUid(mContext, userInfo.id);
					AliasManager.getInstance().setAlias(AliasUtils.appendProdSuffix(userInfo.id));
				}
			}
			return response;
		}
	}

	/**
	 * Logout used by logoutEn and by the forced logout. When isLogoutOffline is true, the server
	 * call is skipped but all local state is still cleared.
	 */
	private class LogoutTaskEn extends ProgressedAsyncTask {

		private boolean isLogoutOffline = false;

		public LogoutTaskEn(Context context, boolean isLogoutOffline, boolean showProgress,
				Callback callback) {
			super(context, showProgress, callback);
			this.isLogoutOffline = isLogoutOffline;
		}

		/**
		 * The login type must be read before updateUserInfo(mContext, "", null), because that call
		 * overwrites it with "". Third-party logout needs an Activity, so it is skipped for other
		 * contexts. The returned response is built locally with status 0, so the outcome does not
		 * depend on the server call.
		 */
		@Override
		protected ApiResponse doInBackground(Void... params) {
			if (!isLogoutOffline) {
				Account account = LocalDataManager.getAccount(mContext);
				if (account != null) {
					ShopApi.logout(account.getUserId(), account.getToken());
				}
			}
			// 第三方退出登录
			String type = UserInfoHelper.getInstance().getLoginAccountType(mContext);
			if (mContext instanceof Activity) {
				SocialLoginManager.getInstance().logOut(type, (Activity) mContext);
			}
			UserInfoHelper.getInstance().updateUserInfo(mContext, "", null);
			LocalDataManager.clearData(mContext);
			ApiResponse response = new ApiResponse();
			response.status = 0;
			AliasManager.getInstance().setAlias("");
			return response;
		}

		/**
		 * super runs first, so the caller's callback sees the response before the cart,
		 * integration holder and prefs are reset.
		 */
		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			super.onPostExecute(apiResponse);
			// 清空本地购物车数据，清空本地会员数据，清空本地退出登录时需要清空的数据
			CartDataManager.getInstance().clearCart(mContext);
			IntegrationHolder.getInstance().setIntegration(null);
			AppPrefs.resetState(mContext);
		}
	}

	/**
	 * Same teardown as LogoutTaskEn, but it always calls the server and uses ShopApi.logoutUser
	 * instead of ShopApi.logout.
	 */
	private class LogoutTask extends ProgressedAsyncTask {

		public LogoutTask(Context context, boolean showProgress, Callback callback) {
			super(context, showProgress, callback);
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			Account account = LocalDataManager.getAccount(mContext);
			if (account != null) {
				ShopApi.logoutUser(account.getUserId(), account.getToken());
			}

			// 第三方退出登录
			String type = UserInfoHelper.getInstance().getLoginAccountType(mContext);
			if (mContext instanceof Activity) {
				SocialLoginManager.getInstance().logOut(type, (Activity) mContext);
			}
			UserInfoHelper.getInstance().updateUserInfo(mContext, "", null);
			LocalDataManager.clearData(mContext);
			ApiResponse response = new ApiResponse();
			response.status = 0;
			AliasManager.getInstance().setAlias("");
			return response;
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			super.onPostExecute(apiResponse);
			// 清空本地购物车数据，清空本地会员数据，清空本地退出登录时需要清空的数据
			CartDataManager.getInstance().clearCart(mContext);
			IntegrationHolder.getInstance().setIntegration(null);
			AppPrefs.resetState(mContext);
		}
	}

	/**
	 * Results are delivered on the UI thread. onFail may receive null when no request was made or
	 * no account was stored.
	 */
	public interface Callback {
		public void onFail(ApiResponse response);

		public void onSuccess(ApiResponse response);
	}

	private UserInfoHelper() {
	}

	/**
	 * Only checks that the code is not empty. It shows a toast when it returns false.
	 */
	public static boolean checkCode(Context context, String code) {
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(context, R.string.code_error, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Does not need a Context and shows no toast. An empty or null input returns false before the
	 * regex runs. The pattern is compiled again on each call.
	 */
	public static boolean checkEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		} else {
			Pattern pattern = Pattern.compile(EMAIL_REG);
			Matcher matcher = pattern.matcher(email);
			return matcher.matches();
		}
	}

	public static boolean checkName(Context context, String name) {
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(context, R.string.user_name_empty, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Accepts 6 to 20 characters inclusive. For example, length 5 or 21 shows the invalid-password
	 * toast and returns false; length 6 returns true.
	 */
	public static boolean checkPassword(Context context, String password) {
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
			Toast.makeText(context, R.string.invalid_password, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The length check shows a toast, but the regex check does not. For example, "12345678a" has
	 * length 9 and passes the length test, then fails the digits-only match and returns false
	 * silently.
	 */
	public static boolean checkPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone) || phone.length() < 9 || phone.length() > 15) {
			Toast.makeText(context, R.string.invalid_phone, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			Pattern pattern = Pattern.compile(PHONE_REG);
			Matcher matcher = pattern.matcher(phone);
			return matcher.matches();
		}
	}

	/**
	 * The minimum length comes from the qq_number_length resource, and there is no upper limit.
	 */
	public static boolean checkQQ(Context context, String qq) {
		int qqNum = context.getResources().getInteger(R.integer.qq_number_length);
		if (TextUtils.isEmpty(qq) || qq.length() < qqNum) {
			Toast.makeText(context, R.string.invalid_qq, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns null both when the key was never cached and when the bitmap has been reclaimed.
	 */
	private Bitmap getBitmapFromCache(String file) {
		WeakReference<Bitmap> ref = mAvatarCache.get(file);
		Bitmap bitmap = null;
		if (ref != null) {
			bitmap = ref.get();
		}
		return bitmap;
	}

	public static int getError(Context context, int errorCode, int messageId) {
		return getError(context, errorCode, R.string.network_error, messageId);
	}

	/**
	 * Codes 101 to 104 map to fixed strings; here 101 and 102 share err_not_matched. For any other
	 * code, messageId is replaced with normalError only when there is no connected network. For
	 * example, code 500 while offline returns network_error, and while online it returns the
	 * caller's messageId unchanged.
	 */
	public static int getError(Context context, int errorCode, int normalError, int messageId) {
		if (errorCode == 101) {
			messageId = R.string.err_not_matched;
		} else if (errorCode == 102) {
			messageId = R.string.err_not_matched;
		} else if (errorCode == 103) {
			messageId = R.string.code_error;
		} else if (errorCode == 104) {
			messageId = R.string.email_has_registed;
		} else {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isConnected()) {
				messageId = normalError;
			}
		}
		return messageId;
	}

	public static UserInfoHelper getInstance() {
		return sInstance;
	}

	/**
	 * This forces a logout that calls the server, with a progress dialog when context is an
	 * Activity. Both outcomes show the token message and open the login screen.
	 */
	public static void processTokenInvalid(final Context context) {
		// Handed to BadgeHelper.post rather than run directly, so the logout starts from that
		// posted runnable even when this is called from onPostExecute. logoutEn(context,
		// showProgress, callback) is used, so the server logout runs and a dialog appears only for
		// an Activity.
		BadgeHelper.post(new Runnable() {
			@Override
			public void run() {
				if (context == null) {
					return;
				}
				getInstance().logoutEn(context, context instanceof Activity, new Callback() {

					@Override
					public void onFail(ApiResponse response) {
						// On failure, user info and the stored account are also cleared here, then
						// the same message and login screen follow as on success.
						getInstance().updateUserInfo(context, "", null);
						LocalDataManager.saveAccount(context, null, null);
						Toast.makeText(context, R.string.token_invalid_message, Toast.LENGTH_SHORT).show();
						startLoginActivity(context);
					}

					@Override
					public void onSuccess(ApiResponse response) {
						Toast.makeText(context, R.string.token_invalid_message, Toast.LENGTH_SHORT).show();
						startLoginActivity(context);
					}
				});
			}
		});
	}

	/**
	 * Wraps the bitmap in CircleBorderDrawable, so every avatar path in this class shows the same
	 * circular framing.
	 */
	static void setVatarBitmap(ImageView imageView, Bitmap bitmap) {
		Resources res = imageView.getResources();
		CircleBorderDrawable drawable = new CircleBorderDrawable(res, bitmap);
		imageView.setImageDrawable(drawable);
	}

	public static void showError(Context context, int errorCode, int messageId) {
		showError(context, errorCode, R.string.network_error, messageId);
	}

	/**
	 * Same mapping as getError except that 101, 102 and 104 use user_not_exist, password_error and
	 * phone_has_registed, and the result is shown as a toast instead of returned.
	 */
	public static void showError(Context context, int errorCode, int normalError, int messageId) {
		if (errorCode == 101) {
			messageId = R.string.user_not_exist;
		} else if (errorCode == 102) {
			messageId = R.string.password_error;
		} else if (errorCode == 103) {
			messageId = R.string.code_error;
		} else if (errorCode == 104) {
			messageId = R.string.phone_has_registed;
		} else {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isConnected()) {
				messageId = normalError;
			}
		}
		Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and finishes the
	 * activities above it, instead of stacking a new copy. Exceptions from startActivity are
	 * printed and swallowed.
	 */
	public static void startLoginActivity(Context context) {
		try {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加收货人地址
	 * 
	 * @param context
	 */

	public void addReceiverInfo(Context context, AddressInfo receiverInfo, Callback callback) {
		// Shows a progress dialog while the address is saved.
		new AddReceiverInfoTask(context, true, receiverInfo, callback).execute();
	}

	/**
	 * 绑定第三方账号
	 */
	public void bindThird(Context context, ShowParams bindInfo, Callback callback) {
		// Shows a progress dialog; the bind fails with a null response when no account is stored.
		new BindTask(context, bindInfo, true, callback).execute();

	}

	/**
	 * 绑定第三方
	 */
	public void bindToken(Context context, String loginType, String token, Callback callback) {
		// Shows a progress dialog while the token is sent with the stored account.
		new BindTokenTask(context, loginType, token, true, callback).execute();
	}

	/**
	 * Runs without a dialog. When no one is signed in, rlt stays null and the callback gets
	 * onFail(null).
	 */
	public void confirm(Context context, final String orderId, Callback callback) {
		new ProgressedAsyncTask(context, false, callback) {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				Account account = LocalDataManager.getAccount(mContext);
				ApiResponse rlt = null;
				if (account != null) {
					rlt = ShopApi.dealOrder(account, orderId);
				}
				return rlt;
			}
		}.execute();
	}

	/**
	 * 删除收货人地址
	 * 
	 * @param context
	 */

	public void deleteReceiverInfo(Context context, AddressInfo receiverInfo, Callback callback) {
		new DeleteReceiverInfoTask(context, true, receiverInfo, callback).execute();
	}

	public void getAuthCode(final Context context, final String phone, final String type,
			Callback callback) {
		// The fourth argument, false, makes the dialog non-cancelable, so the user cannot dismiss
		// it while the code request is in flight.
		new ProgressedAsyncTask(context, true, false, callback) {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return ShopApi.sendAuthCode(phone, type);
			}
		}.execute();
	}

	/**
	 * 获取登录的话类型
	 */
	public String getLoginAccountType(Context context) {
		// Returns what updateUserInfo last stored: a value such as "yyg_phone", a third-party
		// type, or "" after logout.
		return AppPrefs.getLoginAccountType(context);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 *            context
	 * @param phone
	 *            phone
	 * @param password
	 *            password
	 * @param callback
	 *            callback
	 */

	public void login(Context context, String phone, String password, Callback callback) {
		// Shows a progress dialog. On success the account is saved before the callback runs.
		new LoginTask(context, phone, password, true, callback).execute();
	}

	/**
	 * 邮箱登录
	 * 
	 * @param context
	 * @param email
	 * @param password
	 * @param callback
	 */
	public void loginEn(Context context, String email, String password, Callback callback) {
		// Shows a progress dialog and stores "yyg_email" as the login type on success.
		new LoginTaskEn(context, email, password, true, callback).execute();
	}

	public void loginWithToken(Context context, String loginType, String token, Callback callback) {
		// loginType is both sent to the server and stored as the login type on success.
		new LoginTokenTask(context, loginType, token, true, callback).execute();
	}

	public void logout(Context context, Callback callback) {
		// Always contacts the server and shows a progress dialog.
		new LogoutTask(context, true, callback).execute();
	}

	public void logoutEn(Context context, Callback callback) {
		logoutEn(context, false, true, callback);
	}

	public void logoutEn(Context context, boolean showProgress, Callback callback) {
		logoutEn(context, false, showProgress, callback);
	}

	/**
	 * Every logoutEn overload ends here. Only this form can skip the server call with
	 * logoutOffline set to true.
	 */
	public void logoutEn(Context context, boolean logoutOffline, boolean showProgress, Callback callback) {
		new LogoutTaskEn(context, logoutOffline, showProgress, callback).execute();
	}

	/**
	 * 修改个人信息
	 * 
	 * @param context
	 */

	public void modify(Context context, ModifyInfo modifyInfo, Callback callback) {
		// Note the argument order of ModifyTask: the callback comes before modifyInfo.
		new ModifyTask(context, true, callback, modifyInfo).execute();
	}

	/**
	 * 修改收货信息
	 * 
	 * @param context
	 */
	public void modifyReceiverInfo(Context context, AddressInfo receiverInfo, Callback callback) {
		// Shows a progress dialog while the address change is sent.
		new ModifyReceiverInfoTask(context, true, receiverInfo, callback).execute();
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 * @param code
	 * @param inviterId
	 * @param nickName
	 * @param callback
	 */

	public void register(Context context, String phone, String password, String code, String inviterId,
			String nickName, Callback callback) {
		// Registration only; the caller must log in separately.
		new RegisterTask(context, phone, password, code, inviterId, nickName, true, callback).execute();
	}

	/**
	 * 注册并登录
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 * @param code
	 * @param inviterId
	 * @param nickName
	 * @param callback
	 */
	public void registerAndLogin(Context context, String phone, String password, String code,
			String inviterId, String nickName, Callback callback) {
		// Shows a progress dialog; see RegisterAndLoginTask for what onSuccess does and does not
		// guarantee.
		new RegisterAndLoginTask(context, phone, password, code, inviterId, nickName, true, callback)
				.execute();
	}

	public void registerAndLoginEn(Context context, String nickname, String email, String password,
			String code, Callback callback) {
		// Registers by email with a nickname and code, then logs in with the same email and
		// password.
		new RegisterAndLoginTaskEn(context, nickname, email, password, code, true, callback).execute();
	}

	public void resetPassword(Context context, String phone, String password, String code, Callback callback) {
		// The public order (phone, password, code) differs from the task's (phone, code,
		// password); the arguments are swapped to match here.
		new ResetPasswordTask(context, phone, code, password, true, callback).execute();
	}

	/**
	 * Lets a screen that already holds a new avatar bitmap seed the cache, so the next setAvatar
	 * can skip the load. Empty keys and null bitmaps are ignored.
	 */
	public void saveAvatarCache(String imageFile, Bitmap bitmap) {
		if (!TextUtils.isEmpty(imageFile) && bitmap != null) {
			mAvatarCache.put(imageFile, new WeakReference<Bitmap>(bitmap));
		}
	}

	/**
	 * A remote URL takes priority over a local path. Each is served from the cache first, then
	 * through ImageLoader for a URL or BitmapLoadTask for a file. With neither set, or with no
	 * user, the default avatar is shown.
	 */
	public void setAvatar(ImageView imageView, UserInfo userInfo) {
		if (imageView == null) {
			return;
		}
		if (userInfo == null) {
			imageView.setImageDrawable(imageView.getContext().getResources()
					.getDrawable(R.drawable.default_avatar));
		} else if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
			Bitmap bitmap = getBitmapFromCache(userInfo.avatarUrl);
			if (bitmap != null) {
				setVatarBitmap(imageView, bitmap);
			} else {
				ImageLoader.displayAvatar(imageView.getContext(), imageView, userInfo.avatarUrl);
			}
		} else if (!TextUtils.isEmpty(userInfo.avatarPath)) {
			Bitmap bitmap = getBitmapFromCache(userInfo.avatarPath);
			if (bitmap != null) {
				setVatarBitmap(imageView, bitmap);
			} else {
				new BitmapLoadTask(userInfo.avatarPath, imageView).execute();
			}
		} else {
			imageView.setImageDrawable(imageView.getContext().getResources()
					.getDrawable(R.drawable.default_avatar));
		}
	}

	/**
	 * Prefers the nickname and falls back to the phone. With neither set, or with a null user, the
	 * view's current text is left unchanged.
	 */
	public void setNickName(TextView textView, UserInfo userInfo) {
		if (textView == null) {
			return;
		}
		if (userInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(userInfo.nickName)) {
			textView.setText(userInfo.nickName);
		} else if (!TextUtils.isEmpty(userInfo.phone)) {
			textView.setText(userInfo.phone);
		}
	}

	public void updateReceiverInfo(Context context, String orderId, AddressInfo receiverInfo,
			Callback callback) {
		// Typed AddressInfo form for setting an order's delivery address.
		new UpdateReceiverInfoTask(context, true, orderId, receiverInfo, callback).execute();
	}

	public void updateReceiverInfo(Context context, String orderId, Map<String, Object> map,
			Callback callback) {
		// Map form; the entries go to ShopApi.awardOrderWithParams unchanged.
		new UpdateAddressInfoTask(context, true, orderId, map, callback).execute();
	}

	/**
	 * 更新个人信息
	 * 
	 * @param context
	 * @param userInfo
	 */
	public void updateUserInfo(Context context, UserInfo userInfo) {
		// A null login type keeps the stored one, which suits profile refreshes that are not new
		// logins.
		updateUserInfo(context, null, userInfo);
	}

	/**
	 * Runs on whatever thread calls it, often an AsyncTask worker, and observers are notified on
	 * that same thread. A null userInfo is saved as-is, which is how logout clears the stored
	 * user.
	 */
	public void updateUserInfo(final Context context, String loginType, final UserInfo userInfo) {
		if (null != loginType) {
			AppPrefs.setLoginAccountType(context, loginType);
		}
		LocalDataManager.saveUserInfo(context, userInfo);
		// Observable ignores notifyObservers unless setChanged was called first, so these two
		// lines must stay together and in this order.
		setChanged();
		notifyObservers();
		// Every user change, logout included, queues a cart refresh with zero delay through
		// BadgeHelper.post.
		BadgeHelper.post(new Runnable() {
			@Override
			public void run() {
				CartDataManager dataManager = CartDataManager.getInstance();
				dataManager.scheduleRefresh(context, 0L, true);
			}
		});
	}

	public void updateUserInfoFromRemote(Context context) {
		updateUserInfoFromRemote(context, false, null);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param context
	 *            context
	 */
	public void updateUserInfoFromRemote(final Context context, boolean showProgress, Callback callback) {
		// Uses the captured context parameter rather than mContext; both refer to the same object.
		// The response is null when no account is stored.
		new ProgressedAsyncTask(context, showProgress, callback) {

			@Override
			protected ApiResponse doInBackground(Void... params) {
				ApiResponse response = null;
				Account account = LocalDataManager.getAccount(context);
				if (account != null) {
					response = ShopApi.userInfo(account.getUserId(), account.getToken());
					// The fetched profile is saved without a login type, so the stored type does
					// not change.
					if (response.isSuccess() && response.data instanceof UserInfo) {
						updateUserInfo(context, (UserInfo) response.data);
					}
				}
				return response;
			}
		}.execute();
	}

	/**
	 * 验证验证码
	 * 
	 * @param context
	 * @param phone
	 * @param authCode
	 * @param callback
	 */
	public void verifyAuthCode(Context context, final String phone, final String authCode, Callback callback) {
		// Non-cancelable dialog, like getAuthCode. Nothing is stored locally on success; the
		// callback decides the next step.
		new ProgressedAsyncTask(context, true, false, callback) {

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return ShopApi.verifyPhoneAuthCode(phone, authCode);
			}
		}.execute();
	}
}

/*
 * Lets the signed-in user view and edit account details: avatar, nickname, phone, Facebook
 * binding, invitation code, level and logout. An avatar change runs as a chain of activity
 * results: the camera (request 200) or the gallery (100) leads to a square crop (300), and the
 * cropped file goes to AvatarProcessTask. photoUri is the state shared across that chain; it is
 * cleared when a source is chosen and replaced by each createPhotoUri call. The views are filled
 * through update, which runs once in onCreate and again whenever UserInfoHelper notifies this
 * observer until onDestroy removes it.
 */
package com.ui.user;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.level.MyLevelActivity;
import com.lorsalin.shop.rebate.RebateQRCodeActivity;
import com.social.login.LoginListener;
import com.social.login.SocialLoginManager;
import com.ui.browser.BrowserUtil;
import com.ui.view.LoadingDialog;
import com.ui.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.AppEnvironment;
import com.util.BadgeHelper;
import com.util.FileUtil;
import com.util.IntentUtil;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * 用户设置页面
 * 
 */

public class UserInfoActivity extends TrackedActivity implements
		View.OnClickListener, Observer {
	static final String TAG = UserInfoActivity.class.getSimpleName();
	// title
	private View backButton;
	private TextView titleView;

	// 头像
	private TextView avatarTipsView;
	ImageView avatarView;
	private View avatarContainer;

	// id
	private TextView idLabel;
	TextView idValue;
	// 昵称
	TextView nickNameValue;
	private TextView nickNameLabel;
	private View nickNameContainer;

	// 手机号
	private TextView phoneLabel;
	TextView phoneValue;
	private View phoneContainer;

	// 退出账号
	private View logoutButton;

	// 返利二维码
	private View rebateQrCodeButton;
	private TextView rebateTipsView;
	
	TextView invitationCodeValue;
	View invitationContainer;
	
	// 脸谱
	private View facebookContainer;
	TextView facebookEmailValue;
	
	
	// 等级相关
	ImageView levelIcon;
	TextView levelValue;

	// LoadingDialog
	LoadingDialog progressDialog;
	// 照片path
	private Uri photoUri;
	
	// 第三方登录回调
	private LoginListener facebookLoginCallback = new UserInfoAuthCallback(this);

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// A missing crop handler is caught and logged, and the avatar simply stays unchanged.
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// Other apps are handed content uris only; a camera file is shared through the
			// FileProvider.
			if ("file".equals(uri.getScheme())) {
				uri = contentUri(new File(uri.getPath()));
			}
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// Aspect 1:1 with a 280 by 280 output asks the crop app for a square avatar.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 280);
			intent.putExtra("outputY", 280);
			// The crop writes to a new file, and photoUri now points at it; request 300 reads that
			// uri. The crop app gets leave to read the input and write the output.
			Uri output = createPhotoUri();
			intent.putExtra("output", output);
			intent.setClipData(ClipData.newRawUri(null, output));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, 300);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
		}
	}
	
	// 绑定Facebook账号
	void bindFacebookToken(String token) {
		// The token from the Facebook login callback goes to UserInfoHelper.bindToken under the
		// account type "facebook"; ThirdPartyBindCallback receives the outcome.
		UserInfoHelper.getInstance().bindToken(this,  "facebook", token, new ThirdPartyBindCallback(this));
	}
		
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// title
		backButton = findViewById(R.id.back);
		// Each clickable view registers this activity, and onClick tells the views apart by
		// identity against these fields.
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.user_info_title);

		// 头像
		avatarTipsView = (TextView) findViewById(R.id.avatar_tips);
		avatarTipsView.setText(R.string.avatar_tips);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarContainer = findViewById(R.id.avatar_container);
		avatarContainer.setOnClickListener(this);

		// id
		idLabel = (TextView) findViewById(R.id.id);
		idLabel.setText(getString(R.string.rebate_id));
		idValue = (TextView) findViewById(R.id.id_value);
		// 昵称
		nickNameLabel = (TextView) findViewById(R.id.nick_name);
		nickNameLabel.setText(R.string.nickname);
		nickNameValue = (TextView) findViewById(R.id.nick_name_value);
		nickNameContainer = findViewById(R.id.nick_name_container);
		nickNameContainer.setOnClickListener(this);

		// 手机
		phoneLabel = (TextView) findViewById(R.id.phone_number_tips);
		phoneLabel.setText(R.string.phone_number);
		phoneValue = (TextView) findViewById(R.id.phone_number_value);
		phoneContainer = findViewById(R.id.phone_container);
		phoneContainer.setOnClickListener(this);

		// 脸谱
		facebookContainer = findViewById(R.id.facebook_container);
		facebookEmailValue = (TextView) findViewById(R.id.facebook_email_value);
		facebookContainer.setOnClickListener(this);

		// 退出账号
		logoutButton = findViewById(R.id.logout_button);
		logoutButton.setOnClickListener(this);

		// The default avatar is set here; initViews runs before the first update call in onCreate.
		avatarView.setImageDrawable(getResources().getDrawable(
				R.drawable.default_avatar));

		// 返利二维码
		rebateTipsView = (TextView) findViewById(R.id.rebate_qrcode_tips);
		// The title string is parsed as HTML, so markup in the resource is rendered.
		rebateTipsView.setText(Html
				.fromHtml(getString(R.string.rebate_qrcode_title)));

		rebateQrCodeButton = findViewById(R.id.rebate_qrcode);
		rebateQrCodeButton.setOnClickListener(this);
		
		invitationCodeValue = (TextView)findViewById(R.id.invitation_code_value);
		invitationContainer = findViewById(R.id.invitation_code_container);
		invitationArrow = findViewById(R.id.invitation_arrow);
		
		// 关于我的等级，点击等级图标跳转到我的等级界面
		levelIcon = (ImageView)findViewById(R.id.level_icon);
		// Both the level icon and the level value open the level page.
		levelIcon.setOnClickListener(this);
		levelValue = (TextView)findViewById(R.id.level_value);
		levelValue.setOnClickListener(this);
	}

	/**
	 * 显示退出登录对话框
	 */
	private void showExitDialog() {
		MessageDialog exitDialog = new MessageDialog(UserInfoActivity.this);
		exitDialog.setMessageRes(R.string.user_loginout_tips);
		exitDialog.setCancelTextRes(R.string.user_loginout_tips_yes);
		exitDialog.setOkTextRes(R.string.user_loginout_tips_no);
		exitDialog.setCancelListener(new UserInfoDismissClickListener(this, exitDialog));
		exitDialog.setOkListener(new UserInfoExitClickListener(this, exitDialog));
		exitDialog.show();
	}

	/**
	 * 退出登录
	 */
	final void logout() {
		UserInfoHelper.getInstance().logoutEn(this,  true, new SignOffCallback(this));
	}
	
	/**
	 * 头像选择弹窗
	 */
	private void showAvatarDialog() {
		AvatarPickerDialog d = new AvatarPickerDialog(this);
		d.setAvatarListener(new UserInfoActionListener(this));
		d.show();
	}

	/**
	 * 打开相机页面
	 */
	final void openCamera() {
		// Cleared first so a stale uri from an earlier attempt is never reused; if no camera app
		// resolves, it stays null and nothing starts.
		photoUri = null;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) {
			// The camera writes the photo into this content uri; for request 200 the returned
			// intent is not read, and photoUri is used instead.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
			startActivityForResult(intent, 200);
		}
	}

	/**
	 * 创建Photo的URI
	 * 
	 * @return
	 */
	private Uri createPhotoUri() {
		// The app's own external pictures directory; the file name is the current time in
		// milliseconds plus ".jpg", so each call makes a new file.
		File file2 = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File photoFile = new File(file2, String.valueOf(System
				.currentTimeMillis()) + ".jpg");
		FileUtil.createFile(photoFile);
		// Every call replaces photoUri, including the call made from cropImage. photoUri keeps
		// the file for reading back; the camera or crop app gets its content uri.
		photoUri = Uri.fromFile(photoFile);
		return contentUri(photoFile);
	}

	private Uri contentUri(File file) {
		// The authority is the package name plus ".fileprovider" and must match the provider
		// declared in the manifest; getUriForFile throws IllegalArgumentException for a file
		// outside that provider's configured paths.
		return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
	}

	/**
	 * 打开图库页面
	 */
	final void openGallery() {
		try {
			// Cleared so that only the crop step after a successful pick sets it.
			photoUri = null;
			Intent albumIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(albumIntent, 100);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is first forwarded to the social login manager, so the Facebook login
		// started from onClick gets its result before the avatar codes are checked.
		SocialLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
		
		// Gallery pick: the returned content uri goes straight to cropping; without data nothing
		// happens.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data == null || data.getData() == null) {
				return;
			}
			cropImage(data.getData());
		} else if (requestCode == 200 && resultCode == RESULT_OK) {
			// Camera: cropImage turns this file uri into a content uri, then replaces photoUri
			// with the crop output.
			if (null != photoUri) {
				cropImage(photoUri);
			}
		} else if (requestCode == 300 && resultCode == RESULT_OK) {
			// Crop done: photoUri now names the cropped file, which AvatarProcessTask receives.
			if (null != photoUri) {
				(new AvatarProcessTask(this, photoUri))
						.execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == avatarContainer) {
			showAvatarDialog();
		} else if (v == nickNameContainer) {
			Intent intent = new Intent(this, ModifyNameActivity.class);
			startActivity(intent);
		} else if (v == phoneContainer) {
			// The phone is read from the displayed text, so it reflects the last refresh.
			String phone = phoneValue.getText().toString();
			String type = UserInfoHelper.getInstance().getLoginAccountType(getBaseContext());
			Intent intent = new Intent(this, ModifyPhoneActivity.class);
			// 跳转到手机绑定页面
			if ("facebook".equalsIgnoreCase(type)
					&& TextUtils.isEmpty(phone)) {
				// Extra 1 (binding a number) for an account whose type is "facebook", in any
				// letter case, and whose shown phone is empty; 0 (changing the number) in every
				// other case.
				intent.putExtra("extra_operation", 1);
			} else { //修改手机号
				intent.putExtra("extra_operation", 0);
			}
			startActivity(intent);
		} 
		else if (v == backButton) {
			finish();
		} else if (v == logoutButton) {
			// 退出登录
			showExitDialog();
		} else if (v == rebateQrCodeButton) {
			// 显示返利二维码
			startActivity(new Intent(this, RebateQRCodeActivity.class));
		} else if (v == invitationContainer) {
			// 邀请码修改逻辑
			UserInfo userInfo = LocalDataManager.getUserInfo(this);
			String channel = AppEnvironment.getChannel(this.getApplicationContext());
			StringBuilder urlBuilder = new StringBuilder("http://id.shop.example/user/fill_invited_code");
			// Example: with no inviter the query is "?chn=" plus the channel; with inviter name
			// "abc" and id 42 it is "?name=abc&id=42&chn=" plus the channel. A null name becomes
			// empty.
			if (TextUtils.isEmpty(userInfo.inviterId)) {
				urlBuilder.append("?chn=").append(channel);
			} else {
				urlBuilder.append("?name=").append(userInfo.inviterName != null ? userInfo.inviterName : "");
				urlBuilder.append("&id=").append(userInfo.inviterId);
				urlBuilder.append("&chn=").append(channel);
			}
			String url = urlBuilder.toString();
			
			BrowserUtil.openUrl(UserInfoActivity.this, url, getString(R.string.invitation_code_edit_title));
		} else if(v == levelIcon || v == levelValue){
			// 跳转到我的等级页面
			IntentUtil.startActivityClearTop(this, MyLevelActivity.class);
		} else if(v == facebookContainer){
			// Starts the Facebook login with facebookLoginCallback; its activity result comes back
			// through onActivityResult to the social login manager.
			SocialLoginManager.getInstance().logIn("facebook", this, facebookLoginCallback);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout is set before initViews looks up views; update then runs once directly, so
		// the page is filled before the observer is registered, since notifications cover only
		// later changes.
		setContentView(R.layout.user_info);

		// 初始化控件
		initViews();
		
		// 第一次读取一个数据
		update(null, null);
		
		// 添加用户信息观察者
		UserInfoHelper.getInstance().addObserver(this);
	}


	@Override
	protected void onDestroy() {
		// 删除用户信息观察者
		UserInfoHelper.getInstance().deleteObserver(this);
		
		// The observer is removed before super, pairing with addObserver in onCreate, so the
		// helper stops notifying this destroyed activity.
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
        // Page end and pause mirror the start and resume calls in onResume under the same key.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Each notification, and the first direct call, posts a UserInfoRefresher through
		// BadgeHelper instead of touching views here; both arguments are ignored.
		BadgeHelper.post(new UserInfoRefresher(this));
	}
	
	// 邀请码箭头
	View invitationArrow;
}

/*
 * Hosts one dialog, chosen by the integer "dialog_type" extra of the launching Intent, and
 * finishes when that dialog is done. handleIntent checks the type and its extras, then calls one
 * show method. Each dialog is wired to listener objects that receive this activity and dismiss the
 * dialog, open a page or screen, or finish the activity. Type 4 shows items from a Message list,
 * passing the current index to the close-button listener. Type 7 binds a Facebook or Google
 * account through SocialLoginManager, which is why activity results are forwarded to it.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.api.ShowParams;
import com.data.model.Message;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.social.login.SocialLoginManager;
import com.ui.view.MessageDialog;
import com.util.AppPrefs;
import com.util.ImageLoader;
import com.util.Logger;

import java.util.List;

public class DialogActivity extends TrackedActivity {
	/**
	 * Read from "dialog_type"; 0 or an unhandled value finishes the activity at once.
	 */
	private int dialogType;
	private String title;
	private String detailUrl;
	/**
	 * Set only for type 4; showIntroduceDialog indexes into it, so it must be non-null and the
	 * index must be in range.
	 */
	List<Message> detailData;


	/**
	 * The participate action sits on the cancel button and the close action on the OK button.
	 * Either button, or a back cancel, goes to a listener that holds this activity.
	 */
	private void showParticipateDialog(String activityTitle,
			String detailUrl) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleRes(R.string.activity_participate_title);
		dialog.setTitleColor(getResources().getColor(R.color.text_red_color));
		String message = String.format(getString(R.string.activity_participate_message),
				activityTitle);
		dialog.setMessage(message);
		dialog.setCancelTextRes(R.string.activity_participate_right);
		dialog.setCancelListener(new DialogOpenUrlClickListener(this, detailUrl, activityTitle, dialog));
		dialog.setOkTextRes(R.string.close);
		dialog.setOkListener(new DialogDismissFinishClickListenerB(this, dialog));
		dialog.setOnCancelListener(new DialogCancelFinishListenerC(this));
		dialog.show();
	}

	/**
	 * numbers is the type 2 "title" extra, inserted into the message template.
	 */
	private void showRedArrivalDialog(String numbers) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleRes(R.string.red_arrival_title);
		dialog.setTitleColor(getResources().getColor(R.color.text_red_color));
		String message = String.format(getString(R.string.red_arrival_message), numbers);
		dialog.setMessage(message);
		dialog.setCancelTextRes(R.string.red_arrival_right);
		dialog.setCancelListener(new DialogMyPacketsClickListener(this, dialog));

		dialog.setOkTextRes(R.string.close);
		dialog.setOkListener(new DialogDismissFinishClickListenerC(this, dialog));
		dialog.setOnCancelListener(new DialogCancelFinishListenerD(this));
		dialog.show();
	}

	private void showNewbieDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
		dialog.setContentView(layout);

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		TextView content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView btnLeft = (TextView) layout.findViewById(R.id.dialog_btn_left);
		TextView btnRight = (TextView) layout.findViewById(R.id.dialog_btn_right);

		title.setText(R.string.newbie_dialog_title);
		content.setText(R.string.newbie_dialog_content);
		btnLeft.setText(R.string.newbie_dialog_btn_left);
		btnRight.setText(R.string.newbie_dialog_btn_right);

		// Outside taps are ignored, so the dialog ends only through its buttons or a back cancel,
		// each handled by a listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogCancelFinishListenerB(this));

		btnLeft.setOnClickListener(new DialogDismissFinishClickListenerA(this, dialog));
		btnRight.setOnClickListener(new DialogRegisterClickListener(this, dialog));

		dialog.show();
	}

	private void showWinDialog(String name) {
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
		dialog.setContentView(layout);

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		TextView content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView btnLeft = (TextView) layout.findViewById(R.id.dialog_btn_left);
		TextView btnRight = (TextView) layout.findViewById(R.id.dialog_btn_right);

		title.setText(R.string.dialog_win_title);
		content.setText(String.format(getString(R.string.dialog_win_content), name));
		// Only the right button stays visible, and it leads to the win-history listener.
		btnLeft.setVisibility(View.GONE);
		btnRight.setText(R.string.dialog_win_button);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogCancelFinishListenerA(this));

		btnRight.setOnClickListener(new DialogWinHistoryClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * coins fills the message template after name and also the separate counter view; image is
	 * handed to ImageLoader for the goods picture.
	 */
	private void showWinCloseDialog(String name, String image, int coins) {
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_simple_win, null);
		dialog.setContentView(layout);

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		TextView content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView luckycoins = (TextView) layout.findViewById(R.id.dialog_win_luckycoins);
		ImageView imageView = (ImageView) layout.findViewById(R.id.dialog_win_goods_img);
		TextView btnLeft = (TextView) layout.findViewById(R.id.dialog_btn_left);
		TextView btnRight = (TextView) layout.findViewById(R.id.dialog_btn_right);

		ImageLoader.display(this, imageView, image);

		title.setText(R.string.dialog_win_title);
		content.setText(String.format(getString(R.string.dialog_win_content_close), name, coins));
		luckycoins.setText(String.valueOf(coins));
		btnLeft.setText(R.string.dialog_win_btn_left);
		btnRight.setText(R.string.dialog_win_btn_right);

		dialog.setOnCancelListener(new DialogCancelFinishListenerE(this));
		dialog.setCanceledOnTouchOutside(false);

		btnLeft.setOnClickListener(new DialogDismissFinishClickListenerD(this, dialog));
		btnRight.setOnClickListener(new DialogMainTabClickListener(this, dialog));

		dialog.show();
	}

	private void showRegSuccessDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
		dialog.setContentView(layout);

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		TextView content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView btnLeft = (TextView) layout.findViewById(R.id.dialog_btn_left);
		TextView btnRight = (TextView) layout.findViewById(R.id.dialog_btn_right);

		title.setText(R.string.reg_success_dialog_title);
		content.setText(Html.fromHtml(getString(R.string.reg_success_dialog_content)));
		btnLeft.setVisibility(View.GONE);
		btnRight.setText(R.string.reg_success_dialog_btn_right);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogCancelFinishListenerF(this));

		btnRight.setOnClickListener(new DialogPacketsClickListener(this, dialog));

		dialog.show();
	}

	private void showBindThirdDialog() {
		MessageDialog dialog = new MessageDialog(this);
		// However the dialog is dismissed, the dismissal goes to a listener that holds this
		// activity.
		dialog.setOnDismissListener(new DialogDismissFinishListener(this));
		View container = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_bind_third_account, null);
		final View bindFacebook = container.findViewById(R.id.btn_bind_facebook);
		View bindGoogle = container.findViewById(R.id.btn_bind_google);

		// One callback instance is shared by both buttons, so either platform reports back through
		// the same object with this dialog.
		ThirdPartyBindCallback callback = new ThirdPartyBindCallback(this, dialog);
		SocialLoginManager loginManager = SocialLoginManager.getInstance();
		bindFacebook.setOnClickListener(new FacebookBindClickListener(this, loginManager, callback));
		bindGoogle.setOnClickListener(new GoogleBindClickListener(this, loginManager, callback));

		dialog.setCustomView(container);
		dialog.show();
	}

	/**
	 * Maps the platform case-insensitively to facebook or google; any other value, including null,
	 * is sent as unknown. For example, "Google" becomes google. The result callback still receives
	 * the original platform string.
	 */
	final void bindThirdAccount(final Dialog dialog, String platform, String name) {
		String thirdName = "unknown";
		if ("facebook".equalsIgnoreCase(platform)) {
			thirdName = "facebook";
		} else if ("google".equalsIgnoreCase(platform)) {
			thirdName = "google";
		}
		ShowParams showParams = new ShowParams(thirdName);
		showParams.description = name;
		UserInfoHelper.getInstance().bindThird(this, showParams, new BindAccountCallback(
				DialogActivity.this, dialog, platform));
	}

	/**
	 * Tapping the image hands the item to its command listener, and the close button's listener
	 * gets the index. The image is cleared before loading, so nothing shows until item.alertImg is
	 * displayed.
	 */
	void showIntroduceDialog(int index) {
		Message item = detailData.get(index);
		Logger.debug("alert", "id" + "=" + item.id);
		View container = LayoutInflater.from(DialogActivity.this).inflate(
				R.layout.dialog_play_introduce, null);
		Dialog dialog = new Dialog(DialogActivity.this, R.style.CustomDialogTheme);
		dialog.setContentView(container);
		dialog.setCanceledOnTouchOutside(false);
		View btnClose = container.findViewById(R.id.pk_btn_close);
		ImageView alertImg = (ImageView)container.findViewById(R.id.dialog_activity_bg);
		ImageView iconClose = (ImageView)container.findViewById(R.id.pk_btn_close);
		iconClose.setImageResource(R.drawable.btn_close);

		dialog.setOnCancelListener(new DialogCancelFinishListenerG(DialogActivity.this));

		alertImg.setImageResource(0);
		alertImg.setOnClickListener(new DialogAlertCommandClickListener(this, dialog, item));
		ImageLoader.display(this, alertImg, item.alertImg);
		btnClose.setOnClickListener(new DialogNextStepClickListener(this, dialog, index));
		dialog.show();
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			dialogType = intent.getIntExtra("dialog_type", 0);
			if (dialogType == 0) {
				finish();
				return;
			}

			title = intent.getStringExtra("title");
			detailUrl = intent.getStringExtra("detail_url");
			// Types 1 and 2 need their text extras. If one is empty, the later branches do not
			// match either, so the final else finishes the activity.
			if (dialogType == 1
					&& !TextUtils.isEmpty(title)
					&& !TextUtils.isEmpty(detailUrl)) {
				showParticipateDialog(title, detailUrl);
			} else if (dialogType == 2
					&& !TextUtils.isEmpty(title)) {
				showRedArrivalDialog(title);
			} else if (dialogType == 3) {
				showNewbieDialog();
			} else if (dialogType == 5) {
				showRegSuccessDialog();
			} else if (dialogType == 6) {
				// For type 6, "detail_data" carries the image and "detail_url" is read as an int
				// coin count.
				title = intent.getStringExtra("title");
				String image = intent.getStringExtra("detail_data");
				int coins = intent.getIntExtra("detail_url", 0);
				// This preference picks between the plain win notice and the version with image
				// and coin count.
				if (AppPrefs.isRealToLuckyCoin(this)) {
					showWinDialog(title);
				} else {
					showWinCloseDialog(title, image, coins);
				}
			} else if (dialogType == 4) {

				detailData = intent.getParcelableArrayListExtra("detail_data");
				if (detailData != null && !detailData.isEmpty()) {
					// Starts the sequence at the first item.
					showIntroduceDialog(0);
				}
				return;

			} else if (dialogType == 7) {
				showBindThirdDialog();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Applies the same check that handleIntent uses for types 1 and 2. Type 2 with a non-empty
	 * title passes, type 1 with an empty detail URL fails, and any other type returns false.
	 */
	public static boolean isDialogDataValid(int type, String title, String detailUrl) {
		return (type == 1
				&& !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(detailUrl))
				|| (type == 2
				&& !TextUtils.isEmpty(title));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards each result to the login manager used by the type 7 bind buttons.
		SocialLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}

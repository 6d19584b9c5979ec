/*
 * Lets a prize winner write or edit a show post made of a title, text and pictures, and then
 * upload it. The show detail either arrives serialized in the intent or is loaded by
 * ShowDetailLoadTask from a goods id and term. bindShowDetail then fills the prize header, the
 * content and the picture list. New pictures come from the gallery (request 100) or the camera
 * (request 200) and are passed to ShowPrizeBitmapTask. Removing a picture that was already
 * uploaded records its URL in removedUrls. Whenever the pictures change, the submit button is
 * re-checked through PrizeValidator, and submitting hands a copy of the list to ImageUploadTask.
 */
package com.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.data.model.show.ShowDetailObj;
import com.idyyg.tokohemat.R;
import com.lantemex.ImageUploadTask;
import com.lantemex.PrizeValidator;
import com.lantemex.UploadItem;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.AvatarPickerDialog;
import com.ui.view.MessageDialog;
import com.util.BadgeHelper;
import com.util.FileUtil;
import com.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowPrizeActivity extends TrackedActivity implements View.OnClickListener {

	/**
	 * Holds both already-uploaded pictures (url set) and newly added ones (bitmap set); submitShow
	 * uploads a snapshot of this list.
	 */
	List<UploadItem> pictureList = new ArrayList<>();
	/**
	 * Only removePicture adds to this, and only for items that already had a URL.
	 */
	List<String> removedUrls = new ArrayList<>();
	private EditText titleInput;
	private EditText contentInput;
	private TextView submitView;

	private TextView prizeTitleView;
	private TextView termView;
	private TextView buyCountView;
	private TextView winnerLuckyNumberView;
	private TextView announcedTimeView;
	private View prizeDetailView;

	TextView verifyCommentView;

	GridView picturesGrid;
	ShowPrizeImageAdapter imageAdapter;
	/**拍照输出的uri */
	private Uri cameraImageUri;
	/**
	 * At most one upload is kept; submitShow cancels the previous task before it creates a new
	 * one.
	 */
	private ImageUploadTask uploadTask;
	/**
	 * While this is null, isSubmittable returns false and submitShow does nothing.
	 */
	ShowDetailObj showDetail;

	/**
	 * Read only when no serialized detail was passed; -1 means the extra was absent.
	 */
	int goodsId;
	int goodsTerm;

	/**拍照Intent*/
	final void takePhoto() {
		// Cleared first so that a URI left from an earlier capture is not used when no camera app
		// can handle the intent.
		cameraImageUri = null;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
			startActivityForResult(intent, 200);
		}
	}

	/** 创建图片输出uri地址，拍好的照片会被这个uri指定的文件接收 */
	private Uri createImageUri() {
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Files are named by the current time in milliseconds, so each capture gets its own file,
		// for example 1700000000000.jpg.
		File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
		FileUtil.createFile(file);
		cameraImageUri = Uri.fromFile(file);
		// The authority is the package name plus ".fileprovider"; if it does not match a declared
		// provider, getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
	}

	/**相册图片选择Intent*/
	final void pickImageFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //MediaStore.Images.Media.EXTERNAL_CONTENT_URI指"本地图库"
			startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException e) {
			// When no gallery app exists, the exception is only printed and nothing is picked.
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否满足提交按钮可点击条件
	 */
	final void updateSubmitButton() {
		boolean submittable = isSubmittable();
		submitView.setEnabled(submittable);
	}

	/**
	 * 是否可提交
	 */
	private boolean isSubmittable() {
		if (showDetail == null) {
			return false;
		}
		// submitShow runs the same check with the last argument set to true; here the result only
		// sets whether the button is enabled.
		return PrizeValidator.validatePrize(this, pictureList, contentInput.getText(), false);
	}

	/**提交晒单*/
	final void submitShow() {
		// Validation runs before the null check on showDetail, so it is evaluated on every submit
		// attempt.
		boolean validated = PrizeValidator.validatePrize(this, pictureList, contentInput.getText(), true);
		if (validated && showDetail != null) {
			if (uploadTask != null) {
				uploadTask.cancel(true);
			}
			// A separate list is passed so that adding or removing pictures during the upload does
			// not change what the task iterates.
			List<UploadItem> copy = new ArrayList<>();
			copy.addAll(pictureList);
			uploadTask = new ImageUploadTask(this, showDetail.id, copy, new ShowPrizeStatusCallback(this), titleInput.getText().toString(), contentInput.getText().toString());
			uploadTask.execute();
		}
	}

	/**移除一张图片，已上传的地址记入removedUrls*/
	private void removePicture(UploadItem item) {
		pictureList.remove(item);
		// Local pictures that were never uploaded have no URL and are simply dropped.
		if (!TextUtils.isEmpty(item.url)) {
			removedUrls.add(item.url);
		}
		if (item.bitmap != null) {
			item.bitmap = null; //释放
		}
		// The picture count may have changed whether the form is valid, so the grid and the button
		// are both refreshed.
		imageAdapter.notifyDataSetChanged();
		updateSubmitButton();
	}

	/**退出页面前提示用户是否修改晒单*/
	private void confirmLeave() {
		// The back key and the title-bar back button both lead here, so leaving the page always
		// goes through this dialog.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageRes(R.string.show_prize_leave_message);
		dialog.setCancelTextRes(R.string.cancel);
		dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
		dialog.setCancelListener(new ShowPrizeDismissListener(this, dialog));
		dialog.setOkTextRes(R.string.ok);
		dialog.setOkBackground(R.drawable.solid_gray_button);
		dialog.setOkListener(new ShowPrizeDismissFinishListener(this, dialog));
		dialog.show();
	}

	private void showPhotoPicker() {
		AvatarPickerDialog dialog = new AvatarPickerDialog(this);
		dialog.setAvatarListener(new ShowPrizeLoginCallback(this));
		dialog.show();
	}

	private void showSubmitConfirm() {
		// When shouldSkipValidation is true, the user sees a confirmation dialog first; otherwise
		// the upload starts at once. In the dialog, the cancel slot shows the confirm text and the
		// ok slot shows the change text.
		if (PrizeValidator.shouldSkipValidation()) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage(Html.fromHtml(getString(R.string.show_prize_confirm_message)));
			dialog.setMessageGravity(Gravity.LEFT);
			dialog.setCancelTextRes(R.string.confirm);
			dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
			dialog.setCancelListener(new ShowPrizeConfirmListener(this, dialog));
			dialog.setOkTextRes(R.string.change);
			dialog.setOkBackground(R.drawable.solid_gray_button);
			dialog.setOkListener(new ShowPrizeCancelListener(this, dialog));
			dialog.show();
		} else {
			submitShow();
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(getString(R.string.show_prize_title));
		findViewById(R.id.back).setOnClickListener(this);
		titleInput = (EditText) findViewById(R.id.share_title);
		contentInput = (EditText) findViewById(R.id.share_content);
		// The watcher on the content field receives this activity.
		contentInput.addTextChangedListener(new ShowPrizeTextWatcher(this));

		picturesGrid = (GridView) findViewById(R.id.pictures);
		submitView = (TextView) findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		// Stays disabled until updateSubmitButton runs, at the latest at the end of
		// bindShowDetail.
		submitView.setEnabled(false);

		imageAdapter = new ShowPrizeImageAdapter(this);
		picturesGrid.setAdapter(imageAdapter);
		picturesGrid.setSelector(R.color.translucent_color);

		prizeTitleView = (TextView) findViewById(R.id.prize_title);
		termView = (TextView) findViewById(R.id.term);
		buyCountView = (TextView)findViewById(R.id.buy_count);
		winnerLuckyNumberView = (TextView)findViewById(R.id.winner_lucky_number);
		announcedTimeView = (TextView)findViewById(R.id.announced_time);
		prizeDetailView = findViewById(R.id.prize_detail);
		prizeDetailView.setOnClickListener(this);

		verifyCommentView = (TextView) findViewById(R.id.verify_comment);
	}

	void bindShowDetail(ShowDetailObj detail) {
		if (detail != null) {
			// Status 8 switches the title to the modify text and, when verify_comment is not
			// empty, also shows that comment below.
			if(detail.status == 8){
				((TextView) findViewById(R.id.title)).setText(getString(R.string.status_modify_show));
			}else{
				((TextView) findViewById(R.id.title)).setText(getString(R.string.show_prize_title));
			}
			String titleTemp = getString(R.string.win_prize_format);
			prizeTitleView.setText(String.format(titleTemp, detail.goods_name));

			String term = getString(R.string.term_format);
			termView.setText(String.format(term, detail.goods_term));
			// The lucky number is wrapped in an HTML font tag so Html.fromHtml shows it in orange
			// after the prefix.
			String luckyNumberformat = String.format("%s<font color=\"#ff5722\"> %s</font>",
					getString(R.string.winner_view_lucky_number_prefx2),detail.goods_lucky_number);
			winnerLuckyNumberView.setText(Html.fromHtml(luckyNumberformat));
			String user_cost = String.format(getString(R.string.winner_view_user_cost_des_text1), detail.user_cost);
			buyCountView.setText(Html.fromHtml(user_cost));
			announcedTimeView.setText(String.format("%s %s",getString(R.string.winner_view_user_date_des_text), detail.user_time));

			// Existing content replaces the input only when it is not empty, so text already typed
			// is kept otherwise.
			if (!StringUtil.isEmptyOrNull(detail.content)) {
				contentInput.setText(detail.content);
			}

			if (detail.status == 8 && !TextUtils.isEmpty(detail.verify_comment)) {
				verifyCommentView.setVisibility(View.VISIBLE);
				// 展示审核失败内容
				verifyCommentView.setText(detail.verify_comment);

				// focus the comment, then run a short delayed task
				verifyCommentView.requestFocus();
				verifyCommentView.setSelected(false);
				// The runnable receives this activity and runs 10 ms later through BadgeHelper.
				BadgeHelper.runDelayed(new ShowPrizeSelectRunnable(this), 10L);
			} else {
				verifyCommentView.setVisibility(View.GONE);
			}

			// The picture list is replaced only when the detail carries an image list; URLs that
			// StringUtil.isEmptyOrNull rejects are skipped, so ["a.jpg", ""] gives one item.
			if (detail.imgs != null) {
				// Bitmap references of the old items are dropped before the list is cleared.
				releaseImages();
				pictureList.clear();
				for (String imgUrl : detail.imgs) {
					if (!StringUtil.isEmptyOrNull(imgUrl)) {
						UploadItem image = new UploadItem();
						image.url = imgUrl;
						pictureList.add(image);
					}
				}
			}
			imageAdapter.notifyDataSetChanged();
		}
		// Runs even when detail is null, so the button still reflects the current showDetail.
		updateSubmitButton();
	}

	private void loadShowDetail() {
		Intent intent = getIntent();
		if (intent != null) {
			// A serialized detail takes priority; the id and term extras are read only when it is
			// absent.
			showDetail = (ShowDetailObj) intent.getSerializableExtra("ShowPrizeActivity.KEY_SHOW_DETAIL");
			if (showDetail != null) {
				bindShowDetail(showDetail);
				return;
			}

			goodsId = intent.getIntExtra("ShowPrizeActivity.KEY_GOODS_ID", -1);
			goodsTerm = intent.getIntExtra("ShowPrizeActivity.KEY_GOODS_TERM", -1);
			// Both the id and the term must be present before the detail is loaded from them.
			if (goodsId != -1 && goodsTerm != -1) {
				new ShowDetailLoadTask(this).execute();
				return;
			}
		}
		// Reached when there is no intent, no detail and no usable id pair; the page closes.
		finish();
	}

	private void openGoodsDetail() {
		if (showDetail != null) {
			Intent intent = new Intent();
			LuckyGoods data = new LuckyGoods();
			// The goods activity id is passed as a string in the id of a LuckyGoods object.
			data.id = String.valueOf(showDetail.goods_activity_id);

			// pk equal to 0 opens the normal lucky-item page and anything else opens the PK page;
			// the two pages use different extra keys.
			if (showDetail.pk == 0) {
				// 普通抽奖商品
				intent.setClass(this, LuckyItemDetailActivity.class);
				intent.putExtra("LuckyItemDetailActivity.KEY_DATA", data);
			} else {
				// PK商品
				intent.setClass(this, PkGoodsDetailActivity.class);
				intent.putExtra("key_goods", data);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_show_prize);
		// initViews must run before loadShowDetail, because bindShowDetail writes into the views
		// it finds.
		initViews();

		loadShowDetail();
	}

	@Override
	protected void onDestroy() {
		// Bitmap references are dropped before the base class tears down.
		releaseImages();
		super.onDestroy();
	}

	private void releaseImages() {
		for (UploadItem item : pictureList) {
			if (item.bitmap != null) {
				item.bitmap = null;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery result carries the picked URI in data; the camera result uses the URI saved
		// by createImageUri instead.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			//图片选择后有用数据，URI
			if (data != null && data.getData() != null) {
				new ShowPrizeBitmapTask(this, data.getData()).execute();
			}
		} else if (requestCode == 200 && resultCode == RESULT_OK) {
			//拍照结束返回
			if (cameraImageUri != null) {
				new ShowPrizeBitmapTask(this, cameraImageUri).execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Goes through the leave confirmation instead of the default finish.
		confirmLeave();
	}

	@Override
	public void onClick(View v) {
		// Submit is matched by reference and the grid buttons by id; a delete button must carry
		// its UploadItem as its tag, and other tags are ignored.
		if (v == submitView) {
			showSubmitConfirm();
		} else if (v.getId() == R.id.add) {
			showPhotoPicker();
		} else if (v.getId() == R.id.delete) {
			Object obj = v.getTag();
			if (obj instanceof UploadItem) {
				removePicture((UploadItem)obj);
			}
		} else if (v.getId() == R.id.back) {
			// 返回
			confirmLeave();
		} else if (prizeDetailView == v) {
			//跳转到详情
			openGoodsDetail();
		}
	}
}

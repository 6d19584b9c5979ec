/*
 * Hosts the share sheet. It reads the share parameters from the intent, shows ShareDialog,
 * registers as ShareManager's listener and records status 1 for the share. Grid clicks call
 * ShareManager.shareTo with this activity's fields. Results return through the ShareResultListener
 * methods or onActivityResult. When the dialog is found closed on resume, on focus gain or on a
 * tap on the empty layout, the activity finishes 50 ms later unless a sign-in task exists.
 */
package com.lorsalin.shop.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.util.AppVersion;
import com.util.BadgeHelper;
import com.util.Logger;
import com.lorsalin.shop.message.SignInTask;

public class ShareActivity extends TrackedActivity implements ShareResultListener {

	ShareDialog shareDialog;
	SignInTask signShareTask;
    String title;
    String content;
    String url;
    String imageUrl;
    String source;
    /**
     * Bit mask of the platform ids that ShareOptionAdapter offers: 1, 2, 4, 8 and 16.
     */
    int flag;

    private void handleIntent(Intent intent) {
        // A null intent, or a missing title, content or url, closes the activity without showing
        // anything.
        if (intent == null) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            finish();
            return;
        }

        title = intent.getStringExtra("share_title");
        content = intent.getStringExtra("share_content");
        url = intent.getStringExtra("share_url");
        imageUrl = intent.getStringExtra("share_image_url");
        source = intent.getStringExtra("share_source");
        // With no flag extra the default 16 offers only the id 16 option; a flag of 20 offers ids
        // 4 and 16.
        flag = intent.getIntExtra("share_flag", 16);

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || 
                TextUtils.isEmpty(url)) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            finish();
            return;
        }

        // The dialog is reused when onNewIntent calls this again, so a second intent reshows the
        // same dialog instead of adding another.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, this);
        }

        shareDialog.show();
        ShareManager.getInstance().setListener(this);
        // Records status 1, the started state, under the share source and, for award links, under
        // the link's gid_term key.
        ShareManager.getInstance().onShareResult(url, source, 1);
    }

    final void finishIfDialogClosed() {
        if (shareDialog != null && !shareDialog.isShowing()) {
            // signShareTask is read when FinishTimeoutTask runs, 50 ms later, not at this moment.
            BadgeHelper.postDelayed(new FinishTimeoutTask(this), 50L);
        }
    }

	@Override
	public void onShareFailed() {
		finish();
	}

	@Override
	public void onShareSuccess() {
		// Only the "sign_share" source starts a sign-in task; any earlier task is cancelled first,
		// so at most one is held.
		if ("sign_share".equals(source)) {
            if (signShareTask != null) {
                signShareTask.cancel(true);
            }
            signShareTask = new SignInTask(this);
            signShareTask.execute();
        }
	}

	@Override
	public void onShareCancel() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result finishes this activity, and ShareManager passes on only the
        // request code it checks for.
        ShareManager.getInstance().forwardActivityResult(requestCode, resultCode, data);
        Logger.debug("shareActivity", String.format("%s_%s", requestCode, resultCode));
        finish();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        LinearLayout mask = new LinearLayout(this);
        // The only content is an empty layout; taps on it go to ShareLayoutClickListener.
        setContentView(mask);

        handleIntent(getIntent());
        mask.setOnClickListener(new ShareLayoutClickListener(this));
	}
	
    @Override
    protected void onDestroy() {
        // The singleton outlives this activity, so the listener is cleared here to stop
        // ShareManager from calling a destroyed activity.
        ShareManager.getInstance().release();
        ShareManager.getInstance().setListener((ShareResultListener)null);
        if (signShareTask != null) {
            signShareTask.cancel(true);
        }
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfDialogClosed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When AppVersion.shouldIgnoreFocus returns true, focus gain is not used as a trigger;
        // onResume still runs the check.
        if (hasFocus && !AppVersion.shouldIgnoreFocus(this)) {
            finishIfDialogClosed();
        }
    }

}

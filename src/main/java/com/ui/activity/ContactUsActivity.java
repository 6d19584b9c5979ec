/*
 * Builds a contact page with a title bar and back button, the app's version label, and the server
 * address shown as the website. Tappable rows open the browser, a mail composer, the feedback
 * screen, or the QQ and phone support helpers. initViews registers this activity as every row's
 * listener, and onClick tells the rows apart by comparing the clicked view against the stored
 * fields.
 */
package com.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.util.AppPrefs;
import com.util.MailIntents;
import com.util.SupportHelper;

public class ContactUsActivity extends TrackedActivity implements View.OnClickListener {
	private View mailContainer;
	private TextView versionText;
	private View feedbackContainer;
	private View webContainer;
	private TextView contactMoreText;
	private TextView officeWebsiteText;
	private View qqContainer;
	private View phoneContainer;

	private void initViews() {
		setupTitleBar();

		versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText(getVersionText());

		webContainer = findViewById(R.id.web_container);
		webContainer.setOnClickListener(this);

		mailContainer = findViewById(R.id.mail_container);
		mailContainer.setOnClickListener(this);

		TextView supportEmailView = (TextView) findViewById(R.id.kf_email);

		feedbackContainer = findViewById(R.id.feedback_container);
		feedbackContainer.setOnClickListener(this);

		phoneContainer = findViewById(R.id.phone_container);
		phoneContainer.setOnClickListener(this);

		qqContainer = findViewById(R.id.qq_container);
		qqContainer.setOnClickListener(this);

		contactMoreText = (TextView) findViewById(R.id.contact_more);
		contactMoreText.setOnClickListener(this);
		contactMoreText.setText(getResources().getString(R.string.support_online_time_vi));

		officeWebsiteText = (TextView) findViewById(R.id.office_website);
		// The website row opens whatever address is shown here, because onClick reads it back from
		// this text.
		officeWebsiteText.setText(AppPrefs.getServerUrl(this));
	}

	private void setupTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.contact_us);
		FrameLayout backButton = (FrameLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new ContactUsCloseListener(this));
	}

	/**
	 * Joins the version label resource with the installed package's versionName. If the lookup
	 * throws, the stack trace is printed and null is returned, which setText shows as empty text.
	 */
	public String getVersionText() {
		String versionText = null;
		try {
			String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText = getString(R.string.version_name) + name;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionText;
	}

	@Override
	public void onClick(View v) {
		if (v == webContainer) {
			// Uri.parse receives the displayed text as is, so the browser is asked to view exactly
			// what initViews wrote.
			String url = officeWebsiteText.getText().toString();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		} else if (v == mailContainer) {
			MailIntents.openMail(this);
		} else if (v == feedbackContainer) {
			startActivity(new Intent(this, UserFeedBackActivity.class));
		} else if (v == qqContainer) {
			SupportHelper.showQqSupport(this);
		} else if (v == phoneContainer) {
			SupportHelper.showPhoneSupport(this);
		} else if (v == contactMoreText) {
			MailIntents.openMail(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initViews();
	}

}

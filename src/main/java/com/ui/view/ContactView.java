/*
 * Contact panel inflated from view_contact, with mail, phone and QQ entries whose text comes from
 * HTML string resources. The view is its own click listener and sends each entry's click to the
 * matching MailIntents or SupportHelper action. The phone and QQ entries are hidden during setup,
 * so mail is the only one of the three that shows, though all three keep their listeners.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.MailIntents;
import com.util.SupportHelper;

public class ContactView extends LinearLayout implements View.OnClickListener {
    private TextView qqView;
    private TextView mailView;
    private TextView telView;

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.view_contact, this);
        // The layout's children are stacked vertically under this LinearLayout.
        setOrientation(VERTICAL);

        mailView = (TextView) findViewById(R.id.suport_mail);
        // Html.fromHtml turns markup in the string resource into styled text.
        mailView.setText(Html.fromHtml(getResources().getString(R.string.support_mail_address_vi)));
        mailView.setOnClickListener(this);

        telView = (TextView) findViewById(R.id.support_tel);
        telView.setText(Html.fromHtml(getResources().getString(R.string.support_tel)));
        telView.setOnClickListener(this);
        // Hidden but still wired, so making it visible again brings back its click action.
        telView.setVisibility(GONE);

        qqView = (TextView) findViewById(R.id.support_qq);
        qqView.setText(Html.fromHtml(getResources().getString(R.string.support_qq)));
        qqView.setOnClickListener(this);
        qqView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view by identity with the three fields; clicks from any other view
        // are ignored.
        if (v == mailView) {
            MailIntents.sendSupportMail(getContext());
        } else if (v == telView) {
            SupportHelper.showPhoneSupport(getContext());
        } else if (v == qqView) {
            SupportHelper.showQqSupport(getContext());
        }
    }
}

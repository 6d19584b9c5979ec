/*
 * Screen for editing the user's signature inside BaseContentActivity's frame. setupContent
 * inflates the editor, fills it from the locally stored UserInfo and attaches a
 * ProfileTextWatcher. Tapping submit sends the text as the desc field of a ModifyInfo through
 * UserInfoHelper. ProfileSignatureCallback receives the result together with the submitted text.
 */
package com.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.data.api.ModifyInfo;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;

public class EditorProfileActivity extends BaseContentActivity implements View.OnClickListener {
    EditText signatureEdit;
    TextView submitButton;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void setupContent() {
        View view = View.inflate(this, R.layout.activity_editor_profile, null);
        titleView.setText(R.string.profile_signature_edit_title);
        rightTextView.setOnClickListener(this);
        signatureEdit = (EditText) view.findViewById(R.id.et_profile);
        submitButton = (TextView) view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        addContent(view);
        UserInfo userInfo = LocalDataManager.getUserInfo(this);
        if (userInfo != null) {

            // Treats a missing signature or the literal text "null" as empty, and writes the
            // result back into the stored UserInfo object.
            userInfo.signature = (userInfo.signature == null || "null".equals(userInfo.signature)) ? "" : userInfo.signature;

            signatureEdit.setText(userInfo.signature);

            if (!TextUtils.isEmpty(userInfo.signature)) {
                // Places the cursor one position before the end: for "abc" the cursor lands at
                // index 2.
                this.signatureEdit.setSelection(userInfo.signature.length() - 1);
            }
        }
        signatureEdit.addTextChangedListener(new ProfileTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // This listener is also registered on the right title text, but only the submit button
        // triggers a save.
        if (v == submitButton) {
            String signature = signatureEdit.getText().toString();
            ModifyInfo info = new ModifyInfo();
            info.desc = signature;
            UserInfoHelper.getInstance().modify(this, info, new ProfileSignatureCallback(this, signature));
        }
    }
}

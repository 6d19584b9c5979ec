/*
 * Lets the user change the stored phone number on a single screen without a verification code.
 * setupContent inflates the layout into the base activity's content area and fills the field with
 * the current phone, and the submit button validates the number and sends it as a ModifyInfo
 * through the UserInfoHelper singleton.
 */
package com.ui.user;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.data.api.ModifyInfo;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.umeng.analytics.MobclickAgent;

public class ModifyPhoneEnActivity extends BaseContentActivity implements View.OnClickListener {
	
	private static final String logTag = ModifyPhoneEnActivity.class.getSimpleName();
    private EditText numberEdit;
    private TextView submitButton;
    
    
    @Override
    protected void handleIntent(Intent intent) {
    	
    }
    
    @Override
    protected void setupContent() {
    	View view = View.inflate(this, R.layout.modify_phone_en, null);
        numberEdit = (EditText) view.findViewById(R.id.number_value);
        numberEdit.setHint(R.string.modify_phont_hint);
        numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        submitButton = (TextView) view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        setTitleText(getResources().getString(R.string.modify_phont_title));
        addContent(view);
        // With no stored user, or an empty phone, the field keeps only its hint; otherwise the
        // cursor goes to the end of the number.
        UserInfo userInfo = LocalDataManager.getUserInfo(this);
	    if (userInfo != null) {
	    	numberEdit.setText(userInfo.phone);
	    	if(!TextUtils.isEmpty(userInfo.phone)){
	    		numberEdit.setSelection(userInfo.phone.length());
	    	}
	    }
    }

    @Override
    public void onClick(View view) {
        // Only the phone format is checked, and unlike ModifyPhoneActivity no auth code is set on
        // the ModifyInfo.
        if (submitButton == view) {
        	String number = numberEdit.getText().toString();
    		if (!UserInfoHelper.checkPhone(this, number)) {
    			return;
    		}
    		ModifyInfo modifyInfo = new ModifyInfo();
    		modifyInfo.phone = number;
    		UserInfoHelper.getInstance().modify(this, modifyInfo, new ModifyPhoneEnCallback(this, number));
        }
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}
}

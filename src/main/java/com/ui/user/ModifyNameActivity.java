/*
 * Lets the user change their nickname: initViews fills the field with the stored name, and the OK
 * button runs submitNickName, which rejects bad input with a toast before sending a ModifyInfo
 * through the UserInfoHelper singleton. The result is handled by ModifyNameCallback, which is
 * given the new name.
 */
package com.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.data.api.ModifyInfo;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.umeng.analytics.MobclickAgent;

public class ModifyNameActivity extends TrackedActivity implements View.OnClickListener {

	private static final String logTag = ModifyNameActivity.class.getSimpleName();
    private EditText nickNameEdit;
    private View backButton;
    private TextView titleView;
	private View clearButton;
	private View okButton;

    /**
     * Checks run in order (empty, too long, only spaces), and the first failure shows its toast
     * and stops the request.
     */
    private void submitNickName() {
        String nickName = nickNameEdit.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
        	Toast.makeText(this, R.string.no_empty_nick_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts Java chars: a 10-character name passes, an 11-character one is rejected.
        if(nickName.length()>10){
        	Toast.makeText(this, R.string.too_long_nick_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // A name made only of spaces splits into no parts
        if(nickName.contains(" ")){
        	// For example "   ".split(" ") gives an empty array because trailing empty parts are
        	// dropped, while " a" gives ["", "a"] and passes.
        	String[] sTest = nickName.split(" ");
        	if(0 == sTest.length){
        		Toast.makeText(this, R.string.nick_name_can_not_be_blank, Toast.LENGTH_SHORT).show();
        		return;
        	}
        }
        ModifyInfo modifyInfo = new ModifyInfo();
        modifyInfo.nickName = nickName;
        UserInfoHelper.getInstance().modify(this, modifyInfo, new ModifyNameCallback(this, nickName));
    }

    public void initViews() {
    	nickNameEdit = (EditText)findViewById(R.id.nick_name);
    	clearButton = findViewById(R.id.clear_button);
    	clearButton.setOnClickListener(this);
    	okButton = findViewById(R.id.ok);
    	okButton.setOnClickListener(this);
    	backButton = findViewById(R.id.back);
    	backButton.setOnClickListener(this);
    	titleView = (TextView) findViewById(R.id.title);
    	titleView.setText(getString(R.string.modify_name_title));
    	// With no stored user the field stays empty; otherwise the cursor is moved to the end of
    	// the loaded name.
    	UserInfo userInfo = LocalDataManager.getUserInfo(this);
	    if (userInfo != null) {
	    	nickNameEdit.setText(userInfo.nickName);
	    	if(nickNameEdit.getText()!=null){
	    		String tempName = nickNameEdit.getText().toString();
	    		if (!TextUtils.isEmpty(tempName)) {
	    			nickNameEdit.setSelection(tempName.length());
	    		}
	    	}
	    }
    }

    @Override
    public void onClick(View view) {
    	if(view == clearButton){
    		// Clearing only empties the field; nothing is sent until OK is tapped.
    		nickNameEdit.setText("");
    	}else if (view == backButton) {
        	finish();
        } else if (view == okButton) {
            submitNickName();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.modify_name);
        initViews();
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

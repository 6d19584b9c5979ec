/*
 * Shows a profile header for another user: avatar, nickname, ID and signature, with donate and
 * chat buttons. bind fills userInfo, which the donate button passes to DonateActivity and the chat
 * dialog uses as its title. The chat button opens a new dialog whose send button starts disabled
 * and is re-enabled by ChatInputWatcher as text is typed. Send and cancel clicks go to
 * MessageSendClickListener and DismissClickListener, which receive this view. Both buttons also
 * log an analytics event.
 */
package com.ui.view.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.donate.DonateActivity;
import com.lorsalin.shop.message.SenderInfo;
import com.util.AnalyticsTracker;
import com.util.ImageLoader;

public class ProfileBannerView extends LinearLayout implements View.OnClickListener {

    private ImageView avatar;

    private TextView nickName;

    private TextView uidText;

    private ImageView levelIcon;

    private ImageView levelTag;

    private TextView description;

    /**
     * Filled by bind; until then the donate and chat actions use an empty SenderInfo.
     */
    SenderInfo userInfo = new SenderInfo();

    /**
     * Holds the latest chat dialog; each chat click replaces it with a new one.
     */
    Dialog chatDialog;

    Context context;

    public ProfileBannerView(Context context) {
        super(context);
        inflateLayout(context);
        // Methods in this class call getContext() rather than reading this field.
        this.context = context;
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.user_profile_banner_layout, this);

        bindViews();
    }

    private void bindViews() {
        avatar = (ImageView) findViewById(R.id.avatar);
        nickName = (TextView) findViewById(R.id.nick_name);
        uidText = (TextView) findViewById(R.id.uid);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        levelTag = (ImageView) findViewById(R.id.level_tag);
        description = (TextView) findViewById(R.id.description);

        findViewById(R.id.btn_donate).setOnClickListener(this);
        findViewById(R.id.btn_chat).setOnClickListener(this);
    }

    /**
     * uid must be a decimal integer string; otherwise Integer.parseInt throws
     * NumberFormatException before any view changes. Example: uid "1024" stores 1024 and shows
     * "ID: 1024", with the label in white and the number in yellow.
     */
    public void bind(String nickName, String uid, String avatarId) {
        userInfo.id = Integer.parseInt(uid);
        userInfo.nickName = nickName;
        userInfo.avatarId = avatarId;

        ImageLoader.displayAvatar(this.getContext(), avatar, avatarId);
        this.nickName.setText(nickName);
        String format = "<font color=\"#ffffff\">ID: </font>%s";
        uidText.setText(Html.fromHtml(String.format(format, "<font color=\"#ffff00\">" + uid + "</font>")));
    }

    private void showChatDialog() {
        chatDialog = new Dialog(this.getContext(), R.style.DialogTheme);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_simple_send_msg, null);
        chatDialog.setContentView(view);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);

        dialogTitle.setText(userInfo.nickName);

        EditText input = (EditText) view.findViewById(R.id.dialog_input);
        TextView hint = (TextView) view.findViewById(R.id.dialog_input_errtip);
        TextView btnLeft = (TextView) view.findViewById(R.id.dialog_btn_left);
        TextView btnRight = (TextView) view.findViewById(R.id.dialog_btn_right);

        // Send starts disabled to match ChatInputWatcher's empty-text rule, because the watcher
        // runs only after an edit.
        btnRight.setEnabled(false);
        btnRight.setTextColor(Color.rgb(125,125,125));

        input.addTextChangedListener(new ChatInputWatcher(this,input, btnRight, hint));

        btnLeft.setText(R.string.chat_dialog_btn_left);
        btnRight.setText(R.string.chat_dialog_btn_right);

        // A stray tap outside the dialog does not close it.
        chatDialog.setCanceledOnTouchOutside(false);

        btnRight.setOnClickListener(new MessageSendClickListener(this, input));
        btnLeft.setOnClickListener(new DismissClickListener(this));

        chatDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_donate) {
            Intent intent = new Intent(getContext(), DonateActivity.class);
            intent.putExtra("extra_user", userInfo);
            getContext().startActivity(intent);

            AnalyticsTracker.trackDonateOthersPageClick(getContext());
        } else if (view.getId() == R.id.btn_chat) {
            showChatDialog();

            AnalyticsTracker.trackMessageOthersPageClick(getContext());
        }
    }

    /**
     * Both null and the literal text "null" clear the description; any other string, including an
     * empty one, is shown as is.
     */
    public void setSignature(String signature) {
        if (signature != null && !"null".equals(signature)) {
            description.setText(signature);
        } else {
            description.setText("");
        }
    }
}

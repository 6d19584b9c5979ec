/*
 * Shows a full-width dialog with no title and take, choose and cancel buttons for picking an
 * avatar. Each button gets its own listener that holds this dialog. Take and choose call the
 * registered AvatarPickerListener if one is set, and all three then dismiss the dialog. The
 * listeners read avatarListener at click time, so it can be set before or after the dialog is
 * shown.
 */
package com.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;

public class AvatarPickerDialog extends Dialog {

    private View takeButton;
    private View chooseButton;
    private View cancelButton;

    /**
     * Package-visible so the click listeners can read it; when null, take and choose only dismiss
     * the dialog.
     */
    AvatarPickerListener avatarListener;

    public AvatarPickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public void setAvatarListener(AvatarPickerListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_get_avatar);
        // Makes the window span the full width while its height follows the inflated content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        takeButton = findViewById(R.id.take);
        takeButton.setOnClickListener(new TakePhotoListener(this));
        chooseButton = findViewById(R.id.choose);
        chooseButton.setOnClickListener(new ChoosePhotoListener(this));
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}

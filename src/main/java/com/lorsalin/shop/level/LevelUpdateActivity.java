/*
 * Shows a level-up dialog over an otherwise empty activity, using the level name and number from
 * the launching intent. Without both extras, the activity finishes at once and shows nothing.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorsalin.shop.TrackedActivity;

public class LevelUpdateActivity extends TrackedActivity {

    String levelNumber;

    String levelName;

    private void showLevelDialog(Intent intent) {
        if (intent != null) {
            levelName = intent.getStringExtra("extra_level_name");
            levelNumber = intent.getStringExtra("extra_level_number");
        }
        // isEmpty treats null and "" alike, so a null intent, a missing extra and an empty extra
        // all end here.
        if (TextUtils.isEmpty(levelName) || TextUtils.isEmpty(levelNumber)) {
            finish();
        } else {
            new LevelUpdateDialog(this, this).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLevelDialog(getIntent());
    }

}

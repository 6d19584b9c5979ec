/*
 * Shows the level introduction page: a tips text and the first three entries of a string array,
 * each rendered from HTML, plus two support buttons. setupContent adds the inflated content with
 * addContent first. Only afterwards does it look up the buttons through the activity's
 * findViewById rather than through content.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;

public class LevelIntroductionActivity extends BaseContentActivity {

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void setupContent() {
        View content = View.inflate(this, R.layout.activity_level_introduction, null);
        ((TextView) content.findViewById(R.id.introduction_tips)).setText(Html.fromHtml(getString(R.string.level_introduction_tips)));
        // The array needs at least three entries, or the indexing below throws.
        String[] items = getResources().getStringArray(R.array.level_introduction_content);
        ((TextView) content.findViewById(R.id.content_1)).setText(Html.fromHtml(items[0]));
        ((TextView) content.findViewById(R.id.content_2)).setText(Html.fromHtml(items[1]));
        ((TextView) content.findViewById(R.id.content_3)).setText(Html.fromHtml(items[2]));
    
        addContent(content);
        setTitleText(getString(R.string.level_introduction));
    
        findViewById(R.id.kf_qq).setOnClickListener(new LevelIntroductionTopClickListener(this));
        findViewById(R.id.kf_tel).setOnClickListener(new LevelIntroductionBottomClickListener(this));
    }

}

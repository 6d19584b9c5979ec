/*
 * List row for one past PK draw. bind fills the term and time, an optional goods name, the winner
 * name with location, the winner id, the winning number with a size icon, the avatar and the level
 * icon. The bound Revealed is kept in a package-level field that the row's goods and nickname
 * click listeners read when tapped, so clicks only work after a non-null bind.
 */
package com.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.Revealed;
import com.data.model.UserBuyRecord;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.level.LevelIcons;
import com.util.ImageLoader;
import com.util.SpannableUtil;

public class PkHistoryItemView extends LinearLayout {

    Revealed revealed;

    private TextView announcedTitle;
    private TextView goodsName;

    private TextView nicknameText;
    private ImageView avatarImage;
    private TextView userIdText;

    private TextView leftText;

    private View dividerView;

    public PkHistoryItemView(Context context) {
        this(context, null);
    }

    public PkHistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupView(context);
    }

    private void setupView(Context c) {
        inflate(c, R.layout.pk_history_item, this);
        announcedTitle = (TextView) findViewById(R.id.announced_title);
        goodsName = (TextView) findViewById(R.id.goods_name);
        nicknameText = (TextView) findViewById(R.id.nickname);
        avatarImage = (ImageView) findViewById(R.id.avatar);
        userIdText = (TextView) findViewById(R.id.user_id);
        leftText = (TextView) findViewById(R.id.left);
        dividerView = findViewById(R.id.divider_view);
        // Both listeners read the revealed field at click time rather than at construction.
        setOnClickListener(new PkHistoryGoodsClickListener(this));
        nicknameText.setOnClickListener(new PkHistoryUserClickListener(this));
    }

    public void bind(Revealed revealed, int eventsType, int expenses, int size) {
        // A null record leaves the row showing whatever it was last bound to.
        if (revealed == null) {
            return;
        }
        this.revealed = revealed;
        // 开奖日期
        Resources r = getResources();
        String null1 = r.getString(R.string.format_announced_time);
        // A %s is appended to the resource format, and term and revealedTime are passed in that
        // order.
        String s = String.format(null1+" %s", revealed.term, revealed.revealedTime);
        announcedTitle.setText(s);

        // Goods name appears only for eventsType 0 with a non-empty name; any other type hides it.
        if (eventsType == 0) {
            if (!TextUtils.isEmpty(this.revealed.name)) {
                goodsName.setText(this.revealed.name);
                goodsName.setVisibility(View.VISIBLE);
            } else {
                goodsName.setVisibility(View.GONE);
            }
        } else {
            goodsName.setVisibility(View.GONE);
        }

        // 中奖信息
        UserBuyRecord winner = revealed.winner;
        null1 = r.getString(R.string.format_winner_name);
        s = String.format(null1, winner.nickName);
        // Location is appended only when addr is non-empty and not the literal text "null"; a
        // missing ip falls back to the unknown-ip string.
        if (!TextUtils.isEmpty(winner.addr) && !TextUtils.equals("null", winner.addr)) {
            String ip = null;
            if (TextUtils.isEmpty(winner.ip)) {
                ip = getResources().getString(R.string.pk_ip_unknown);
            } else {
                ip = winner.ip;
            }
            null1 = r.getString(R.string.pk_format_city);
            s = s + String.format(null1, winner.addr, ip);
        }

        // Parsed as HTML, so markup from the format resources renders.
        nicknameText.setText(Html.fromHtml(s));

        null1 = r.getString(R.string.format_winner_id);
        String gray = String.format("(%s)", r.getString(R.string.id_tag));
        s = String.format(null1, winner.uid) + gray;
        // Only the gray id-tag suffix is colored.
        userIdText.setText(SpannableUtil.highlightText(s, gray, r.getColor(R.color.text_gray_color)));

        null1 = r.getString(R.string.format_winner_number);

        String numStr = revealed.luckyNumber;
        String red = numStr;
        s = String.format(null1, numStr);
        leftText.setText(SpannableUtil.highlightText(s, red, r.getColor(R.color.text_red_color)));
        // icon chosen from the winning number's offset over 10000000
        long luckyNumber = Long.parseLong(numStr);
        int drawableId = R.drawable.pk_normal_icon;
        // With expenses 100: 10000080 gives offset 80 and the small icon; 10000150 gives offset
        // 150, large when size is 2, otherwise normal since 150 is not above 200; 10000250 gives
        // large.
        if (luckyNumber - 10000000L <= expenses) {
            drawableId = R.drawable.pk_small_icon;
        } else {
            if (size == 2) {
                drawableId = R.drawable.pk_large_icon;
            } else {
                if (luckyNumber - 10000000L > 2* expenses) {
                    drawableId = R.drawable.pk_large_icon;
                }
            }
        }
        leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        leftText.setCompoundDrawablePadding(5);

        ImageLoader.displayAvatar(getContext(), avatarImage, winner.avatar);

        // Looked up on each bind rather than cached in setupView.
        ImageView levelIconImage = (ImageView) findViewById(R.id.level_icon);
        Drawable dr = LevelIcons.getLevelDrawable(getContext(), winner.level);
        levelIconImage.setImageDrawable(dr);

    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

}

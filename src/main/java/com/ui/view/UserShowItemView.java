/*
 * Row in the user's show list that renders one UserShowObj according to its status. bind stores
 * the object and runs the four area updaters. A to-show item displays only the win summary, while
 * every other status shows the goods line and the user's show text and image instead. onClick
 * routes taps to the goods detail, to the receiver info screen, or to the optional
 * MyShowItemListener, and all of these read the object stored by bind, so bind must run before any
 * click.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.data.model.Revealed;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.address.ReceiverInfoShowActivity;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.ui.view.user.MyShowItemListener;
import com.util.ImageLoader;
import com.util.SpannableUtil;

/**
 * 个人中心->晒单 Item
 *
 */
public class UserShowItemView extends LinearLayout implements View.OnClickListener{
    private View rootView;
    private View showContainer; // 可晒单
    private ImageView bigImage;
    private TextView goodsTitleFirst;
    private TextView totalCountText;
    private TextView luckyNumberText;
    private TextView buyCountText;
    private TextView announcedTimeText;

    private View goodsContainer; // 商品
    private ImageView smallImage;
    private TextView goodsTitle;

    private View userShowContainer; // 用户晒单
    private ImageView avatarIcon;
    private TextView contentText;
    private TextView timeText;

    private TextView statusDesText;
    private TextView blackButton;
    private TextView redButton;

    /**
     * The object last passed to bind; onClick and the open and notify helpers read it at click
     * time.
     */
    private UserShowObj showObj;
    /**
     * Square pixel size used when loading the first show image, read once during initViews.
     */
    private int imageSize;

    /**
     * Optional; when null, show and action clicks do nothing.
     */
    private MyShowItemListener itemListener;
    public UserShowItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Forwards the bound object to the listener; used by both the user-show area and the red
     * button.
     */
    private void notifyShowClick(){
        if (itemListener != null){
            itemListener.onShowClick(showObj);
        }
    }
    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.my_show_list_item_view, this);
        showContainer = findViewById(R.id.to_show_container);
        bigImage = (ImageView) findViewById(R.id.goods_image_big);
        goodsTitleFirst = (TextView) findViewById(R.id.goods_title_1);
        totalCountText = (TextView) findViewById(R.id.total_count);
        luckyNumberText = (TextView) findViewById(R.id.lucky_number);
        buyCountText = (TextView) findViewById(R.id.buy_count);
        announcedTimeText = (TextView) findViewById(R.id.announced_time);

        goodsContainer = findViewById(R.id.goods_container);
        smallImage = (ImageView) findViewById(R.id.goods_image_small);
        goodsTitle = (TextView) findViewById(R.id.goods_title);

        userShowContainer = findViewById(R.id.user_show_container);
        avatarIcon = (ImageView) findViewById(R.id.icon);
        contentText = (TextView) findViewById(R.id.content);
        timeText = (TextView) findViewById(R.id.time);

        statusDesText = (TextView) findViewById(R.id.status_des);
        redButton = (TextView) findViewById(R.id.button_red);
        blackButton = (TextView) findViewById(R.id.button_black);

        // All five clickable parts share this view as listener, and onClick tells them apart by
        // identity.
        showContainer.setOnClickListener(this);
        goodsContainer.setOnClickListener(this);
        userShowContainer.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);

        imageSize = getResources().getDimensionPixelSize(R.dimen.show_image_size);
    }

    /**
     * pk 0 selects the lucky detail screen with its KEY_DATA extra; any other pk value opens the
     * PK detail screen under "key_goods". Both carry only gid and term.
     */
    private void openGoodsDetail(){
        Intent intent = new Intent();
        LuckyGoods goods = new LuckyGoods();
        goods.gid = showObj.goods_id;
        goods.term = showObj.goods_term;
        if (showObj.pk == 0){
            intent.setClass(getContext(), LuckyItemDetailActivity.class);
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
        }else {
            intent.setClass(getContext(), PkGoodsDetailActivity.class);
            intent.putExtra("key_goods", goods);
        }
        getContext().startActivity(intent);
    }

    /**
     * Sets the status text, its color and the two buttons for the four known statuses; any other
     * status changes nothing, so text and visibility from a previous bind stay.
     */
    private void updateStatusButtons(UserShowObj showObj){
        // To show: gray received tip, detail on the black button, show on the red one.
        if (showObj.status == UserShowObj.STATUS_TO_SHOW){
            statusDesText.setText(getResources().getString(R.string.tips_received));
            statusDesText.setTextColor(getResources().getColor(R.color.text_gray_color));
            blackButton.setText(getResources().getString(R.string.status_detail));
            blackButton.setVisibility(View.VISIBLE);

            redButton.setText(getResources().getString(R.string.status_show));
            redButton.setVisibility(View.VISIBLE);

        }else if (showObj.status == UserShowObj.STATUS_TO_VERIFY){
            // To verify and verify pass both show only the buy-more black button; verify fail
            // shows only the red modify button.
            statusDesText.setText(getResources().getString(R.string.status_for_verify));
            statusDesText.setTextColor(getResources().getColor(R.color.text_red_color));
            blackButton.setText(getResources().getString(R.string.status_buy_more));
            blackButton.setVisibility(View.VISIBLE);
            redButton.setVisibility(View.GONE);
        }else if (showObj.status == UserShowObj.STATUS_VERIFY_FAIL){
            statusDesText.setText(getResources().getString(R.string.status_verify_fail));
            statusDesText.setTextColor(getResources().getColor(R.color.text_red_color));
            blackButton.setVisibility(View.GONE);
            redButton.setText(getResources().getString(R.string.status_modify_show));
            redButton.setVisibility(View.VISIBLE);

        }else if (showObj.status == UserShowObj.STATUS_VERIFY_PASS){
            statusDesText.setText(getResources().getString(R.string.status_verify_success));
            statusDesText.setTextColor(getResources().getColor(R.color.text_gray_color));
            blackButton.setVisibility(View.VISIBLE);
            blackButton.setText(getResources().getString(R.string.status_buy_more));
            redButton.setVisibility(View.GONE);
        }
    }

    private void openReceiverInfo(){
        // Does nothing when order_id is 0 or the revealed record or its activity id is missing.
        if (showObj.order_id == 0 || (showObj.revealed == null 
                                || showObj.revealed.activityId == null)){
            return;
        }
        Intent intent = new Intent(getContext(), ReceiverInfoShowActivity.class);
        // The numeric order id is passed as a string.
        intent.putExtra("order_id", String.valueOf(showObj.order_id));
        intent.putExtra("activity_id", showObj.revealed.activityId);
        intent.putExtra("goods_image", showObj.goods_cover);
        intent.putExtra("info_status", 7);
        getContext().startActivity(intent);
    }

    /**
     * Hidden for to-show items; otherwise the first show image is loaded at imageSize, falling
     * back to the goods cover when there are no images.
     */
    private void updateUserShowArea(UserShowObj showObj){
        if (showObj.status == UserShowObj.STATUS_TO_SHOW){
            userShowContainer.setVisibility(View.GONE);
        }else {
            userShowContainer.setVisibility(View.VISIBLE);
            if (showObj.imgs != null && showObj.imgs.length > 0){
                ImageLoader.display(getContext(), avatarIcon, showObj.imgs[0], imageSize, imageSize,
                        false);
            }else {
                ImageLoader.display(getContext(), avatarIcon, showObj.goods_cover);
            }
            contentText.setText(showObj.content);
            timeText.setText(showObj.time);
        }
    }

    /**
     * Hidden for to-show items, the inverse of the win area's condition.
     */
    private void updateGoodsArea(UserShowObj showObj){
        if (showObj.status == UserShowObj.STATUS_TO_SHOW){
            goodsContainer.setVisibility(GONE);
        }else {
            goodsContainer.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), smallImage, showObj.goods_cover);
            // The term_no format receives goods_term then goods_name.
            String term = String.format(getResources().getString(R.string.term_no), showObj.goods_term, showObj.goods_name);
            goodsTitle.setText(term);
        }
    }

    private void updateWinArea(UserShowObj showObj){
        // Shown only for to-show items that also have a revealed record; a to-show item without
        // one shows none of the three content areas.
        if (showObj.status != UserShowObj.STATUS_TO_SHOW || showObj.revealed == null){
            showContainer.setVisibility(GONE);
        }else {
            final Revealed revealed = showObj.revealed;

            showContainer.setVisibility(View.VISIBLE);

            ImageLoader.display(getContext(), bigImage, showObj.goods_cover);
            String term = String.format(getResources().getString(R.string.term_no), showObj.goods_term, showObj.goods_name);
            goodsTitleFirst.setText(term);
            String countText = getResources().getString(R.string.total_count_needed);
            // targetAmount is inserted into the total-needed format.
            totalCountText.setText(String.format(countText, revealed.targetAmount));

            // The win label is concatenated with the number, and only the number part is
            // highlighted red.
            String luckyNumber = getResources().getString(R.string.win_number) + revealed.luckyNumber;
            SpannableString luckyNumberSpannable = SpannableUtil.highlightText(luckyNumber, revealed.luckyNumber,
                    getResources().getColor(R.color.text_red_color));
            luckyNumberText.setText(luckyNumberSpannable);

            String buyCount = String.format(getResources().getString(R.string.format_buy_count), revealed.winner.numCount);
            // Highlights the buy count by matching its text in the formatted string;
            // revealed.winner must be non-null here.
            SpannableString buyCountSpannable =SpannableUtil.highlightText(buyCount, String.valueOf(revealed.winner.numCount)
                    , getResources().getColor(R.color.text_red_color));
            buyCountText.setText(buyCountSpannable);

            String closeTimeFormat = getResources().getString(R.string.format_close_time);
            announcedTimeText.setText(String.format(closeTimeFormat, revealed.revealedTime));

        }
    }
    public void bind(UserShowObj showObj){
        this.showObj = showObj;
        updateGoodsArea(showObj);
        updateWinArea(showObj);
        updateUserShowArea(showObj);
        updateStatusButtons(showObj);
    }

    @Override
    public void onClick(View v) {
        // Tapping the win summary or the goods line both open the goods detail screen.
        if (v == showContainer || v == goodsContainer){
            openGoodsDetail();
        }else if (v == userShowContainer){
            notifyShowClick();
        }else if (v == blackButton){
            // The black button shows detail in the to-show status and opens receiver info; in
            // other statuses it carries the buy-more label and goes to onShowAction.
            if (showObj.status == UserShowObj.STATUS_TO_SHOW){
                openReceiverInfo();
            }else {
                if (itemListener != null){
                    itemListener.onShowAction(showObj);
                }
            }
        }else if (v == redButton){
            notifyShowClick();
        }
    }

    public void setOnItemClickListener(MyShowItemListener listener){
        itemListener = listener;
    }
}

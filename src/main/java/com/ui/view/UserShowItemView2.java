/*
 * List row for a user's show post. setData fills the avatar, name, time, text, goods name and
 * term, plus up to five thumbnails, and falls back to the goods cover when the post has no images.
 * The bound UserShowObj stays in showData so click listeners read current values. Image slots open
 * a large-image viewer by index, the link button opens the goods detail, and the content or image
 * area opens the show detail by id.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.ui.activity.UserShowDetailActivity;
import com.util.ImageLoader;

public class UserShowItemView2 extends LinearLayout implements View.OnClickListener {
    private ImageView avatar;
	/**
	 * Five fixed thumbnail slots; setData shows as many as the post has, capped at five.
	 */
	private ImageView[] imageViews = new ImageView[5];
    private TextView nickname;
    private TextView createdTime;
    private TextView content;
    private TextView goodsDesc;
    private TextView term;
    private ImageView tagImage;

    /**
     * Copied from the data in setData and sent with the show-detail intent.
     */
    private long showId;
    private Button linkButton;
    private View contentLayout;
    private View imageLayout;

    public UserShowItemView2(Context context) {
        super(context);
        initView(context);
    }

    UserShowObj showData;
    
    // Falls back to the goods cover when the show has no images of its own
    String getImageUrl(int index){
    	// Returns null before any setData. For a post with no images it returns the cover at any
    	// index. Otherwise it returns the image at index, or null past the end; for example, three
    	// images with index 4 gives null.
    	String url = null;
    	if (showData == null) {
			return null;
		} else {
			if (showData.imgs == null || showData.imgs.length <= 0) {
				url = showData.goods_cover;
			} else {
				if (index < showData.imgs.length) {
					url = showData.imgs[index];
				}
			}
		}
    	return url;
    }
    
    private void initView(Context context) {
        inflate(context, R.layout.user_show_item_view, this);
        
        avatar = (ImageView) findViewById(R.id.image_avatar);
        
        imageViews[0] = (ImageView) findViewById(R.id.image_1);
        imageViews[1] = (ImageView) findViewById(R.id.image_2);
        imageViews[2] = (ImageView) findViewById(R.id.image_3);
        imageViews[3] = (ImageView) findViewById(R.id.image_4);
        imageViews[4] = (ImageView) findViewById(R.id.image_5);
        // Each slot gets its own listener holding its index, so the viewer opens the matching URL.
        for(int i = 0 ; i < 5; i++){
        	imageViews[i].setOnClickListener(new ShowImageClickListener(this, context, i));
        }

        nickname = (TextView) findViewById(R.id.user_nickname);
        createdTime = (TextView) findViewById(R.id.created_time);
        content = (TextView) findViewById(R.id.content);
        nickname.setOnClickListener(this);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setOnClickListener(this);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        imageLayout.setOnClickListener(this);

        goodsDesc = (TextView) findViewById(R.id.good_des);
        term = (TextView) findViewById(R.id.term);
        tagImage = (ImageView) findViewById(R.id.tag_image);

        linkButton = (Button) findViewById(R.id.user_show_link_button);
        linkButton.setOnClickListener(new LuckyGoodsClickListener(this, context));
    }

    public void setData(UserShowObj data) {
    	this.showData = data;
        // data must be non-null, since its fields are read directly.
        this.showId = data.id;

        String userAvatar = data.user_avatar;
        if (!TextUtils.isEmpty(userAvatar) && TextUtils.equals("null", userAvatar)) {
            userAvatar = null;
        }
        ImageLoader.displayAvatar(getContext(), avatar, data.user_avatar);

        nickname.setText(data.user_name);
        createdTime.setText(data.time);
        content.setText(data.content);
        
        // With n images, slots 0 to n-1 show them and the rest hide. For example, 7 images fill
        // all five slots with the first five, and 2 images show slots 0 and 1 and hide slots 2 to
        // 4.
        if(data.imgs != null && data.imgs.length > 0){
        	int length = data.imgs.length;
        	if(length > 5){
        		length = 5;
        	}
        	int i;
        	for(i = 0 ; i < length; i++){
        		ImageLoader.displayThumb(getContext(), imageViews[i], data.imgs[i], true);
        		imageViews[i].setVisibility(VISIBLE);
        	}
        	for(; i < 5; i++){
        		imageViews[i].setVisibility(GONE);
        	}
        } else {
        	// Without images, slot 0 shows the goods cover, matching getImageUrl's fallback, so
        	// tapping it opens the same picture.
        	ImageLoader.display(getContext(), imageViews[0], data.goods_cover);
        	imageViews[0].setVisibility(VISIBLE);
        	for(int i = 1; i < 5; i++){
        	    imageViews[i].setVisibility(GONE);
        	}
        }

        goodsDesc.setText(data.goods_name);
        // The term text is the resource prefix joined directly to goods_term.
        term.setText(getContext().getString(R.string.my_buy_record_term_prefx) + data.goods_term);
    }
    

    @Override
    public void onClick(View v) {
        // Opens UserShowDetailActivity with the id saved by setData.
        if (v == imageLayout || v == contentLayout) {
            Intent intent = new Intent(getContext(), UserShowDetailActivity.class);
            intent.putExtra("KEY_SHOW_ID", showId);
            getContext().startActivity(intent);
        }
    }
}

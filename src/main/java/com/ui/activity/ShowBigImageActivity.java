/*
 * Shows one image full-screen in a zoomable PhotoView. The image URL comes from the launching
 * intent, and ImageLoader loads it into the view. A PhotoViewAttacher adds zoom handling to the
 * view and is passed to the load callback.
 */
package com.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageActivity extends TrackedActivity {
    int defaultAvatarRes = R.drawable.ease_default_avatar;
    PhotoView photoView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.ease_activity_show_big_image);
        super.onCreate(savedInstanceState);
        photoView = (PhotoView)findViewById(R.id.image);
        // The intent must carry the URL as the "show_img_url" string extra.
        String bigImgUrl = getIntent().getExtras().getString("show_img_url");

        PhotoView mImageView = (PhotoView) findViewById(R.id.image);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(mImageView);

        // BigImageLoadCallback receives this activity and the attacher created above, so both are
        // available when the load finishes.
        ImageLoader.display (this, mImageView, bigImgUrl, 0, 0, false, new BigImageLoadCallback(this, mAttacher));
    }
}

/*
 * Shows a floating banner window over other apps and scrolls award announcements across it from
 * right to left. onCreate measures the screen, inflates the banner, adds it to the window manager
 * and starts the fetch loop. AwardFetcher refreshes awards, and AwardHandler moves the view one
 * step per frame. When the banner leaves the screen, showNextAward binds the next award and
 * restarts the scroll. onDestroy clears running, empties the handler queue and removes the view.
 */
package com.lorsalin.shop.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;
import com.util.Logger;
import com.lorsalin.shop.level.LevelIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WinFloatingService extends Service {

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    View floatView;
    TextView nickNameView;
    ImageView avatarView;
    ImageView levelView;
    TextView awardView;
    ImageView sloganView;

    int screenWidth;
    private int screenHeight;
    /**
     * This is the banner's left edge in pixels. It starts at screenWidth, just past the right
     * edge, and falls by scrollStep each frame until it reaches -screenWidth.
     */
    int currentX;
    int scrollStep;

    /**
     * Used only to derive scrollStep in onCreate.
     */
    private int cycleDuration = 10000;
    int frameDelay = 16;
    /**
     * Equals 300000 ms, the pause between fetch rounds.
     */
    int fetchInterval = 5 * 60 * 1000;
    /**
     * Index into awards of the entry on screen; -1 means none has been shown since the last reset.
     */
    int awardIndex = -1;

    /**
     * An award's hornIndex selects an entry here, so valid values are 0 to 7.
     */
    private int[] sloganIconIds = {
        R.drawable.barrage_float_gxfc, 
        R.drawable.barrage_float_tjhy,
        R.drawable.barrage_float_cygj, 
        R.drawable.barrage_float_hydt,
        R.drawable.barrage_float_csxl, 
        R.drawable.barrage_float_zcjb,
        R.drawable.barrage_float_yjcm, 
        R.drawable.barrage_float_tclj,
    };

    /**
     * Replaced only inside the Runnable that AwardFetcher posts to handler, and read by
     * showNextAward on that same thread.
     */
    List<AwardItem> awards = new ArrayList<AwardItem>();

    /**
     * Set false by onDestroy; AwardFetcher checks it before starting another round.
     */
    boolean running = true;

    Handler handler = new AwardHandler(this);
    Runnable frameTicker = new FrameTicker(this);

    final void startFetching() {
        // A new single-thread pool is made per round. Calling shutdown right after execute still
        // lets the queued task run, and the thread ends when the task finishes.
        ExecutorService service = Executors.newFixedThreadPool(1);
        service.execute(new AwardFetcher(this));
        service.shutdown();
	}

	private void initLayoutParams() {
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;

        // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath. FLAG_LAYOUT_NO_LIMITS
        // lets the window sit partly or fully off screen, which the scroll needs as x runs from
        // screenWidth down to -screenWidth.
        flags = flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        flags = flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        
        layoutParams.flags = flags;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		// Starting at x = screenWidth keeps the banner outside the right edge until the first
		// award scrolls in.
		layoutParams.x = screenWidth;
		layoutParams.y = screenHeight / 3;

        layoutParams.width = screenWidth;
        // The banner is full width and one seventh of the screen height; a 1920 px tall screen
        // gives 274 px.
        layoutParams.height = screenHeight / 7;

        layoutParams.alpha = 1.0F;
	}
	
    private void scheduleNextFrame() {
    	handler.postDelayed(frameTicker, frameDelay);
    }
    
    final void showNextAward() {
        // The pre-increment runs past the end after the last award, so nothing more is shown until
        // a fetch posts message 1 again.
        if (++awardIndex < awards.size()) {
            AwardItem award = awards.get(awardIndex);

            nickNameView.setText(award.nickName);
            ImageLoader.display(this, avatarView, award.avatarId);

            Drawable levelIcon = LevelIcons.getLevelDrawable(this, award.level);
            levelView.setImageDrawable(levelIcon);

            awardView.setText(award.activityName);
            
            // A hornIndex outside the table clears the slogan image instead of indexing out of
            // range.
            if (award.hornIndex >= 0 && award.hornIndex < sloganIconIds.length) {
                sloganView.setImageResource(sloganIconIds[award.hornIndex]);
            } else {
                sloganView.setImageDrawable(null);
            }
            
            // Both values are reset so the frame loop and the window agree that the banner starts
            // at the right edge.
            currentX = screenWidth;
            layoutParams.x = screenWidth;
            layoutParams.y = randomOffsetY();

            if (running) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
            scheduleNextFrame();
        } else {
            Logger.info("float", "暂无中奖信息");
        }
    }

    private int randomOffsetY() {
    	// nextInt(200) gives 0 to 199, so each award appears 100 to 299 px from the top,
    	// overriding the screenHeight / 3 set in initLayoutParams.
    	return new Random().nextInt(200) + 100;
	}

	@Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("float", "WinFloatService onCreate");

        running = true;
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
        currentX = screenWidth;
        // For a 1080 px screen, 10000 / 16 = 625 and 2160 / 625 = 3 by integer division. Crossing
        // 2160 px then takes 720 frames of 16 ms, or about 11.5 s.
        scrollStep = (2 * screenWidth) / (cycleDuration / frameDelay);

        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_layout, null);
        nickNameView = (TextView) floatView.findViewById(R.id.barrage_nick_name);
        avatarView = (ImageView) floatView.findViewById(R.id.barrage_avater);
        levelView = (ImageView) floatView.findViewById(R.id.barrage_level);
        awardView = (TextView) floatView.findViewById(R.id.barrage_award);
        sloganView = (ImageView) floatView.findViewById(R.id.barrage_float_slogan);

		initLayoutParams();
        // The view is attached before startFetching, so the updateViewLayout calls in
        // showNextAward find it in the window.
        windowManager.addView(floatView, layoutParams);

        startFetching();
    }

    @Override
    public void onDestroy() {

        Log.d("float", "WinFloatService onDestroy");

        running = false;
        
        // release all messages
        handler.removeCallbacksAndMessages(null);
        
        // WindowManager.removeView throws for a view that is not attached, so the call is guarded.
        if (ViewCompat.isAttachedToWindow(floatView)) {
            windowManager.removeView(floatView);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}

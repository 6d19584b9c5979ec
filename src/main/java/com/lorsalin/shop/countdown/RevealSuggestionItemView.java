/*
 * One tile of the suggestion row that shows a goods cover, a name and a countdown status. The
 * status is derived again from RemainingTimeCache on every TickManager tick while it is still
 * counting down. setGoods binds the image and title once and then the status, while update repeats
 * only the status step. When the status reaches the ended state a WinnerLoadTask starts, and any
 * running task is cancelled before a new one starts or when the view is detached.
 */
package com.lorsalin.shop.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.cache.RemainingTimeCache;
import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.util.CountdownText;
import com.util.ImageLoader;

public class RevealSuggestionItemView extends TickableLinearLayout {

    private ImageView cover;

    private TextView title;
    TextView status;

    /**
     * At most one winner request is live, because loadWinner cancels the previous one before it
     * replaces it.
     */
    private WinnerLoadTask loadTask;

    LuckyGoods goods;

    public RevealSuggestionItemView(Context context) {
        this(context, null);
    }

    public RevealSuggestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealSuggestionItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void loadWinner(String goodId) {
        cancelLoad();

        loadTask = new WinnerLoadTask(this, goodId);
        loadTask.execute();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void bindGoods(LuckyGoods goods) {
        RemainingTimeCache cache = RemainingTimeCache.getInstance();
        long time = cache.getRemainingTime(goods.id);
        // Example: while CountdownText returns 1 the view stays registered and this text is
        // rewritten on each 20 ms tick. When it returns 2 the winner is requested and ticking
        // pauses, so update stops reaching here and the request is not repeated until setGoods
        // binds again.
        int code = CountdownText.getStatusCode(goods, time);
        String statusText = CountdownText
                .getStatusText(getContext(), code, time);
        status.setText(statusText);
        // status 2: the countdown is over and the winner has to be fetched
        if (code == 2) {
            loadWinner(goods.id);
        }
        // only status 1 keeps ticking
        setPaused(code != 1);
    }

    private void setupView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.reveal_suggest_view, this);
        cover = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        status = (TextView) findViewById(R.id.status);
    }

    @Override
    public void update() {
        if (goods != null) {
            bindGoods(goods);
        } else {
            setPaused(true);
        }
    }

    public void setGoods(LuckyGoods goods) {
        this.goods = goods;
        if (goods != null) {
            ImageLoader.display(getContext(), cover, goods.cover);
            title.setText(goods.name);
            bindGoods(goods);
        } else {
            setPaused(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLoad();
    }

}

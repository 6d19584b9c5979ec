/*
 * Shows the signed-in user's points total and a list of ways to earn them grouped under category
 * titles, and lets the user exchange points once the total reaches 1000. Data comes from the
 * shared IntegrationHolder: loadIntegration takes a MyIntegration from the intent or from the
 * holder, or sends a signed-out user to login. onResume registers this activity as an observer and
 * calls update at once, which re-reads the holder and refreshes with animation; onPause stops the
 * observation. refreshPoints tracks displayedPoints and counts up to a new total over one second.
 */
package com.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.api.IntegrationHolder;
import com.data.model.IntegrationCategory;
import com.data.model.LocalDataManager;
import com.data.model.MyIntegration;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.IntegrationDetailActivity;
import com.ui.user.LoginActivity;
import com.ui.view.MessageDialog;
import com.util.AnalyticsTracker;
import com.util.BrowserHelper;
import com.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class IntegrationActivity extends TrackedActivity implements View.OnClickListener, Observer {

    private View rightContainer;
    private View leftContainer;
    /**
     * Current data; while null, refreshPoints shows zero points and an empty list.
     */
    private MyIntegration integration;

    TextView integrationTotal;

    private View backView;
    private View shareView;

    private IntegrationAdapter adapter = new IntegrationAdapter(this);

    /* package */ ValueAnimator pointsAnimator;
    private ListView integrationList;

    /**
     * After an animated refresh this holds the target value, not the figure still counting up on
     * screen.
     */
    private long displayedPoints; // 已经显示的积分数量
    private RefreshIntegrationTask loadTask;
    private ExchangeIntegrationTask exchangeTask;

    /**
     * Animates a float between the two totals; the update listener receives each frame, and the
     * end listener is handed the target value to.
     */
    private ValueAnimator createAnimator(long from, long to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        IntegralAnimatorUpdateListener listener = new IntegralAnimatorUpdateListener(this);
        animator.addUpdateListener(listener);
        IntegralAnimatorListener animatorListener = new IntegralAnimatorListener(this, to);
        animator.addListener(animatorListener);
        return animator;
    }

    /**
     * Flattens categories into one list of a title followed by its entries; a category with a null
     * or empty entry list is dropped together with its title, so A{x,y}, B{} gives [A, x, y].
     */
    private List<Object> buildItems(List<IntegrationCategory> categories) {
        List<Object> items = new ArrayList<Object>();
        for (IntegrationCategory category : categories) {
            if (category.integrations != null && !category.integrations.isEmpty()) {
                items.add(category.title);
                items.addAll(category.integrations);
            }
        }
        return items;
    }

    private void initViews() {
        setContentView(R.layout.activity_integration);
        integrationList = (ListView) findViewById(R.id.integration_list);

        integrationTotal = (TextView) findViewById(R.id.integration);
        leftContainer = findViewById(R.id.left_container);
        leftContainer.setOnClickListener(this);
        rightContainer = findViewById(R.id.right_container);
        rightContainer.setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.my_integration));
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        ImageView image = (ImageView) findViewById(R.id.share_image);
        Drawable drawable = getResources().getDrawable(R.drawable.share_comment_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        image.setImageDrawable(drawable);
        shareView = findViewById(R.id.share);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);

        adapter = new IntegrationAdapter(this);
        integrationList.setAdapter(adapter);
        integrationList.setSelector(getResources().getDrawable(R.color.translucent_color));
        integrationList.setDividerHeight(0);

    }

    void showExchangeSuccess(int rate, int exp) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.exchange_success));
        dialog.setTitleColor(getResources().getColor(R.color.text_red_color));
        // rate and exp are inserted, in that order, into the exchange_message format; the cancel
        // button gets DismissDialogListener and the ok button OpenPayHistoryListener, both holding
        // the dialog.
        dialog.setMessage(String.format(getString(R.string.exchange_message), rate, exp));
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setCancelTextRes(R.string.i_know);
        dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
        dialog.setCancelListener(new DismissDialogListener(this, dialog));
        dialog.setOkTextRes(R.string.trun_to_integration_history);
        dialog.setOkBackground(R.drawable.solid_gray_button);
        dialog.setOkListener(new OpenPayHistoryListener(this, dialog));

        dialog.show();

    }

    private void loadIntegration(Intent intent) {

        if (intent != null) {
            integration = (MyIntegration) intent.getSerializableExtra("extra_integration");
        }
        // Without an intent extra, a signed-out user is sent to login with request code 255, which
        // onActivityResult handles; a signed-in user gets the holder's cached copy and a fresh
        // load.
        if (integration == null) {
            if (LocalDataManager.getAccount(this) == null) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivityForResult(loginIntent, 255);
            } else {
                integration = IntegrationHolder.getInstance().getIntegration();
                // Starting displayedPoints at the cached total makes the first refresh show it
                // directly, e.g. a cached 1200 appears as 1200 without counting.
                displayedPoints = (integration != null ? integration.totalIntegration : 0);
                loadData();
                AnalyticsTracker.trackIntegrationShow(this);
            }

        } else {
            adapter.items = buildItems(integration.categories);
            AnalyticsTracker.trackIntegrationShow(this);
        }

        // Not animated, so the initial total is written straight to the text view.
        refreshPoints(false);
    }

    private void refreshPoints(boolean animated) {
        if (integration != null) {
            long newPoints = integration.totalIntegration;
            // Animates only when asked to and the value changed: shown 1200, new 1500 and animated
            // counts from 1200 to 1500 over 1000 ms; any other case sets the text at once.
            if (displayedPoints != newPoints && animated) {
                animatePoints(displayedPoints, newPoints);
                // Recorded as the target right away, so a later refresh compares against 1500 even
                // while the count is still running.
                displayedPoints = newPoints;
            } else {
                displayedPoints = newPoints;
                integrationTotal.setText(String.valueOf(displayedPoints));
            }
            if (integration.categories != null) {
                adapter.items = buildItems(integration.categories);
            } else {
                adapter.items.clear();
            }
        } else {
            adapter.items.clear();
            integrationTotal.setText("0");
            displayedPoints = 0;
        }
        adapter.notifyDataSetChanged();
    }

    final void loadData() {
        // Any earlier refresh task is cancelled before the new one starts.
        cancelLoad();
        loadTask = new RefreshIntegrationTask(this, this);
        loadTask.execute();
    }

    private void animatePoints(long originValue, long currentValue) {
        // An existing animator is cancelled and replaced, so only one runs; the new one starts
        // from originValue, which is the previous target rather than the figure shown mid-count.
        if (pointsAnimator == null) {
            pointsAnimator = createAnimator(originValue, currentValue);
        } else {
            pointsAnimator.cancel();
            pointsAnimator = createAnimator(originValue, currentValue);
        }
        pointsAnimator.setDuration(1000);
        pointsAnimator.start();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            // The reference is kept after cancelling; loadData overwrites it with the new task
            // right after.
            loadTask.cancel(true);
        }
    }

    private void exchange() {
        if (integration != null) {
            // Exchange needs at least 1000 points: 999 only shows a toast, while 1000 starts an
            // ExchangeIntegrationTask after cancelling any earlier one.
            if (integration.totalIntegration < 1000L) {
                Toast.makeText(this, R.string.integration_exchange_not_enough, Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (exchangeTask != null) {
                    exchangeTask.cancel(true);
                }
                exchangeTask = new ExchangeIntegrationTask(this);
                exchangeTask.execute();
            }
        }
        // Tracked on every click, including when integration is null or the balance is too low.
        AnalyticsTracker.trackIntegrationExchangeClick(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 255 is the login request from loadIntegration; result 4081 makes the holder refresh, and
        // any other result opens MainActivity at index 0.
        if (requestCode == 255) {
            if (resultCode == 4081) {
                IntegrationHolder.getInstance().refresh(this);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_index", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews.
        if (v == rightContainer) {
            exchange();
        } else if (v == backView) {
            finish();
        } else if (v == leftContainer) {
            IntentUtil.startActivityClearTop(this, IntegrationDetailActivity.class);
            AnalyticsTracker.trackIntegrationDetailClick(this);
        } else if (v == shareView) {
            BrowserHelper.openInBrowser(this, "http://id.shop.example/credit_qa2");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        loadIntegration(this.getIntent());
    }

    @Override
    protected void onPause() {
        // Stops observing the holder while paused; onResume adds this activity again.
        IntegrationHolder.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntegrationHolder.getInstance().addObserver(this);
        // Calls update directly, so data that changed while paused is shown without waiting for a
        // notification; this replaces integration with the holder's copy, even one taken from the
        // intent.
        update(null, null);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores both arguments and always re-reads the holder, so onResume can pass nulls.
        this.integration = IntegrationHolder.getInstance().getIntegration();
        refreshPoints(true);
    }
}

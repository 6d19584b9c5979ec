/*
 * A list row that shows either an Integration entry or a plain section title, chosen by the type
 * of the bound item. For an entry, bind fills the title, subtitle, tip and button state, remembers
 * the entry, and shows the divider only when the next item is also an entry. A String switches the
 * row to header text, and anything else hides both parts. A click anywhere on the row runs the
 * remembered entry's command and logs analytics, so rows not bound to an entry ignore clicks.
 */
package com.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.Integration;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsManager;
import com.lorsalin.shop.message.CommandUtil;
import com.util.AnalyticsTracker;
import com.util.ImageLoader;

public class IntegrationItemView extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private TextView buttonTitleView;
    private View getButton;
    private View contentView;
    private TextView getIntegrationTitleView;
    private ImageView imageView;
    private View dividerView;

    private Integration integration;

    public IntegrationItemView(Context context) {
        this(context, null);
    }

    public IntegrationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegrationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.integration_item_view, this);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.sub_title);
        buttonTitleView = (TextView) findViewById(R.id.button_title);
        getButton = findViewById(R.id.get_button);

        contentView = findViewById(R.id.content);
        getIntegrationTitleView = (TextView) findViewById(R.id.get_integration_title);
        imageView = (ImageView) findViewById(R.id.image);
        dividerView=findViewById(R.id.divider);
        // The whole row is the click target; getButton only holds the enabled state that onClick
        // reads back.
        setOnClickListener(this);
    }

    public void bind(Object item,Object nextItem) {
        if (item instanceof Integration) {
            Integration integration = (Integration) item;
            titleView.setText(integration.title);
            subtitleView.setText(integration.subtitle);
            setTips(integration.tips);
            // The button and its label share the entry's enable flag, and the label colour follows
            // it: red when enabled, white when not.
            getButton.setEnabled(integration.enable);
            buttonTitleView.setEnabled(integration.enable);
            if(integration.enable){
                buttonTitleView.setTextColor(getResources().getColor(R.color.text_red_color));
            }else{
                buttonTitleView.setTextColor(getResources().getColor(R.color.white));
            }
            // The image loads only when the entry has one; otherwise this view keeps whatever
            // image it already held.
            if(!TextUtils.isEmpty(integration.image)){
                ImageLoader.displayFallbackAvatar(getContext(), imageView, integration.image);
            }
            this.integration = integration;

            getIntegrationTitleView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            // The divider shows only between two entries. Before a header, at the end of the list
            // (null) or before any other item it turns INVISIBLE, which keeps its space.
            if(nextItem instanceof Integration){
                dividerView.setVisibility(VISIBLE);
            }else{
                dividerView.setVisibility(INVISIBLE);
            }
        } else if (item instanceof String) {
            getIntegrationTitleView.setText((String) item);
            getIntegrationTitleView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            // Clearing the entry is what makes clicks on header rows do nothing.
            this.integration = null;
        } else {
            getIntegrationTitleView.setVisibility(GONE);
            contentView.setVisibility(GONE);
            this.integration = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(integration!=null){
            // A disabled button still lets the click through when TipsManager reports the entry as
            // attendance.
            if(getButton.isEnabled()||TipsManager.getInstance().isAttendanceIntegration(integration)){
                CommandUtil.handleCommandWithSource(getContext(),integration.command,integration.title);
                AnalyticsTracker.trackIntegrationItemClick(getContext(), integration.title, integration.command, null);
                // Commands with this prefix are also logged as a share click under the
                // integration_share source.
                if(integration.command.startsWith("17#")){
                    AnalyticsTracker.trackShareClick(getContext(),"integration_share");
                }
            }
        }
    }

    public void setTips(String tips) {
        buttonTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        buttonTitleView.setText(tips);
        try {
            // A tip of "5" or "05" is shown as "+5 ". A non-numeric or null tip throws
            // NumberFormatException, and the raw tip text is kept.
            int integer = Integer.valueOf(tips);
            buttonTitleView.setText(String.format("+%s ",integer));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            buttonTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            buttonTitleView.setText(tips);
        }
    }

}

/*
 * A horizontal checkbox row whose text links to each payment protocol; it starts checked, and
 * tapping anywhere on it toggles the check. The text starts with a lead-in string, followed by
 * each protocol name formatted through a string resource. Each name is a clickable span that opens
 * its URL with AppFactory.goPage. The listener is called when it is set and again on every real
 * change of state.
 */
package com.nd.sdp.android.paychannelview.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.paychannelview.out.PayProtocolCheckChangeListener;
import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

public class PayProtocolSelectorImpl extends LinearLayout implements PayProtocolSelector, View.OnClickListener {

    private PayProtocolCheckChangeListener mListener;
    /**
     * Starts checked, so in type 1 the payment rows begin enabled.
     */
    private boolean isChecked = true;
    private ImageView mRadioButton;
    private TextView mTvProtocolTip;

    public PayProtocolSelectorImpl(Context context, List<PayProtocolInfo> protocolInfos) {
        super(context);
        initView(protocolInfos);
    }

    private void initView(List<PayProtocolInfo> protocolInfos) {
        setOrientation(HORIZONTAL);
        setPadding(DisplayUtil.dip2px(getContext(), 10), 0, DisplayUtil.dip2px(getContext(), 10), 0);
        // Fixed 44dp height, with the same value set as the minimum height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44)));
        setMinimumHeight(DisplayUtil.dip2px(getContext(), 44));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color7));
        //加载视图
        LayoutInflater.from(getContext()).inflate(R.layout.pay_protocol_view, this);

        mRadioButton = (ImageView) findViewById(R.id.pay_protocol_iv_radio);
        mTvProtocolTip = (TextView) findViewById(R.id.pay_protocol_tv);

        mRadioButton.setSelected(isChecked);

        initProtocolTipView(protocolInfos);

        // The whole row is the click target, not only the radio image.
        setOnClickListener(this);
    }

    private void initProtocolTipView(List<PayProtocolInfo> protocolInfos) {
        mTvProtocolTip.setText(getString(getContext(), "payment_protocol_left_tip"));

        // Adds the connective only before the last name, and only when there are two or more.
        // Protocols [A, B, C] give tip, A, B, connective, C; a single protocol gives tip, A.
        for (int i = 0; i < protocolInfos.size(); i++) {
            final PayProtocolInfo info = protocolInfos.get(i);

            String strProtocol = getString(getContext(), "payment_protocol_guillemets", info.getName());
            SpannableString spannableString = new SpannableString(strProtocol);
            // The span covers the whole formatted string, so the text added around the name is
            // also clickable.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AppFactory.instance().goPage(getContext(), info.getUrl());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links are drawn in color14 without an underline.
                    ds.setColor(getResources().getColor(R.color.color14));
                    ds.setUnderlineText(false);
                }
            }, 0, strProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (i != 0 && i == protocolInfos.size() -1) {
                mTvProtocolTip.append(getString(getContext(), "payment_protocol_connective_and"));
            }

            mTvProtocolTip.append(spannableString);
        }

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        mTvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setPayProtocolCheckChangeListener(PayProtocolCheckChangeListener listener) {
        // Calls the new listener at once with the current state.
        mListener = listener;
        if (mListener != null) {
            mListener.onPayProtocolCheckChange(isChecked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing and sends no notification.
        if (isChecked != checked) {
            isChecked = checked;
            mRadioButton.setSelected(isChecked);

            if (mListener != null) {
                mListener.onPayProtocolCheckChange(isChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Returns an empty string when no string resource has that name; otherwise formats it with
     * formatArgs.
     */
    public String getString(Context context, String name, Object... formatArgs) {
        // noinspection ResourceType
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return 0 != id ? context.getResources().getString(id, formatArgs) : "";
    }
}

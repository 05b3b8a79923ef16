/*
 * Reusable title bar that inflates a header layout into itself. It exposes a left text view, a
 * center title and a right area made of an icon and a label. Callers bind text and click handlers
 * per slot. The bindBackAction overloads put a back icon on the left view and make it leave the
 * screen, either through the activity's back handling or by finishing a fragment's host activity.
 * Subclasses can change the icon through getBackResId and add setup in afterCreate.
 */
package com.nd.hy.android.content.lib.player.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";

    /**
     * Fallback back icon, used whenever a caller passes 0 as the resource.
     */
    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    private FrameLayout mVgCenter;

    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvRight;
    private View mLayoutRight;
    private TextView mTvCenter;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        // attachToRoot true makes the inflated views children of this view, which is why
        // findViewById on this finds them directly.
        LayoutInflater.from(ctx)
                .inflate(R.layout.include_el_content_lib_player_common_header, this, true);
        mTvLeft = (TextView)findViewById(R.id.tv_header_left);
        mTvCenter = (TextView)findViewById(R.id.tv_header_center);
        mTvRight = (TextView)findViewById(R.id.tv_header_right);
        mIvRight = (ImageView)findViewById(R.id.iv_header_right);
        mLayoutRight = findViewById(R.id.layout_header_right);
        // Runs inside the constructor, so a subclass override executes before the subclass's own
        // field initializers.
        afterCreate(ctx);
    }

    protected void afterCreate(Context ctx) {
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * Clears the text and the click listener but leaves any compound drawable set by
     * bindBackAction.
     */
    public void cleanLeftView() {
        bindLeftView(null, null);
    }

    public void bindLeftView(String text, View.OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * A drawbleRes of 0 hides the icon, and empty or null text hides the label. The listener goes
     * on the whole right layout, so the icon and the label share one click target.
     */
    public void bindRightView(int drawbleRes, String text, View.OnClickListener listener) {
        mLayoutRight.setVisibility(VISIBLE);
        if (drawbleRes == 0) {
            mIvRight.setVisibility(GONE);
        } else {
            mIvRight.setVisibility(VISIBLE);
            // Set as the background, so the image is stretched to the view's bounds.
            mIvRight.setBackgroundResource(drawbleRes);
        }
        if (TextUtils.isEmpty(text)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setVisibility(VISIBLE);
            mTvRight.setText(text);
        }

        mLayoutRight.setOnClickListener(listener);
    }

    public void bindBackAction(final Activity activity) {
        int res = getBackResId();
        bindBackAction(activity, res);
    }

    /**
     * A res of 0 falls back to getBackResId. The click calls onBackPressed, so the activity's own
     * back handling decides what happens.
     */
    public void bindBackAction(final Activity activity, int res) {
        if (res == 0) {
            res = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        bindLeftView(null, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(final Fragment fragment) {
        int res = getBackResId();
        bindBackAction(fragment, res);
    }

    public void bindBackAction(final Fragment fragment, int res) {
        // A null fragment is logged and leaves the header unchanged.
        if (fragment == null) {
          Log.e(TAG, "fragment is null");
            return;
        }
        if (res == 0) {
            res = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is fetched at click time because the fragment may be detached
                // by then. The activity is finished outright rather than sent a back press.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }


    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

}

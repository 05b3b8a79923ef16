/*
 * Provides a reusable title bar that inflates a shared header layout into itself and keeps
 * references to the left, center and right text views, the right icon and the right container. The
 * bind and set methods fill those views. Back binding puts an icon before the left text and
 * attaches a listener that either calls the activity's onBackPressed or finishes the fragment's
 * host activity. Subclasses can run code once the child views are found through afterCreate, and
 * can change the default back icon by overriding getBackResId.
 */
package com.nd.hy.android.granuleplay.view.widgt;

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
    private TextView mTvRight;
    private View mLayoutRight;
    private ImageView mIvRight;

    private TextView mTvLeft;

    private TextView mTvCenter;

    private FrameLayout mVgCenter;

    private final static int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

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

    /**
     * 初始化
     *
     * @param ctx {@link Context}
     */
    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * 初始化视图
     *
     * @param ctx {@link Context}
     */
    private void initView(Context ctx) {

        // Attaches the inflated children directly to this RelativeLayout, so the findViewById
        // calls below search this view's own subtree and must come after the inflate.
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_res_granuleplay_common_header, this, true);

        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mIvRight = (ImageView) findViewById(R.id.iv_header_right);
        mLayoutRight = findViewById(R.id.layout_header_right);

        afterCreate(ctx);
    }

    /**
     * Empty hook for subclasses; it runs from the constructor, so a subclass's own field
     * initializers have not run yet when it is called.
     */
    protected void afterCreate(Context ctx) {

    }

    /**
     * 获取左侧文字{@link TextView}
     *
     * @return 左侧文字{@link TextView}
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 获取中间文字{@link TextView}
     *
     * @return 中间文字{@link TextView}
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 获取右侧文字{@link TextView}
     *
     * @return 右侧文字{@link TextView}
     */
    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * Clears only the text and the listener; the left drawable set by bindBackAction is not
     * touched, so a back icon stays visible.
     */
    public void cleanLeftView() {
        bindLeftView(null, null);
    }

    /**
     * 绑定左侧显示文字和事件
     *
     * @param text     左侧文字显示
     * @param listener 左侧文字点击事件监听
     */
    public void bindLeftView(String text, OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * 绑定右侧显示和事件
     *
     * @param drawbleRes 右侧图标资源，0 表示不显示图标
     * @param text       右侧文字显示
     * @param listener   右侧文字点击事件监听
     */
    public void bindRightView(int drawbleRes, String text, OnClickListener listener) {
        // The container is shown first, then icon and text are shown or hidden independently. For
        // example, bindRightView(0, "Save", l) hides the icon and shows only the text, and an
        // empty text with a nonzero resource shows only the icon; the listener goes on the
        // container, so a tap anywhere there fires it.
        mLayoutRight.setVisibility(VISIBLE);
        if (drawbleRes == 0) {
            mIvRight.setVisibility(GONE);
        } else {
            mIvRight.setVisibility(VISIBLE);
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

    /**
     * 绑定返回事件
     *
     * @param activity 当前Activity
     */
    public void bindBackAction(Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * 绑定后退按钮和事件
     *
     * @param activity  当前Activity
     * @param backResId {@link Integer} 后退按钮图标
     */
    public void bindBackAction(final Activity activity, int backResId) {
        // A resource id of 0 means no icon was chosen, so the overridable getBackResId default is
        // used instead.
        if (backResId == 0) {
            backResId = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(backResId, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * 绑定返回事件
     *
     * @param fragment 当前Fragment
     */
    public void bindBackAction(Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    /**
     * 绑定后退按钮和事件
     *
     * @param fragment  当前Fragment
     * @param backResId {@link Integer} 后退按钮图标
     */
    public void bindBackAction(final Fragment fragment, int backResId) {
        // Unlike the Activity variant, a null fragment is rejected at bind time and the left view
        // keeps its previous state.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }
        if (backResId == 0) {
            // The fallback here is the constant itself rather than getBackResId, so a subclass
            // override reaches this path only through the one-argument overload.
            backResId = DEFAULT_RES_BACK;
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(backResId, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is looked up on every click, because a detached fragment
                // returns null; when it is present the whole activity is finished instead of going
                // through onBackPressed.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 设置标题
     *
     * @param cs 标题文字
     */
    public void setCenterText(CharSequence cs) {
        mTvCenter.setText(cs);
    }

    /**
     * 设置标题
     *
     * @param resId 标题文字资源ID
     */
    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 获取后退图标
     *
     * @return {@link Integer} 返回后退图表ID
     */
    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }
}

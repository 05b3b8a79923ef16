/*
 * A popup shown after a favorite is saved, anchored at the top of the activity content below a top
 * margin plus the status bar height. The constructor inflates the layout and configures a
 * full-width, fixed-height, focusable, transparent, animated popup. It returns early without
 * content if the context is null or has no content view. showPopupWindow stores the favorite,
 * checks the activity, picks the margin and shows on the UI thread. Tapping add-tag closes the
 * popup, hands the favorite's tags to the data manager and opens the tag screen for its id.
 */
package com.nd.module_collections.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.module_collections.ui.utils.AccessibilityUtil;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.TagsUtils;

/**
 * 收藏成功后弹出pop提示
 */
public class FavoriteTipsPop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private View mLlAddTag;
    private LinearLayout mLlTips;
    /**
     * Pixel offset from the top before the status bar height is added; showPopupWindow recomputes
     * it each time.
     */
    float marginTop = 50;

    private ViewGroup mRootView;

    private Favorite favorite;

    public FavoriteTipsPop(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity, so a non-Activity context throws here.
        final ViewGroup viewRoot = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (viewRoot == null) {
            return;
        }

        contentView = inflater.inflate(R.layout.collections_pop_toast, null);

        mLlAddTag = contentView.findViewById(R.id.ll_addtag);
        mLlTips = (LinearLayout) contentView.findViewById(R.id.ll_tips);

        mLlAddTag.setOnClickListener(this);

        mRootView = (ViewGroup) contentView.findViewById(R.id.ll_root);
        mRootView.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl(mRootView));

        setContentView(contentView);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        int height = (int) context.getResources().getDimension(R.dimen.collections_add_favorite_tips_height);
        setHeight(height);

        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.collections_popwin_anim_style);
    }

    /**
     * 显示popupWindow提示框
     */
    public void showPopupWindow(final Context context, Favorite favorite) {
        // Stored before any check, so onClick uses this favorite even when the popup is not shown;
        // it must be non-null because getMargintop is called on it below.
        this.favorite = favorite;

        if (context == null) {
            return;
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup viewRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        if (viewRoot == null) {
            return;
        }
        Intent showHintIntent = new Intent();
        showHintIntent.setClassName(activity.getPackageName(), activity.getClass().getName());
        // Resolves an intent naming this activity's own class, and the popup is skipped if the
        // package manager finds no match with MATCH_DEFAULT_ONLY.
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(showHintIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            return;
        }

        // When tags are disabled, the add-tag entry is hidden and the tips row is centred instead.
        if (!TagsUtils.tagEnable) {
            mLlAddTag.setVisibility(View.GONE);
            mLlTips.setGravity(Gravity.CENTER);
        }

        //传入的margintop大于0就用它，否则用默认值
        if (favorite.getMargintop() <= 0) {
            // A margin of zero or less falls back to the toolbar size dimension; otherwise the
            // favorite's value goes through CommonUtils.dip2px.
            marginTop = context.getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);
        } else {
            marginTop = CommonUtils.dip2px(context, favorite.getMargintop());
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Finishing is checked again inside the runnable because the activity may
                    // begin finishing after the earlier check. Any exception from showing is
                    // printed rather than propagated.
                    boolean isFinished = activity.isFinishing();
                    Log.i("Collections", "Activity isFinishing-->" + isFinished);
                    if (!isFinished) {
                        // Y offset is marginTop plus the status bar height, measured from the top
                        // of viewRoot's window.
                        showAtLocation(viewRoot, Gravity.TOP, 0, (int) (marginTop + CommonUtils.getStatusBarHeight(context)));
                        AccessibilityUtil.sendAccessibilityEvent(mRootView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_addtag) {
            // Acts only for a favorite with a non-empty id. The tags are set on the data manager
            // before the tag screen is started, so they are in place when it opens.
            if (favorite != null && !TextUtils.isEmpty(favorite.getFavId())) {
                if (isShowing()) {
                    dismiss();
                }
                CollectionsDataManager.getInstance().setItemTagData(favorite.getTags());
                CollectionsTagActivity.start(context, favorite.getFavId());
            }
        }
    }
}

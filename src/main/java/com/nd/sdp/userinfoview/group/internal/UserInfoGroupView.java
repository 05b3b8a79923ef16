/*
 * Lays out the particle views of a group's members together with an optional caller-supplied
 * insert view, and reports its measured size to a listener. Data arrives through ready: new
 * particles are shown and added as children, recycled ones are hidden, and the list is regrouped
 * into mUserViewMap by ViewPresenter. onMeasure measures children, fixes the layout width and asks
 * ViewPresenter for start points in mPointMap and a height in mHeightInfo; onLayout then places
 * children from those maps with a left-to-right or right-to-left presenter. After each layout, the
 * content descriptions of the visible particles are joined into the group's own description.
 * Measure results reach the listener only after setUpdated(true), or through notifyGetDataFail.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.ent.ILog;
import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.group.IUIVGMeasureListener;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.UIVGMeasureResult;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;
import com.nd.sdp.userinfoview.single.internal.view.types.IVision;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@SuppressLint("ViewConstructor")
public final class UserInfoGroupView extends ViewGroup implements IUserInfoGroupView, IVision {
    private static final String TAG = "UserInfoGroupView";

    @Inject
    ILog mILog;

    private final Map<Integer, List<IParticle>> mUserViewMap; // 每一行的用户视图信息

    private final Map<Integer, Point> mPointMap; // 用户视图起点信息

    /**
     * Static, so each new instance overwrites the spacing for all instances from the dimension
     * resources of its own Context.
     */
    static int sMarginLeft; // 视图间左边间距

    static int sMarginTop; // 视图间上边间距

    /**
     * Result of the last onMeasure; null until the first measure, a case notifyGetDataFail checks
     * for.
     */
    private HeightInfo mHeightInfo;

    /**
     * Width actually used by the last measure: mSettedWidth when nonzero, otherwise the width from
     * the measure spec.
     */
    private int mLayoutWidth;

    private GroupViewManager.MyRequest mMyRequest;
    private IUIVGMeasureListener mMeasureListener;
    /**
     * Reused result object that keeps the last reported size, so an unchanged size is not reported
     * twice.
     */
    private UIVGMeasureResult mMeasureResult;

    /**
     * Chosen on the first layout from the layout direction and then kept for the life of the view.
     */
    private LayoutPresenter layoutPresenter;

    private boolean mIsUpdated = false;

    private GroupRequest mGroupRequest;
    private Collection<IParticle> mUserInfoViews;
    private int mInsertViewWidth;
    private View mInsertView;
    /**
     * Width requested by the caller; 0 means the width is taken from the parent's measure spec.
     */
    private int mSettedWidth;

    public UserInfoGroupView(Context pContext, View insertView, int width, int insertViewWidth) {
        super(pContext);
        this.setId(ViewIdGenerator.generateViewId());

        // Injection must run before mILog is used further down in the constructor.
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);

        mUserInfoViews = new ArrayList<>();
        sMarginLeft = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_left); // 视图间左边间距
        sMarginTop = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_top);

        mSettedWidth = width;

        // ViewGroup skips onDraw by default; clearing the flag lets this group draw.
        setWillNotDraw(false);

        setInsertView(insertView, insertViewWidth);

        mILog.d(TAG, "constructor viewId=" + this.getId());

        this.mUserViewMap = new HashMap<>(); // 每一行的用户视图信息
        this.mPointMap = new HashMap<>(); // 用户视图起点信息
        // Descendants cannot take focus, so keyboard focus lands on the group as a whole.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMeasureListener(IUIVGMeasureListener pMeasureListener) {
        mMeasureListener = pMeasureListener;
    }

    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        // 这里要屏蔽掉群聊内间距的设置
    }

    @Override
    public void setWidth(int mWidth){
        // Only a changed width triggers requestLayout; setting 0 makes the next measure use the
        // parent's width.
        if (this.mSettedWidth!=mWidth){
            this.mSettedWidth = mWidth;

            requestLayout();
        }
    }

    public void setMyRequest(GroupViewManager.MyRequest request) {
        mMyRequest = request;
    }

    public GroupViewManager.MyRequest getMyRequest() {
        return mMyRequest;
    }

    public void setGroupRequest(GroupRequest pGroupRequest) {
        mGroupRequest = pGroupRequest;
    }

    public GroupRequest getGroupRequest() {
        return mGroupRequest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
         * 因群缩略视图高度设置最大值，其大小需要根据子视图动态自适应，因此不需要设置mode
         */
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (child == mInsertView) {
                // 给显式插入的VIEW的采用精确模式
                measureChild(child, MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.UNSPECIFIED));
            } else {
                // Other children get an unspecified width, so a wrap_content particle measures to
                // its natural size, which is what the height calculation below works with.
                measureChild(child, MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.UNSPECIFIED)
                        , MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.UNSPECIFIED));
            }
        }

        // Example: with mSettedWidth 0 and a spec width of 720 the layout is 720 wide; with
        // mSettedWidth 500 it is 500 whatever the parent offers.
        if (mSettedWidth == 0) {
            mLayoutWidth = sizeWidth;
        } else {
            mLayoutWidth = mSettedWidth;
        }

        // Fills mPointMap from mUserViewMap and the insert view and returns the height; the
        // measured height is this value, while the spec height only bounds child measuring.
        mHeightInfo = ViewPresenter.calculateHeight(mLayoutWidth, mPointMap, mUserViewMap, mInsertView);

        int layoutHeight = mHeightInfo.getHeight();
        notifyMeasureResult(layoutHeight, mLayoutWidth);

        this.setMeasuredDimension(mLayoutWidth, layoutHeight);
    }

    private void notifyMeasureResult(int height, int width) {
        // Silent until setUpdated(true), so sizes measured before data arrives are not reported.
        if (mIsUpdated) {
            notifyMeasureResultSuccess(height, width);
        }
    }

    public void notifyGetDataFail() {
        // Reports even when no data arrived: the last calculated height, or the measured height if
        // measure has not run yet, together with mLayoutWidth, which is 0 before the first
        // measure.
        notifyMeasureResultSuccess(mHeightInfo != null ? mHeightInfo.getHeight() : getMeasuredHeight(), mLayoutWidth);
    }

    /**
     * Calls the listener only when height or width differs from the last reported values. Example:
     * after reporting 300 by 720, a measure giving 300 by 720 is silent, while 340 by 720 updates
     * the height and calls back once. The same result object is passed each time.
     */
    private void notifyMeasureResultSuccess(int height, int width) {
        if (mMeasureListener != null) {
            boolean hasNotify = false;
            if (mMeasureResult == null) {
                mMeasureResult = new UIVGMeasureResult();
            }
            if (height != mMeasureResult.getHeight()) {
                mMeasureResult.setHeight(height);
                hasNotify = true;
            }

            if (width != mMeasureResult.getWidth()) {
                mMeasureResult.setWidth(width);
                hasNotify = true;
            }
            if (hasNotify) {
                mMeasureListener.gvMeasureComplete(mMeasureResult);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Not a scrolling container, so children show their pressed state without delay.
        return false;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutPresenter == null) {
            // Before API 17 there is no layout direction to read, so left-to-right is used.
            int layoutDirection = View.LAYOUT_DIRECTION_LTR;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutDirection = getLayoutDirection();
            }

            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                layoutPresenter = new LayoutPresenterRTL();
            } else {
                layoutPresenter = new LayoutPresenterLTR();
            }
        }
        // Relies on the maps and height filled by onMeasure, so layout must follow a measure that
        // saw the current particle list.
        layoutPresenter.layoutByPoint(mInsertView, mUserViewMap, mPointMap, mHeightInfo, mLayoutWidth);

        // Each layout makes visible particles focusable again and rebuilds the joined description.
        initVisionContent(false, true);
    }

    public void setUserInfoList(List<IParticle> pList) {
        // Both maps are cleared so rows and points from the previous list do not linger;
        // listToLine clears mUserViewMap again before regrouping.
        mUserViewMap.clear();
        mPointMap.clear();
        listToLine(pList);
        requestLayout();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Plain params without margins; a child added without params gets wrap_content in both
        // directions.
        return new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInsertView(View pInsertView, int pInsertViewWidth) {
        // Example: the same view passed with a new width is removed and, now without a parent,
        // re-added with the new width. A new view that already has a parent is stored but not
        // added, which covers an insert view already inside this group on rebind. A width of 0 or
        // less adds the view with default wrap_content params.
        if (this.mInsertViewWidth == pInsertViewWidth && this.mInsertView == pInsertView) {
            return;
        }

        removeView(mInsertView);

        mInsertView = pInsertView;
        mInsertViewWidth = pInsertViewWidth;

        if (mInsertView != null && mInsertView.getParent() == null) {
            if (pInsertViewWidth > 0) {
                addView(mInsertView, new ViewGroup.LayoutParams(pInsertViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                addView(mInsertView);
            }
        }

        postInvalidate();
    }

    /* ******************************************************************************************** *
     *
     *                                         辅助方法
     *
     **********************************************************************************************/

    private void listToLine(List<IParticle> pRealList) {
        mUserViewMap.clear();
        ViewPresenter.listToMonoLineMap(pRealList, mUserViewMap);
    }

    private void safeAddView(View pRealView) {
        // A view that already has a parent, here or elsewhere, is left where it is rather than
        // added.
        if (pRealView != null && pRealView.getParent() == null) {
            addView(pRealView);
        }
    }

    /**
     * 当前的 View 是否已更新数据
     */
    public boolean isUpdated() {
        return mIsUpdated;
    }

    /**
     * 设置是否已更新数据
     */
    public void setUpdated(boolean pUpdated) {
        mIsUpdated = pUpdated;
    }

    public Collection<IParticle> getUserInfoViews() {
        return mUserInfoViews;
    }

    /**
     * 内存数据就绪后回调
     */
    public void ready(String groupTemplateId, long groupUid, Map<String, String> extra,
                      @NonNull List<IParticle> newParticles, @NonNull Collection<IParticle> unusedParticles) {

        if (BuildConfig.DEBUG) {
            mILog.d(TAG, "ready viewId=" + this.getId() + ", cmp=" + groupTemplateId + ", uid=" + groupUid + ", ext=" + UIVSUtil.flatMapToString(extra) + ", newList=" + Util.getViewIdString(newParticles) + ", unused=" + Util.getViewIdString(unusedParticles));
        }

        // 此处要按照顺序添加和显示，因此不能修改自身顺序

        // step: 将 VIEW 添加进来
        for (IParticle particle : newParticles) {
            View view = particle.getView();
            particle.getView().setVisibility(VISIBLE);
            safeAddView(view);
        }

        // step: 隐藏所有回收的 VIEW
        for (IParticle particle : unusedParticles) {
            // GONE views stay children but are skipped by onMeasure.
            particle.getView().setVisibility(GONE);
        }

        setUserInfoList(newParticles); // 更新内存列表
        // mUserInfoViews keeps each particle once; hidden, recycled views stay in it and are filtered by
        // visibility in initVisionContent.
        for (IParticle particle : newParticles) {
            if (!mUserInfoViews.contains(particle)) {
                mUserInfoViews.add(particle); // 将 VIEW 记录下来
            }
        }

    }

    @Override
    public void setGroupViewAccessibility(boolean pAccessibility) {
        // true makes visible particles unfocusable and unimportant for accessibility, so the
        // group's joined description is read instead; false only makes them focusable again, and
        // the next layout does the same.
        initVisionContent(pAccessibility, false);
    }

    private void initVisionContent(boolean pAccessibility, boolean isDefault) {
        // Example: visible particles described "d1" and "d2" plus an insert view described "t"
        // give "d1 d2 t"; empty descriptions add nothing. The insert view is skipped inside the
        // loop and appended once at the end.
        StringBuffer visionContent = new StringBuffer();
        for (IParticle userInfoView : mUserInfoViews) {
            View realView = userInfoView.getView();
            if (realView.getVisibility() == VISIBLE) {

                if (isDefault) {
                    realView.setFocusable(true);
                } else {
                    realView.setFocusable(!pAccessibility);
                    if (pAccessibility) {
                        realView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }

                if (realView != mInsertView) {
                    CharSequence realViewVisionContent = realView.getContentDescription();
                    if (!EntStringUtil.isEmpty(realViewVisionContent)) {
                        visionContent.append(realViewVisionContent).append(" ");
                    }
                }
            }
        }
        if (mInsertView != null && !EntStringUtil.isEmpty(mInsertView.getContentDescription())) {
            visionContent.append(mInsertView.getContentDescription());
        }
        String string = visionContent.toString();
        Log.d(TAG, "Init vision content " + string);
        setVisionContent(string);
    }

    @Override
    public String getVisionContent() {
        return (String) getContentDescription();
    }

    @Override
    public void setVisionContent(String pVisionContent) {
        this.setContentDescription(pVisionContent);
    }

    @Override
    public void setVisionAccessibility(int pAccessibility) {
        // Sets the group's own importance for accessibility; the particles' settings are changed
        // only by setGroupViewAccessibility.
        this.setImportantForAccessibility(pAccessibility);
    }
}

/*
 * Shows the start or continue study button for a course. Course info and catalog arrive through
 * onCourseUpdate and onCatalogUpdate, and once onFirstCreate has run, each update triggers
 * refreshView. refreshView fetches the user's last study record from the network, sets the label
 * to start or continue, and copies the last resource into the catalog's extended data. The button
 * is visible only when both models are present, the course status allows learning and no resource
 * is open. A click posts a sticky StartOrGoOn event, and pending requests are cleared in
 * onDestroy.
 */
package com.nd.hy.android.lesson.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.ConvertPlatformUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;
import com.nd.hy.android.lesson.data.store.UserResourceRecordVoStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 【开始学习】按钮
 *
 */
public class StudyBtnFragment extends BaseCourseFragment {

    /**
     * Latest record from the network; null means the user has no record, so a click posts the
     * start event instead of continue.
     */
    private UserResourceRecordVo mUserResourceRecordVo;
    private RelativeLayout mRlMain;
    private TextView mTvContent;
    //订阅，用于请求继续学习
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private PlatformChapterTree mPlatformCatalog;
    private PlatformCourseInfo platformCourseInfo;

    //是否已经初始化完成
    private boolean mIsAfterCreatd;

    private static String sBeforeActionSource;
    private static String sBeforeActionId;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_study_btn;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // initView must run before setListener, which attaches to mRlMain; refreshView then
        // applies any course or catalog data that arrived before creation.
        initView();
        setListener();
        refreshView();
        // Set last so that updates arriving earlier only store their data, and refreshData does
        // not touch views that are not yet bound.
        mIsAfterCreatd = true;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRlMain = (RelativeLayout) findViewCall(R.id.rl_main_course_continue);
        mTvContent = (TextView) findViewCall(R.id.tv_content);
    }

    /**
     * 设置事件
     */
    private void setListener() {
        //开始学习、继续学习点击事件
        mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserResourceRecordVo == null) {
                    CourseAnalyticsUtil.ele2CourseStartCourse(platformCourseInfo.getCourseId());
                    CourseAnalyticsUtil.ele2CourseRecord(getString(R.string.e_lesson_core_start));
                    MapScriptable map = new MapScriptable();
                    map.put("type", "type_start");

                    // Posted sticky so a subscriber registering after this post still receives the
                    // event.
                    EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                } else {
                    CourseAnalyticsUtil.ele2CourseContinueCourse(platformCourseInfo.getCourseId());
                    CourseAnalyticsUtil.ele2CourseRecord(getString(R.string.e_lesson_core_continue));
                    MapScriptable map = new MapScriptable();
                    if (mUserResourceRecordVo != null) {
                        map.put("type", "type_go_on");
                        map.put("course_id", mUserResourceRecordVo.getBusinessCourseId());
                        map.put("lesson_id", mUserResourceRecordVo.getLessonId());
                        map.put("resource_id", mUserResourceRecordVo.getId());

                        EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                    }
                }

            }
        });
    }

    /**
     * Start time of the last network request, used to throttle refreshView to one request per
     * second.
     */
    private long mLastTime;

    /**
     * 刷新视图
     */
    private void refreshView() {
        //刷新学习控制
        if (platformCourseInfo == null || mPlatformCatalog == null || !isShowLearn(platformCourseInfo)) {
            hideMain();
            return;
        }
        long now = System.currentTimeMillis();
        // Within one second of the previous request, only the cached record is synced into the
        // catalog. For example, a course update at 0 ms fetches, and a catalog update at 400 ms
        // reuses the record.
        if (now - mLastTime < 1000) {
            setLastToCatalog();
            return;
        }

        final String courseId = platformCourseInfo.getCourseId();
        // Stamped before subscribing, so the throttle counts from when the request starts, not
        // from when it returns.
        mLastTime = now;
        Subscription subscription = UserResourceRecordVoStore.get(courseId, UCManagerUtil.getUserId())
                .network()
                .compose(this.<UserResourceRecordVo>applyIoSchedulers())
                .subscribe(new Action1<UserResourceRecordVo>() {
                    @Override
                    public void call(UserResourceRecordVo userResourceRecordVo) {
                        // showMain rechecks every condition because the course, catalog or open
                        // resource may have changed while the request was running.
                        mUserResourceRecordVo = userResourceRecordVo;
                        if (userResourceRecordVo != null) {
                            mTvContent.setText(R.string.e_lesson_core_continue);
                            setLastToCatalog();
                        } else {
                            mTvContent.setText(R.string.e_lesson_core_start);
                        }
                        showMain();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the button is hidden rather than left with a stale
                        // label.
                        hideMain();
                    }
                });
        // Kept so onDestroy can unsubscribe a request that is still running.
        mSubscriptions.add(subscription);
    }

    /**
     * Stores the record's resource in the catalog's extended data under the last study resource
     * key. It returns early when there is no record, no catalog or an empty resource id.
     */
    private void setLastToCatalog() {
        if (mUserResourceRecordVo == null || mPlatformCatalog == null) {
            return;
        }
        String curId = mUserResourceRecordVo.getId();
        if (TextUtils.isEmpty(curId)) {
            return;
        }
        ExtendData exData = mPlatformCatalog.getExData();
        Serializable object = exData.get("courseCatalog_last_study_resource");
        // Leaves the entry alone when it already holds a PlatformResource with the same id, so an
        // unchanged resource is not replaced by a rebuilt copy.
        if (object != null && object instanceof PlatformResource) {
            PlatformResource last = (PlatformResource) object;
            if (curId.equals(last.getResourceId())) {
                return;
            }
        }
        PlatformResource platformResource = new PlatformResource();
        // Keeps the record's raw type as the original type and stores the converted platform type
        // alongside it.
        platformResource.setOriginalType(mUserResourceRecordVo.getType());
        platformResource.setType(ConvertPlatformUtil.convertType(mUserResourceRecordVo.getType()));
        platformResource.setResourceId(curId);
        platformResource.setTitle(mUserResourceRecordVo.getName());
        exData.put("courseCatalog_last_study_resource", platformResource);
    }

    private void hideMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
        }
    }
    /**
     * Set by onResourceAction; while true, showMain does nothing, so a refresh cannot reveal the
     * button over an open resource.
     */
    private boolean mIsResourceOpen = false;
    private void showMain() {
        if (mRlMain != null && !mIsResourceOpen && platformCourseInfo != null
                && mPlatformCatalog != null && isShowLearn(platformCourseInfo)) {
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    private boolean isShowLearn(PlatformCourseInfo platformCourseInfo) {
        platformCourseInfo.getExData();
        // Only status code 10 shows the button; every other code hides it.
        int statusCode = platformCourseInfo.getStatusCode();
        boolean rst;
        switch (statusCode) {
            case 10:
                rst = true;
                break;
            default:
                rst = false;
                break;
        }
        return rst;
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        this.platformCourseInfo = platformCourseInfo;
        refreshData();
    }

    /**
     * OPEN hides the button. CLOSE clears the flag and calls showMain, which still requires the
     * course, the catalog and an allowed status. Other actions change nothing.
     */
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        switch (action) {
            case CLOSE:
                mIsResourceOpen = false;
                showMain();
                break;
            case OPEN:
                mIsResourceOpen = true;
                hideMain();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // Updates before creation only store their data; onFirstCreate calls refreshView itself
        // afterwards.
        if (mIsAfterCreatd) {
            refreshView();
        }
    }

    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        this.mPlatformCatalog = platformCatalog;
        refreshData();
    }

    public static void setBeforeActionSource(String beforeActionSource) {
        sBeforeActionSource = beforeActionSource;
    }

    public static void setBeforeActionId(String beforeActionId) {
        sBeforeActionId = beforeActionId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            // Unsubscribes pending requests so their callbacks do not update views after the
            // fragment is destroyed.
            mSubscriptions.clear();
        }
    }
}

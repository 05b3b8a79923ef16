/*
 * Decides whether a resource action on a course page may go ahead, and reacts when the player
 * closes. onCourseUpdate caches the latest course info and refreshes the catalog and knowledge
 * views when the status code changes between two updates. onBeforeResourceAction checks, in this
 * order: an experience-eligible open, then a logged-in user (a pending before-action, an un-learn
 * tip, or the lock check on open), then a logged-out user, who gets a login dialog. A locked
 * resource starts an async usable-coin query that ends in a confirmation dialog or a tip.
 * onCourseUpdate must run first, because without course info every action is refused.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.lesson.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseContinuePlugin extends AbsCsPlugin {

    /**
     * Latest course info from onCourseUpdate. It is null until the first update, and a null update
     * clears it again; while it is null, onBeforeResourceAction returns false for every action.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Status code seen on the previous non-null update; -1 means none yet, so the first update
     * never refreshes. Example: updates with codes 10 then 23 refresh once, while 10 then 10 do
     * not.
     */
    private int mCourseStatusCode = -1;

    public CourseContinuePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo plugin) {
        super.onCourseUpdate(plugin);
        // Assigned before the null check, so a null update drops the cached info but keeps
        // mCourseStatusCode, and the next non-null update is still compared against the older
        // code.
        platformCourseInfo = plugin;
        if (platformCourseInfo != null) {
            int statusCode = platformCourseInfo.getStatusCode();
            //报名状态更变
            if(mCourseStatusCode != -1 && mCourseStatusCode != statusCode){
                MethodBridgeUtil.refreshCatalog();
                MethodBridgeUtil.refreshKnowlege();
            }
            mCourseStatusCode = statusCode;
        }
    }

    /**
     * 资源操作已经完毕 回调
     *
     * @param action
     * @param resource
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {


        switch (action) {
            // Only CLOSE is handled; every other action is ignored after it completes.
            case CLOSE://播放关闭
                //发送事件清理播放器进入配置
                EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherConfigClear", resource);
                break;
        }
    }

    /**
     * 资源操作 进行之前回调
     *
     * @param action
     * @param resource
     * @return false 代表中断该操作，true 代表继续往下执行
     */
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        Context context = getContext();
        // Without a context or course info, no action may proceed.
        if (context == null || platformCourseInfo == null) {
            return false;
        }
        String courseId = platformCourseInfo.getCourseId();
        int statusCode = platformCourseInfo.getStatusCode();
        boolean isAccessed = platformCourseInfo.getIsAccessed();

        // The experience check runs before the login check, so an experience-eligible OPEN
        // proceeds even for a logged-out user.
        boolean bExperience = ExperienceUtil.isCanExperience(resource, platformCourseInfo);
        if (bExperience
                && action == OnResourceListener.Action.OPEN) {
            // Status code 10 on a course not yet accessed sends an enroll request; the open is
            // allowed either way, whatever that request returns.
            if(statusCode == 10 && !isAccessed){
                CourseEnrollUtil.requestEnroll(courseId);
            }
            // Uses resource.getResourceId(), so the resource must be non-null on this path.
            buryingPoint(resource.getResourceId(),statusCode,isAccessed);
            return true;
        } else if (UCManagerUtil.isUserLogin()) {
            String beforeActionSource = CourseLaunchUtil.getBeforeActionSource();
            String beforeActionId = CourseLaunchUtil.getBeforeActionId();
            //有来源 并且 拥有 action ，优先执行动作
            if(!TextUtils.isEmpty(beforeActionSource) && !TextUtils.isEmpty(beforeActionId)){
                MapScriptable param = new MapScriptable();
                param.put("before_action_source",beforeActionSource);
                param.put("before_action_id",beforeActionId);
                AppFactory.instance().getIApfEvent().triggerEvent(context, "before_action_event", param);
                return false;
            }
            //判断时间版的未报名或未上课状态
            String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode, true);
            // A non-null tip is shown and the action is refused; only a null tip moves on to the
            // lock check.
            if(unLearnTip != null){
                showMessage(unLearnTip);
            }else {
                // Only OPEN reaches checkLock; any other action from a logged-in user without a
                // tip falls through to false.
                switch (action) {
                    case OPEN:
                        return checkLock(resource);
                }
            }
        }else {
            // The login dialog needs a FragmentActivity; with any other context nothing is shown,
            // and the action is still refused.
            if(context instanceof FragmentActivity){
                FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                if(fragmentManager != null){
                    CourseLoginValidateUtil.showLoginDialog(fragmentManager);
                }
            }
        }
        return false;
    }

    private void buryingPoint(String eleId,int statusCode,boolean isAccessed){
        //页面埋点
        if(statusCode != 23 || !isAccessed || !UCManagerUtil.isUserLogin()){
            CourseAnalyticsUtil.ele2CoursePreview(eleId, platformCourseInfo.getCourseId());
        }
    }

    /**
     * Returns null when the context is missing or is not a FragmentActivity.
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fragmentManager = null;
        if (context != null) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                fragmentManager = activity.getSupportFragmentManager();
            }
        }
        return fragmentManager;
    }

    /**
     * Non-locked resources return true. Locked ones always return false and start the coin query,
     * but only when course info is present.
     */
    private boolean checkLock(PlatformResource resource) {
        boolean ret = true;
        if(resource.getStatus() == ResourceStatus.LOCK){
            if(platformCourseInfo != null){
                String courseId = platformCourseInfo.getCourseId();
                String chapterId = resource.getCatalogId();
                String title = resource.getTitle();

                // Without a catalog id, the resource id serves as the chapter and the resource's
                // own title is kept; with one, the catalog id is used along with the parent's
                // title.
                if(TextUtils.isEmpty(chapterId)){
                    chapterId = resource.getResourceId();
                }else{
                    title = resource.getParentTitle();
                }

                requestUsableCoin(courseId,chapterId,title);
            }

            ret = false;
        }

        return ret;
    }

    private void requestUsableCoin(final String courseId,final String chapterId, final String title){
        // The query runs on the IO scheduler and delivers on the main thread, so the dialog and
        // messages are shown on the UI thread.
        CourseUsableCoinQueryStore.get(courseId,chapterId)
            .network()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    @Override
                    public void call(UsableCoinCertificateStatus status) {
                        // A null status shows nothing; a certificate leads to the dialog, and no
                        // certificate leads to the unlock tip.
                        if(status != null){
                            boolean isHasUsableCoinCert = status.isHasUsableCoinCert();
                            if(isHasUsableCoinCert){
                                showStockDlg(chapterId, title);
                            }else {
                                showMessage(R.string.e_lesson_catalog_unlock_tip);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any query error is reported by showing the throwable's message.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void showStockDlg(final String chapterId, final String title){
        final FragmentManager fragmentManager = getFragmentManager();

        // Without a FragmentManager the dialog is skipped silently.
        if (null != fragmentManager) {

            // The builder defers dialog creation to CourseViewUtil, which shows it under the tag
            // "showStockDlg".
            CourseViewUtil.safeShowDialogFragment(fragmentManager,
                    new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                        @Override
                        public CommonConfirmDlg build() {
                            return getStockDlg(chapterId, title);
                        }
                    }, "showStockDlg");
        }
    }

    private CommonConfirmDlg getStockDlg(final String chapterId, final String title){
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.ele_lesson_alert);
        justStockDlg.setContent(R.string.ele_lesson_course_unlock_type_4);
        justStockDlg.setLeftBtn(R.string.e_lesson_use_stock_btn);
        justStockDlg.setRightBtn(R.string.e_lesson_i_known_btn);

        // The left button dismisses and launches the certificate flow, the right button only
        // dismisses, and the single-button callback does nothing.
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, title);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });

        return justStockDlg;
    }

    private void showUsableCoinCertificateDialogFragment(String chapterId, String title){
        if(platformCourseInfo != null){
            Context context = getContext();

            // The custom id is read from the extend data under "courseinfo_custom_id" and passed
            // on to getObjectId.
            ExtendData exData = platformCourseInfo.getExData();
            Object objectId = exData.get("courseinfo_custom_id");
            String courseId = platformCourseInfo.getCourseId();

            CmpLaunchUtil.cmpLaunchCoinCertificate(context,getObjectId(objectId,courseId,chapterId),"chapter",title);
        }
    }

    /**
     * Joins the parts with underscores. Example: id "abc", course "c1", chapter "ch2" gives
     * "abc_c1_ch2"; a null or empty id gives "c1_ch2". A non-null id must be a String, or the cast
     * throws.
     */
    private String getObjectId(Object id,String courseId, String chapterId){
        if(id != null){
            String objectId = (String) id;
            if(!TextUtils.isEmpty(objectId)){
                return objectId+"_"+courseId+"_"+chapterId;
            }
        }

        return courseId+"_"+chapterId;
    }
}

/*
 * Runs the start/continue-study panel of a course page and gates every resource action before it
 * runs. Course info and catalog updates are cached in fields, and refreshView redraws the panel
 * from them once onCreated has bound the views. The panel opens the last-studied resource if the
 * catalog names one, or else the first one. onBeforeResourceAction checks, in order, experience
 * mode, login, a configured before-action redirect, an unlearn tip from CourseEnrollUtil, and then
 * resource lock. A locked resource leads to a usable-coin query, then a confirm dialog, then the
 * coin-certificate component. After a URL resource is opened, its progress is uploaded and a
 * progress refresh is requested.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseContinuePlugin extends AbsCsPlugin {
    private RelativeLayout mRlMain;
    private TextView mTvTitle;
    private TextView mTvStart;
    private TextView mTvContine;
    private PlatformCatalog platformCatalog;
    /**
     * Only refreshView assigns this field and firstStudyResource, and it never clears them, so
     * startStudy can still use a value picked from an earlier catalog.
     */
    private PlatformResource lastStudyResource;
    private PlatformResource firstStudyResource;
    /**
     * Gates refreshData; updates received before onCreated are only cached, and onCreated's own
     * refreshView call draws them.
     */
    private boolean isAfterCreatd;
    private PlatformCourseInfo platformCourseInfo;

    public CourseContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // Cached before refreshing because the click handlers, the before-action checks and the
        // coin flow all read this field later.
        this.platformCourseInfo = platformCourseInfo;
        refreshData();

    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.platformCatalog = platformCatalog;
        refreshData();

    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Views must be bound before listeners are attached and before refreshView touches them;
        // the flag is set last, so updates only trigger redraws after that.
        initView();
        setListener();
        refreshView();
        isAfterCreatd = true;
    }


    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }

    /**
     * For an opened URL resource, requests the progress from UploadUrlProgressStore over the
     * network and, on success, asks MethodBridgeUtil to refresh progress; errors are ignored.
     * Other actions and resource types do nothing here.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, final PlatformResource platformResource) {
        switch (action) {
            case OPEN:
                if (platformResource.getType() == ResourceType.URL) {
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(), platformResource.getResourceId())
                            .network()
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String videoProgress) {
                                    MethodBridgeUtil.refreshAfterProgress(true);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }

                break;
        }
    }

    @SuppressWarnings("all")
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {

        Context context = getContext();
        if (context == null || platformCourseInfo == null) {
            return false;
        }

        String courseId = platformCourseInfo.getCourseId();
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // Both codes must be stored as Integer, since the casts unbox them.
        int courseStatusCode = (int) courseInfoExtend.get("course_status_code");
        int courseRegistType = (int) courseInfoExtend.get("course_regist_type");

        boolean isCanExperience = ExperienceUtil.isCanExperience(platformResource, platformCourseInfo);

        /**
         * 针对免费课程，进入体验模式单独走这个处理逻辑，其他走Before_Action
         */
        if (isCanExperience) {
            if (action == OnResourceListener.Action.OPEN) {
                // Enrollment is requested only when the status code is not 23 and the register
                // type is 1.
                if (courseStatusCode != 23 && courseRegistType == 1) {
                    CourseEnrollUtil.requestEnroll(courseId);
                }
                buryingPoint(platformResource.getResourceId(), courseStatusCode, courseRegistType);
                return true;
            }
        }

        // A logged-out user is always blocked. The login dialog appears only when the context is a
        // FragmentActivity with a FragmentManager.
        if (!UCManagerUtil.isUserLogin()) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    CourseLoginValidateUtil.showLoginDialog(fm);
                }
            }
            return false;
        }

        String beforeActionSource = CourseLaunchUtil.getBeforeActionSource();
        String beforeActionId = CourseLaunchUtil.getBeforeActionId();
        // Both the source and the id must be non-empty for the before-action event to fire, and
        // firing it blocks the action; if either is empty the checks go on.
        if (!StringUtil.isEmpty(beforeActionSource) && !StringUtil.isEmpty(beforeActionId)) {
            MapScriptable param = new MapScriptable();
            param.put("before_action_source", beforeActionSource);
            param.put("before_action_id", beforeActionId);
            AppFactory.instance().triggerEvent(context, "before_action_event", param);
            return false;
        }

        // is_accessed is read as a nullable Boolean, and the prior-course flag is passed on as a
        // raw Object; both go to getUnLearnTip unchanged.
        Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");
        int courseinfo_unlocktype = (int) courseInfoExtend.get("courseinfo_unlocktype");
        Object courseinfo_pass_all_prior_course = courseInfoExtend.get("courseinfo_pass_all_prior_course");
        String courseinfo_perior_course_title = (String) courseInfoExtend.get("courseinfo_perior_course_title");

        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, courseRegistType, courseStatusCode,
                courseinfo_perior_course_title, courseinfo_unlocktype, courseinfo_pass_all_prior_course, true);
        // A non-null tip is shown and the action is blocked. With no tip, only OPEN goes on to the
        // lock check, and every other action returns false.
        if (unLearnTip != null) {
            showMessage(unLearnTip);
        } else {
            switch (action) {
                case OPEN:
                    return checkLock(platformResource);
            }
        }
        return false;
    }

    /**
     * 埋点
     */
    private void buryingPoint(String resourceId, int courseStatusCode, int courseRegistType) {
        /**
         * 如果为免费课，统计课程预览
         */
        if (courseStatusCode != 23
                || courseRegistType == 1
                || !UCManagerUtil.isUserLogin()) {
            CourseAnalyticsUtil.ele2CoursePreview(resourceId, platformCourseInfo.getCourseId());
        }
    }

    private void initView() {
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main_course_continue);
        mTvTitle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mTvStart = (TextView) findViewById(R.id.course_tv_start_study);
        mTvContine = (TextView) findViewById(R.id.course_tv_continue_study);
    }

    /**
     * Both buttons log their own analytics and then call the same startStudy; they read
     * platformCourseInfo, which refreshView requires to be non-null before the panel is shown.
     */
    private void setListener() {
        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_start));
                CourseAnalyticsUtil.ele2CourseStartCourse(platformCourseInfo.getCourseId());
                startStudy();
            }
        });
        mTvContine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_continue));
                CourseAnalyticsUtil.ele2CourseContinueCourse(platformCourseInfo.getCourseId());
                startStudy();

            }
        });
    }

    private void refreshView() {
        // Hidden when there is no course info or the course is a single resource. When course info
        // passes isShowLearn but no catalog has arrived, the panel is shown with the title and
        // buttons left as they were.
        if (platformCourseInfo != null && !platformCourseInfo.isSingleResource()) {
            if (!isShowLearn(platformCourseInfo)) {
                hideMain();
                return;
            }

            showMain();
            if (platformCatalog == null) {
                return;
            }
            ExtendData extData = platformCatalog.getExtData();
            Object lastObj = extData.get("courseCatalog_last_study_resource");
            Object firstObj = extData.get("courseCatalog_first_study_resource");
            // The last-studied resource takes priority and shows the continue button. The first
            // resource is used only when there is no last one, and when the catalog names neither,
            // the panel is hidden.
            if (lastObj != null) {
                lastStudyResource = (PlatformResource) lastObj;
                mTvTitle.setText(StringUtil.getAppContextString(R.string.course_str_last_learn,
                        lastStudyResource.getTitle()));
                showContineBtn();
            } else if (firstObj != null) {
                firstStudyResource = (PlatformResource) firstObj;
                mTvTitle.setText(R.string.course_str_job_start_tip);
                showStartBtn();

            } else {
                hideMain();
            }


        } else {
            hideMain();
        }
    }

    private boolean isShowLearn(PlatformCourseInfo platformCourseInfo) {

        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int courseStatusCode = (int) courseInfoExtend.get("course_status_code");
        // Status 20 always shows the panel. Status 0 shows it only for register type 1, otherwise
        // it falls through to default and returns false; the register type is read only in case 0.
        switch (courseStatusCode) {
            case 20:
                return true;
            case 0: // 如果为免费课，则进入
                int courseRegistType = (int) courseInfoExtend.get("course_regist_type");
                if (courseRegistType == 1) {
                    return true;
                }
            default:
                return false;
        }
    }

    private void refreshData() {
        if (isAfterCreatd) {
            refreshView();
        }
    }

    /**
     * 显示开始学习按钮
     */
    private void showStartBtn() {
        mTvContine.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);

    }

    /**
     * 显示继续学习按钮
     */
    private void showContineBtn() {
        mTvContine.setVisibility(View.VISIBLE);
        mTvStart.setVisibility(View.GONE);

    }

    /**
     * Opens the resource refreshView last picked, preferring the last-studied one; when neither
     * has been set, a click does nothing.
     */
    private void startStudy() {
        PlatformResource resource = lastStudyResource != null ? lastStudyResource : firstStudyResource;
        if (resource != null) {
            openPlatformResource(resource);
        }
    }

    /**
     * 隐藏
     */
    private void hideMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
        }
    }

    /**
     * 显示
     */
    private void showMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 登录验证
     *
     * @return 是否做登录验证处理
     */
    private boolean loginValidate() {
        // Returns true when no FragmentManager is available, and otherwise returns what
        // CourseLoginValidateUtil.loginValidate returns.
        FragmentManager fm = getFragmentManager();
        return fm == null || CourseLoginValidateUtil.loginValidate(fm);
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fm = null;
        // Only a FragmentActivity context yields a manager; any other context gives null, and
        // callers then skip their dialogs.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            fm = activity.getSupportFragmentManager();
        }
        return fm;
    }


    /**
     * A locked resource always returns false, and the coin query runs only when course info is
     * present. An unlocked resource returns true, which lets onBeforeResourceAction proceed.
     */
    private boolean checkLock(PlatformResource platformResource) {
        if (platformResource.getStatus() == ResourceStatus.LOCK) {
            if (platformCourseInfo != null) {
                String courseId = platformCourseInfo.getCourseId();
                String chapterId = platformResource.getCatalogId();
                String chapterTitle = platformResource.getTitle();
                // With no catalog id, the resource itself is the unlock target, using its own id
                // and title. Otherwise the parent catalog id is used with the parent title.
                if (StringUtil.isEmpty(chapterId)) {
                    chapterId = platformResource.getResourceId();
                } else {
                    chapterTitle = platformResource.getParentTitle();
                }
                requestUsableCoin(courseId, chapterId, chapterTitle);
            }

            return false;
        }
        return true;
    }

    private void requestUsableCoin(final String courseId, final String chapterId, final String title) {
        // The query runs on the IO scheduler and results arrive on the main thread, where the
        // dialogs and messages are shown. A null result is ignored, and a failure shows the
        // throwable's message.
        CourseUsableCoinQueryStore.get(courseId, chapterId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    @Override
                    public void call(UsableCoinCertificateStatus result) {
                        if (result != null) {
                            boolean hasUsableCoinCert = result.isHasUsableCoinCert();
                            if (hasUsableCoinCert) {
                                showStockDlg(chapterId, title);
                            } else {
                                showMessage(R.string.course_catalog_unlock_tip);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }


    private void showStockDlg(final String chapterId, final String title) {
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // The dialog is built lazily through the builder and shown under the tag
            // "showStockDlg"; without a FragmentManager nothing appears.
            CourseViewUtil.safeShowDialogFragment(fm, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getStockDlg(chapterId, title);
                }
            }, "showStockDlg");
        }
    }

    private CommonConfirmDlg getStockDlg(final String chapterId, final String title) {
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.ele_cs_alert);
        justStockDlg.setContent(R.string.ele_cs_course_unlock_type_4);
        justStockDlg.setLeftBtn(R.string.course_use_stock_btn);
        justStockDlg.setRightBtn(R.string.course_i_known_btn);
        // The left button dismisses the dialog and then launches the coin-certificate flow, the
        // right button only dismisses it, and the single-button callback does nothing.
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, title);

            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }
        });
        return justStockDlg;
    }

    private void showUsableCoinCertificateDialogFragment(String chapterId, String title) {
        if (platformCourseInfo != null) {
            Context context = getContext();
            Object customIdObj = platformCourseInfo.getExData().get("courseinfo_custom_id");
            String courseId = platformCourseInfo.getCourseId();
            // Launches the certificate component for the object id built from the custom id,
            // course and chapter, with the object type "chapter".
            CmpLaunchUtil.cmpLaunchCoinCertificate(context, getObjectId(customIdObj, courseId, chapterId), "chapter", title);
        }
    }

    /**
     * The custom id must be a String. For example, custom "c1", course "k9" and chapter "ch2" give
     * "c1_k9_ch2", while a null or empty custom id gives "k9_ch2".
     */
    private String getObjectId(Object customIdObj, String courseId, String chapterId) {
        if (customIdObj != null) {
            String customId = (String) customIdObj;
            if (!StringUtil.isEmpty(customId)) {
                return customId + "_" + courseId + "_" + chapterId;
            }
        }
        return courseId + "_" + chapterId;
    }

}

/*
 * Screen with no layout of its own that routes into an online exam. It loads access rules and the
 * exam detail together, sets up the AI plugin when the detail enables it, and then either opens
 * the answer container directly or hands over to OnlinePrepareActivity. Control runs from
 * afterCreate through getActionRulesAndDetail to checkExam, then to createSession or
 * continueResponse, and on to goStandardResponse. mOnlineExamDetail is set by the zip subscriber
 * and read by every later step, so those steps depend on that assignment happening first.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.utils.ActionRuleUtil;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.CommonErrorUtil;
import com.nd.ele.android.exp.core.utils.ExamContextIdUtil;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PluginConfig;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.manager.ServiceManager;
import com.nd.ele.android.exp.period.common.model.OnlineExamStatusWrapper;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.ele.android.exp.period.constant.BundleKeys;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseTranslucentActivity;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class OnlineSkipPrepareActivity extends PeriodBaseTranslucentActivity {

    /**
     * Exam id read from the launch intent; it is used for the three initial requests and passed on
     * to OnlinePrepareConfig.
     */
    private String             mOnlineExamId;
    private OnlineExamDetail   mOnlineExamDetail;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so a dismissed dialog is
     * never shown again.
     */
    private LoadingDialog      loadingDialog;

    public OnlineSkipPrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK, or
     * Android refuses to start the activity.
     */
    public static void launch(Context context, String onlineExamId) {
        Intent intent = new Intent(context, OnlineSkipPrepareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(BundleKeys.ONLINE_EXAM_ID, onlineExamId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0, so no layout resource is named and the screen shows only the loading dialog
        // while it routes.
        return 0;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The id is read before the requests are built, because all three observables built next
        // take it.
        mOnlineExamId = getIntent().getStringExtra(BundleKeys.ONLINE_EXAM_ID);
        showLoading();
        getActionRulesAndDetail();
    }

    private void getActionRulesAndDetail() {
        final Observable<ActionRules> actionRulesObservable = getDataLayer().getOnlineExamGatewayService().actionRules(mOnlineExamId, "online_exam_access");
        final Observable<OnlineExamDetail> onlineExamDetailObservable = getDataLayer().getOnlineExamGatewayService().getOnlineExamDetail(mOnlineExamId);
        final Observable<PluginConfig> aiConfigObservable = ServiceManager.getOnlineExamApi().getPluginConfig(mOnlineExamId, BundleKeys.AI_CONFIG);
        // zip pairs the action rules with the detail, so the subscriber runs once both requests
        // have emitted, and a failure in either goes to the error handler. The result is a
        // ZipContainer with the rules as T and the detail as F.
        Observable.zip(actionRulesObservable, onlineExamDetailObservable, new Func2<ActionRules, OnlineExamDetail, ZipContainer<ActionRules, OnlineExamDetail>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ZipContainer<ActionRules, OnlineExamDetail> call(ActionRules actionRules, OnlineExamDetail onlineExamDetail) {
                return new ZipContainer<>(actionRules, onlineExamDetail);
            }
        })
                .doOnNext(new Action1<ZipContainer<ActionRules, OnlineExamDetail>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ZipContainer<ActionRules, OnlineExamDetail> data) {
                        // The plugin config observable is consumed only when the detail's biz view
                        // config enables AI. toBlocking().first() holds this pipeline until the
                        // config arrives, and an exception thrown here reaches the error handler
                        // below.
                        if (BizViewUtil.aiEnabled(data.getF().getBizViewConfig())) {
                            PluginConfig pluginConfig = aiConfigObservable.toBlocking().first();
                            AIManager.getInstance().init(pluginConfig);
                        }
                    }
                })
                .compose(this.<ZipContainer<ActionRules, OnlineExamDetail>>applyIoSchedulers())
                .subscribe(new Action1<ZipContainer<ActionRules, OnlineExamDetail>>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(ZipContainer<ActionRules, OnlineExamDetail> zipContainer) {
                                   if (zipContainer == null) {
                                       CommonErrorUtil.showDefaultErrorToast();
                                   } else {
                                       ActionRules actionRules = zipContainer.getT();
                                       mOnlineExamDetail = zipContainer.getF();
                                       // Routing continues to checkExam only when
                                       // ActionRuleUtil.handleAction returns false for these
                                       // rules.
                                       if (!ActionRuleUtil.handleAction(OnlineSkipPrepareActivity.this, actionRules)) {
                                           checkExam();
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // On any request failure the dialog is hidden first, then the
                                // error is shown and this screen closes.
                                hideLoading();
                                ErrorHandlerUtil.showErrorToast(throwable);
                                finish();
                            }
                        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    private void checkExam() {
        // Nothing can be routed without a detail and its online exam, so the else branch shows a
        // generic error and closes.
        if (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null) {

            // Server time is seeded from the detail's server time, converted by
            // TimeUtils.formatLong. When queried, the callback returns the answer service's server
            // time.
            ServerTimeUtils.init(this, TimeUtils.formatLong(mOnlineExamDetail.getServerTime()), new GetTimeable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public long queryTime() {
                    return getDataLayer().getAnswerService().getServerTime();
                }
            });
            // The exam context id is stored in the ExamContextIdUtil instance before any answer
            // screen starts.
            ExamContextIdUtil.getInstance().set(mOnlineExamDetail.getContextId());
            // Direct entry is tried only for an exam that has not ended, needs no enrollment, is
            // enabled by OnlineExamStatusUtil and does not ask for the prepare page. For example,
            // status 2 with isShowPreparePage false qualifies.
            if ((!mOnlineExamDetail.isExamEnd() && !mOnlineExamDetail.isNeedEnroll())) {
                OnlineExamStatusWrapper wrapper = OnlineExamStatusUtil.get(mOnlineExamDetail);
                if (wrapper.isEnableResponse() && (!mOnlineExamDetail.getOnlineExam().isShowPreparePage())) {
                    // A normal exam gets a new session, while a continued one resumes the session
                    // already held in the detail.
                    if (mOnlineExamDetail.isNormal()) {
                        createSession();
                        return;
                    } else if (mOnlineExamDetail.isContinue()) {
                        continueResponse(mOnlineExamDetail.getUserExamSession());
                    }
                    return;
                }
            }

            // Every other case closes this screen and opens the prepare page with the exam id,
            // type ONLINE and the already loaded detail.
            hideAndFinish();
            OnlinePrepareActivity.launch(this, new OnlinePrepareConfig.Builder().setOnlineExamId(mOnlineExamId).setType(OnlinePrepareConfig.Type.ONLINE).setOnlineExamDetail(mOnlineExamDetail).build());
        } else {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
        }
    }

    /**
     * Creates the user exam session from the detail's exam id, not mOnlineExamId. A null id or a
     * null session ends with a generic error toast.
     */
    private void createSession() {
        String examId = mOnlineExamDetail.getExamId();
        if (examId == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
        } else {
            getDataLayer().getExamService().createUserExamSession(examId)
                    .compose(this.<UserExamSession>applyIoSchedulers())
                    .subscribe(new Action1<UserExamSession>() {
                                   {
                                       if (Boolean.FALSE) {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(final UserExamSession userExamSession) {
                                       if (userExamSession == null) {
                                           CommonErrorUtil.showDefaultErrorToast();
                                           hideAndFinish();
                                       } else {
                                           goStandardResponse(userExamSession);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                    // A failure shows the throwable's own message instead of the
                                    // generic toast, then closes the screen.
                                    showMessage(throwable.getMessage());
                                    hideAndFinish();
                                }
                            });
        }
    }

    private void goStandardResponse(UserExamSession userExamSession) {
        // The dialog is closed and this screen finished before the answer container starts. The
        // third argument true is passed on to OnlineExamConfig.getStandardResponseBuilder.
        hideAndFinish();
        StandardResponseContainerConfig.Builder builder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mOnlineExamDetail, true);
        StandardResponseContainerActivity.launch(this, builder.build());
    }

    private void continueResponse(UserExamSession userExamSession) {
        // A continue status without a stored session shows the status error message instead of
        // opening the container.
        if (userExamSession == null) {
            showMessage(R.string.ele_exp_ped_statue_error);
            hideAndFinish();
        } else {
            goStandardResponse(userExamSession);
        }
    }

    private  void hideAndFinish() {
        // The dialog is dismissed before finish so it does not outlive the window of the finishing
        // activity.
        hideLoading();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so this routing screen
        // disappears without an animation.
        overridePendingTransition(0,0);
    }
}

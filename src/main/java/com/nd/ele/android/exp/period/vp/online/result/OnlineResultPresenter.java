/*
 * Drives the online-exam result screen. start fetches the session result and question marks on the
 * IO scheduler, then on the UI scheduler pushes them to the view as the score page, the answer
 * card, an optional share button and an optional retake button. The loaded result is kept in
 * mResultAndQuestionMark, and the exam name, id and pass model are read from it, so those getters
 * only give real values after a successful load. Clicking retake creates a new answer session for
 * the exam, opens the answering page and closes this screen; if creation fails, the result is
 * reloaded. Every request is tracked in one CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ExamPlayerDependencyUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 在线考试成绩页Presenter
 */
class OnlineResultPresenter implements OnlineResultContract.Presenter {
    public static final String TAG = "OnlineResultPresenter";
    /**
     * Passed unchanged as the page size argument of the result-and-question-mark request.
     */
    private static final int PAGE_SIZE = 11;
    private final DataLayer mDataLayer;
    private final OnlineResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final OnlineResultConfig mResultConfig;
    /**
     * Null until the first load that passes the session checks; the getters below fall back to 0
     * or null while it is null.
     */
    private PeriodicResultAndQuestionMark mResultAndQuestionMark;
    /**
     * Taken from the loaded paper; if a later load has no paper, the parts from the earlier load
     * are kept, or it stays null on the first load.
     */
    private List<Paper.Part> mPaperParts;
    private CompositeSubscription mSubscriptions;

    OnlineResultPresenter(DataLayer dataLayer, OnlineResultContract.View view, BaseSchedulerProvider schedulerProvider, OnlineResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");

        mView.setLoadingIndicator(true);

        getResultAndQuestionMark();
    }

    @Override
    public void unSubscribe() {
        // clear is used rather than unsubscribe, so the composite stays usable and subscriptions
        // added after this call still run.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 获取数据
     */
    private void getResultAndQuestionMark() {
        // Both the first load and every reload after a failed retake go through here; the
        // callbacks run on the UI scheduler, so they may touch the view directly.
        Subscription subscription = mDataLayer.getOnlineExamGatewayService()
                .getResultAndQuestionMark(mResultConfig.getSessionId(), mResultConfig.getUserLatestAnswerTime(), PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicResultAndQuestionMark>() {
                    @Override
                    public void call(PeriodicResultAndQuestionMark resultAndQuestionMark) {
                        // A null result gives a generic business error; a missing session or
                        // status 0 gives the no-result message and returns before the loading
                        // indicator is cleared or any data is stored.
                        if (resultAndQuestionMark == null) {
                            mView.showErrorIndicator(new ExpBizException());
                        } else {
                            UserExamSession userExamSession = resultAndQuestionMark.getUserExamSession();
                            // 判断UserExamSession的状态是否正常，为0时没有成绩
                            if (userExamSession == null || userExamSession.getStatus() == 0) {
                                mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_ped_answering_no_result)));
                                return;
                            }
                            mView.setLoadingIndicator(false);

                            // 数据绑定
                            mResultAndQuestionMark = resultAndQuestionMark;

                            // Runs after mResultAndQuestionMark is set, so clickShareBtn can read
                            // it once the share button is visible.
                            handleShareSetting(resultAndQuestionMark.getModuleSettings());

                            // 更新View
                            mView.refreshView(resultAndQuestionMark);

                            //答题卡
                            if (resultAndQuestionMark.getPaper() != null) {
                                mPaperParts = resultAndQuestionMark.getPaper().getParts();
                            }
                            // The answer card pairs the paper parts with the user's question marks
                            // from this response.
                            List<ResultAnswerCardInfo> resultAnswerCardInfos = ResultAnswerCardInfo.generalAnswerCardInfos(mPaperParts, resultAndQuestionMark.getUserQuestionMarks());
                            mView.showAnswerCard(resultAnswerCardInfos);

                            //再考一次按钮
                            setResponseBtn(mResultAndQuestionMark);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request and parsing failures arrive here and are shown as the page error
                        // instead of the data.
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void clickResponse() {
        mView.showResponseLoading(true);
        createSession();
    }

    private void createSession() {
        // getExamId reads the stored result, so the retake only gets a real exam id after a
        // successful load.
        Subscription subscription = mDataLayer.getExamService().createUserExamSession(getExamId())//创建答卷
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session or an error both show a toast, hide the retake spinner
                        // and reload the result with the refreshing indicator rather than the full
                        // loading one, so the button and remaining count match the server again.
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                            mView.showResponseLoading(false);
                            refreshResultAndQuestionMark();
                        } else {
                            goStandardResponse(userExamSession);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                        refreshResultAndQuestionMark();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void refreshResultAndQuestionMark() {
        mView.setRefreshing(true);
        getResultAndQuestionMark();
    }


    /**
     * 前往答卷页
     *
     * @param userExamSession 答卷信息
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        // The answering page is told to report its result through the online score result
        // component and reuses the exam description from the stored result.
        StandardResponseContainerActivity.launch(
                mView.getActivity(),
                new StandardResponseContainerConfig.Builder()
                        .setSessionId(userExamSession.getUserExamSessionId())
                        .setTitleShowTimer(true)
                        .setOpenAnswerDispatcher(true)
                        .setResultCmp("cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result")
                        .setResponseDescribe(mResultAndQuestionMark.getPeriodicExamSession().getExam().getDescription())
                        .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                                .setShowFeedback(true)
                                .build())
                        .setExamName(getExamName())
                        .setIsMarkCando(mResultConfig.isMarkCando())
                        .build());
        mView.showResponseLoading(false);
        setResponseBtn(mResultAndQuestionMark);

        // Posted as a sticky event before this screen finishes, asking the prepare fragment to
        // refresh.
        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");

        mView.finishActivity();//关闭该界面
    }

    @Override
    public int getPassModel() {
        // 0 is returned when the result, the session or the exam is missing.
        int passModel = 0;

        if (mResultAndQuestionMark != null) {
            PeriodicExamSession periodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passModel = exam.getPassModel();
                }
            }
        }
        return passModel;
    }

    @Override
    public void setResponseBtn(PeriodicResultAndQuestionMark resultAndQuestionMark) {
        boolean isShowBtn = isShowResponseBtn(resultAndQuestionMark);//是否需要显示再考一次按钮
        if (isShowBtn) {
            mView.setBottomBarVisibility(true);//显示底部按钮

            // Example: chance 3 with 1 session taken shows a remaining count of 2, while chance -1
            // leaves responseContent null, so only the button label is shown. getExam is not
            // null-checked here because isShowResponseBtn only returns true when the exam exists.
            int chance = resultAndQuestionMark.getPeriodicExamSession().getExam().getChance();
            String responseChance = mView.getActivity().getString(R.string.ele_exp_ped_test_again);
            String responseContent = null;
            // -1 表示不限次数
            if (chance != -1) {
                // 剩余次数 = 可考次数 - 已考次数
                responseContent = mView.getActivity().getString(R.string.ele_exp_ped_chance_remain, chance - resultAndQuestionMark.getTotalSessionNumber());
            }
            // The button is always passed as enabled; when no attempts remain, the whole bar is
            // hidden instead.
            setResponseBtnContent(responseChance, responseContent, true);
        } else {
            mView.setBottomBarVisibility(false);//隐藏底部按钮
        }
    }

    /**
     * 判断是否需要显示再考一次按钮
     *
     * @param resultAndQuestionMark 页面数据
     * @return true：需要显示再考一次按钮，false：不需要显示再考一次按钮
     */
    private boolean isShowResponseBtn(PeriodicResultAndQuestionMark resultAndQuestionMark) {
        // The button is shown only when the config allows a restart and the exam has attempts
        // left: chance 3 with 2 sessions leaves 1 and shows it, while chance 3 with 3 sessions
        // leaves 0 and hides it. A missing session or exam hides it.
        boolean isShowBtn = false;
        PeriodicExamSession periodicExamSession = resultAndQuestionMark.getPeriodicExamSession();
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();

            // A chance of -1 means unlimited attempts, so the remaining-count check is skipped
            // in that case.
            isShowBtn = mResultConfig.isShowRestartBtn()//能否再考一次
                    && (exam != null
                    && (exam.getChance() == -1
                    || exam.getChance() - resultAndQuestionMark.getTotalSessionNumber() > 0));//可考次数 - 已考次数 >0
        }
        return isShowBtn;
    }

    /**
     * 设置页面再考一次按钮
     *
     * @param btnResponse 再考一次按钮文本
     * @param responseTip 考试剩余次数文本（如无限制，此处为null）
     * @param enable      再考一次按钮是否可点击
     */
    private void setResponseBtnContent(String btnResponse, String responseTip, boolean enable) {
        mView.setResponseBtnContent(btnResponse, responseTip, enable);
    }

    /**
     * 根据模块配置决定是否显示分享按钮
     *
     * @param moduleSettings 模块配置列表
     */
    private void handleShareSetting(List<NewModuleSetting> moduleSettings) {
        // 检查分享配置情况
        boolean isOpen = isTypeStatusOpen(moduleSettings, 64);

        // The button needs both the type 64 setting open and the share dependency available;
        // otherwise nothing is called, so a button shown earlier is not hidden again.
        if (isOpen && ExamPlayerDependencyUtil.hasEleShareDependency()) {
            mView.showShareBtn();
        }
    }

    /**
     * 判断当前类型在列表中的配置是否开启
     *
     * @param items 参数对象列表
     * @param type  指定类型
     * @return true：指定类型Item StatusOpen为true
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> items, int type) {
        // The first item of the matching type decides; later items of the same type are ignored,
        // and a null list or no match gives false.
        if (items != null) {
            for (NewModuleSetting item : items) {
                if (item.getType() == type) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    @Override
    public void clickShareBtn(Context context) {
        MapScriptable map = new MapScriptable<>();
        // The title is built from the loaded exam name, which is null before a load.
        String shareTitle = context.getString(R.string.ele_exp_ped_exam_share_info, getExamName());
        map.put("shareTitle", shareTitle);
        map.put("shareImgURL", "");
        // mResultAndQuestionMark is read without a null check; the share button only appears
        // through handleShareSetting, which runs after it is set.
        ShareLink shareLink = mResultAndQuestionMark.getShareLink();
        // Without a share link, only the title and image keys are sent.
        if (shareLink != null) {
            map.put("shareJumpWebURL", shareLink.getWebLink());
            map.put("shareJumpCmpURL", shareLink.getCmpLink());
        }
        // Hands the map to the app framework's share-menu event; no result comes back here.
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
    }

    @Override
    public String getExamName() {
        // null when the result, the session or the exam is missing.
        String examName = null;
        if (mResultAndQuestionMark != null) {
            PeriodicExamSession periodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examName = exam.getName();
                }
            }
        }
        return examName;
    }


    /**
     * 获取考试id
     *
     * @return 考试id
     */
    private String getExamId() {
        // Follows the same null chain as getExamName; before a successful load it returns null,
        // and createSession passes that null on to the session request.
        String examId = null;

        if (mResultAndQuestionMark != null) {
            PeriodicExamSession periodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }
}

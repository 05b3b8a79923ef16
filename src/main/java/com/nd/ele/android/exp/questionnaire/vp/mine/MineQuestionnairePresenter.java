/*
 * Loads, pages and deletes the signed-in user's questionnaires for a list view. Each query asks
 * the channel API for pages of 20 questionnaire resources filtered by the current user's id. It
 * runs on the io scheduler and delivers on the ui scheduler. A refresh replaces the list or shows
 * the empty state, while load-more works out its page from how many items the view already holds.
 * A successful delete reruns start(), and every subscription joins one composite so unSubscribe()
 * can cancel pending work.
 */
package com.nd.ele.android.exp.questionnaire.vp.mine;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.questionnaire.PagerResultEsResourceVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceQuery;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceVo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MineQuestionnairePresenter implements MineQuestionnaireContract.Presenter {

    private final DataLayer.ChannelApiService mChannelApiService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final MineQuestionnaireContract.View mView;
    private final DataLayer.QuestionnaireServiceService mService;

    /**
     * Collects each request's subscription; clear() cancels them but leaves the composite usable
     * for later requests.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Page size sent with each query and the divisor for load-more's page arithmetic.
     */
    private static final int PAGE_SIZE = 20;

    public MineQuestionnairePresenter(DataLayer.ChannelApiService channelApiService,
                                      DataLayer.QuestionnaireServiceService service,
                                      MineQuestionnaireContract.View view,
                                      BaseSchedulerProvider schedulerProvider) {
        mChannelApiService = channelApiService;
        mService = service;
        mView = view;

        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Reloads page 0 without turning the loading indicator on, unlike start().
     */
    @Override
    public void onRefreshing() {
        queryQuestionnaireList(false);
    }

    /**
     * Builds the query and applies the result; isLoadmore picks between appending items past those
     * already shown and replacing the whole list.
     */
    private void queryQuestionnaireList(final boolean isLoadmore) {
        int pageNo = 0;
        int loadedNo = 0;
        // Page numbers start at 0. With 45 items shown, pageNo is 45 / 20 = 2 and loadedNo is 45 %
        // 20 = 5, so page 2 is requested and its first 5 items, already in the view, are skipped.
        // With exactly 40 shown, loadedNo is 0 and page 2 is appended whole.
        if (isLoadmore) {
            pageNo = mView.getQuestionnaireCount() / PAGE_SIZE;
            loadedNo = mView.getQuestionnaireCount() % PAGE_SIZE;
        }

        List<String> list = new ArrayList<>();
        list.add("channel_questionnaire");
        List<Long> createUser = new ArrayList<>();
        //过滤当前用户数据
        createUser.add(Long.valueOf(UCManagerUtil.getUserId()));
        ResourceQuery query = new ResourceQuery(3, PAGE_SIZE, pageNo, list, createUser);
        // Copied into a final local because the anonymous Action1 can only capture final values,
        // and loadedNo is assigned twice.
        final int finalLoadedNo = loadedNo;
        Subscription subscription = mChannelApiService.queryResource(query)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerResultEsResourceVo>() {
                    @Override
                    public void call(PagerResultEsResourceVo pagerResultEsResourceVo) {
                        // Both indicators are cleared whichever path started the request.
                        mView.setLoadingIndicator(false);
                        mView.setLoadingMoreIndicator(false);
                        if (isLoadmore) {
                            if (pagerResultEsResourceVo != null) {
                                List<ResourceVo> list = pagerResultEsResourceVo.getItems();
                                // A page holding no more than loadedNo items adds nothing, so the
                                // view stays as it was.
                                if (list != null && list.size() > finalLoadedNo) {
                                    mView.addQuestionnaireList(list.subList(finalLoadedNo, list.size()));
                                }
                            }
                        } else {
                            // A null result or a total of 0 shows the empty state instead of
                            // clearing the list.
                            if (pagerResultEsResourceVo != null && pagerResultEsResourceVo.getTotal() != 0) {
                                mView.addQuestionnaireListAndClearOld(pagerResultEsResourceVo.getItems());
                            } else {
                                mView.showEmpty();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure both indicators stop and the view shows its error state,
                        // keeping whatever list it had.
                        mView.setLoadingIndicator(false);
                        mView.setLoadingMoreIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Shows the load-more indicator before the request; both callbacks turn it off again.
     */
    @Override
    public void onLoadingMore(int listItemCount) {
        mView.setLoadingMoreIndicator(true);
        queryQuestionnaireList(true);
    }

    @Override
    public void deleteQuestionnaire(String targetId) {
        Subscription subscription = mService.deleteQuestionnaire(targetId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QuestionnaireVo>() {
                    @Override
                    public void call(QuestionnaireVo questionnaireVo) {
                        // A successful delete reloads from page 0 with the loading indicator, so
                        // the list reflects the removal.
                        start();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Delete failures only show a toast; the list and indicators are left
                        // unchanged.
                        ErrorHandlerUtil.showErrorToast(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        queryQuestionnaireList(false);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // Unsubscribes pending requests so their callbacks no longer reach the view.
            mSubscriptions.clear();
        }
    }
}

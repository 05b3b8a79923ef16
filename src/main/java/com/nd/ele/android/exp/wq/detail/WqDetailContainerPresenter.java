/*
 * Keeps its own growing copy of the wrong questions handed over in the config and moves the answer
 * card and the page together whenever the current question changes. loadMoreData asks the wrong
 * question gateway for the next page, using the loaded count as the offset, and pushes the whole
 * list back to the view. Every subscription goes into one composite, which unSubscribe clears.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Pages through the wrong questions the list handed over, starting at the one tapped; past the last loaded one
 * it loads the next page with the list's query (wrong question gateway).
 */
public class WqDetailContainerPresenter implements WqDetailContainerContract.Presenter {

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqDetailContainerContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final WqDetailContainerConfig mConfig;
    /**
     * Starts as a copy of the config's list and only grows as pages are appended.
     */
    private final List<WrongQuestion> mWrongQuestions = new ArrayList<>();
    /**
     * Holds the in-flight loads so that unSubscribe can cancel them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public WqDetailContainerPresenter(DataLayer dataLayer, WqDetailContainerContract.View view,
                                      BaseSchedulerProvider schedulerProvider, WqDetailContainerConfig config) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mConfig = config;
        // A null list from the config leaves this empty, and the next page then loads from offset
        // 0.
        if (config.getWrongQuestions() != null) {
            mWrongQuestions.addAll(config.getWrongQuestions());
        }
    }

    @Override
    public void start() {
        // The first page is already in the config, so nothing loads here. The card and the page
        // both open at the config's index.
        mView.setLoadingIndicator(false);
        mView.setCardView(mConfig.getCurrentIndex());
        mView.setCurrentPage(mConfig.getCurrentIndex());
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the composite usable, so later loads can still be
        // added.
        mSubscriptions.clear();
    }

    @Override
    public void onCurrentWqChanged(int position) {
        // Keeps the answer card highlight and the shown page on the same index.
        mView.setCardView(position);
        mView.setCurrentPage(position);
    }

    @Override
    public void loadMoreData() {
        // Without the list's query, there is nothing to page from.
        if (mConfig.getWrongQuestionConfig() == null) {
            return;
        }
        QuestionQueryParam queryParam = mConfig.getWrongQuestionConfig().getQueryParam();
        // This writes into the config's own query object. Example: with 20 questions loaded, the
        // request asks from offset 20.
        queryParam.setOffset(mWrongQuestions.size());
        mView.setProgressDialogVisible(true);
        mSubscriptions.add(mWqGatewayService.getWrongQuestions(queryParam)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion result) {
                        mView.setProgressDialogVisible(false);
                        // A null or empty page appends nothing and leaves the view as it is. The
                        // progress dialog is still hidden.
                        if (result.getItems() != null && !result.getItems().isEmpty()) {
                            mWrongQuestions.addAll(result.getItems());
                            // Sends the whole accumulated list, not just the new page.
                            mView.showDetailFragment(mWrongQuestions);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The progress dialog is hidden before the error is shown, so neither the
                        // success path nor the error path leaves it visible.
                        mView.setProgressDialogVisible(false);
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    @Override
    public void handleAnswerCardClick() {
        mView.showAnswerCard();
    }
}

/*
 * Loads the per-reason counts of wrong questions for the screen's filters and drives
 * ReasonAnalysisContract.View with the result. start shows the loading state and calls loadData,
 * which requests the user tags of type wrong_reason and converts them with WqDataConvertUtil into
 * pie slices plus the top reason. It then shows an empty state, the chart with its hint, or an
 * error with retry. Every request's subscription is kept in one CompositeSubscription so
 * unSubscribe can cancel pending loads.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.CompositeReasonInfo;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReasonAnalysisPresenter implements ReasonAnalysisContract.Presenter {

    private static final String USER_TAG_TYPE = "wrong_reason";

    private DataLayer.WqService mWqService;
    private WrongQuestionStatParam mWrongQuestionStatParam;
    private ReasonAnalysisContract.View mView;
    /**
     * Holds the subscription of every loadData call. unSubscribe clears it rather than
     * unsubscribing it, so later loads can still be added.
     */
    private CompositeSubscription mSubscriptions;

    public ReasonAnalysisPresenter(DataLayer dataLayer, WrongQuestionStatParam wrongQuestionStatParam,
                                   ReasonAnalysisContract.View view){
        mWqService = dataLayer.getWqService();
        mWrongQuestionStatParam = wrongQuestionStatParam;
        mView = view;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadData();
    }

    @Override
    public void unSubscribe() {
        // clear cancels running requests but leaves the composite usable. If it were unsubscribed
        // instead, subscriptions added later would be cancelled at once.
        if(mSubscriptions != null){
            mSubscriptions.clear();
        }
    }

    @Override
    public void loadData() {
         // The request runs on the io scheduler. Because observeOn comes before map, the
         // conversion and both callbacks run on the Android main thread, where view calls are
         // allowed.
         Subscription subscription = mWqService.getWqUserTags(USER_TAG_TYPE, mWrongQuestionStatParam)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .map(new Func1<List<TagCount>, CompositeReasonInfo>() {
                     {
                         if (Boolean.FALSE) {
                             System.out.println(Hack.class);
                         }
                     }

                     @Override
                     public CompositeReasonInfo call(List<TagCount> tagCounts) {
                         return WqDataConvertUtil.tagCounts2CompositeReasonInfo(tagCounts);
                     }
                 })
                 .subscribe(new Action1<CompositeReasonInfo>() {
                     {
                         if (Boolean.FALSE) {
                             System.out.println(Hack.class);
                         }
                     }

                     @Override
                     public void call(CompositeReasonInfo info) {
                         // Loading is hidden first in every outcome, and a null result or one with
                         // no pie slices counts as empty.
                         mView.setLoadingIndicator(false);
                         if(info == null){
                             mView.setEmptyViewVisible(true);
                         }else{
                             List<PieData> pieDatas = info.getPieDatas();
                             if(pieDatas == null || pieDatas.isEmpty()){
                                 mView.setEmptyViewVisible(true);
                             }else{
                                 mView.setEmptyViewVisible(false);
                                 mView.showReasonPieChart(pieDatas);
                                 // The pattern ".0" keeps one fraction digit and forces no integer
                                 // digit, so 0.5 is shown as ".5".
                                 DecimalFormat decimalFormat = new DecimalFormat(".0");
                                 String percent = decimalFormat.format(info.getMaxReasonPercent());
                                 mView.showHint(percent, info.getMaxReason());
                             }
                         }
                     }
                 }, new Action1<Throwable>() {
                     {
                         if (Boolean.FALSE) {
                             System.out.println(Hack.class);
                         }
                     }

                     @Override
                     public void call(Throwable throwable) {
                         // Errors also end loading before the view shows the failure and its retry
                         // action.
                         mView.setLoadingIndicator(false);
                         mView.showErrorIndicator(throwable);
                     }
                 });
        mSubscriptions.add(subscription);
    }
}

/*
 * Loads the wrong-question tag statistics for one component and user and pushes the outcome to the
 * view. start shows the loading view and calls loadWqStat, while pull-to-refresh calls loadWqStat
 * alone. Either way the request runs on the io scheduler and its result is delivered on the ui
 * scheduler. Each request's subscription goes into one composite, so unSubscribe can cancel every
 * pending one and the presenter can still load again afterwards. A result whose list for the
 * component is missing or empty is shown as the empty state.
 */
package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.TagType;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WqSetPresenter implements WqSetContract.Presenter {

    private static final String TAG = WqSetPresenter.class.getName();

    private final DataLayer.WqGatewayService mWqGatewayService;


    private final WqSetContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final Component mComponent;

    private final String mUserId;

    /**
     * unSubscribe empties it with clear rather than unsubscribe, so later requests can still be
     * added and run.
     */
    private CompositeSubscription mSubscriptions;


    public WqSetPresenter(DataLayer dataLayer, WqSetContract.View view,
                               BaseSchedulerProvider schedulerProvider, Component component,
                          String userId) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mComponent = component;
        mUserId = userId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadWqStat() {
        // The tag types sent with the request depend on the component. Homework asks for both
        // subject and teaching-material tags, and an unlisted component sends none.
        String[] tagTypes = new String[]{};
        switch (mComponent) {
            case HOMEWORK:
                tagTypes = new String[]{TagType.SUBJECT.getName(), TagType.TEACHING_METERIAL.getName()};
                break;
            case COURSE:
                tagTypes = new String[]{TagType.COURSE.getName()};
                break;
            case ONLINE_EXAM:
                tagTypes = new String[]{TagType.ONLINE_EXAM.getName()};
                break;
            default:
        }
        Subscription subscription = mWqGatewayService.getWrongQuestionsStat(mComponent.getName(), mUserId, tagTypes)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QuestionTags>() {
                    @Override
                    public void call(QuestionTags questionTags) {
                        // Both indicators are stopped first, since the call may come from start or
                        // from a pull to refresh.
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        if (isEmpty(questionTags, mComponent)) {
                            mView.setEmptyViewVisible(true);
                            // Passing null empties the adapter, so stale rows from an earlier load
                            // disappear.
                            mView.showWqList(null);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.showWqList(questionTags);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // The error view is shown only while the fragment is attached; otherwise
                        // the failure is only logged.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable);
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isEmpty(QuestionTags questionTags, Component component) {
        if (questionTags == null || component == null) {
            return true;
        }
        // Only the list matching the component is checked, and homework looks only at subject
        // tags. For example, a homework result with subject tags but no course tags is not empty.
        switch (component) {
            case HOMEWORK:
                List<SubjectTagStat> subjectTags = questionTags.getSubjectTags();
                if (subjectTags == null || subjectTags.isEmpty()) {
                    return true;
                }
                break;
            case COURSE:
                List<TagStat> courseTags = questionTags.getCourseTags();
                if (courseTags == null || courseTags.isEmpty()) {
                    return true;
                }
                break;
            case ONLINE_EXAM:
                List<TagStat> onlineExamTags = questionTags.getOnlineExamTags();
                if (onlineExamTags == null || onlineExamTags.isEmpty()) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    @Override
    public void start() {
        // The full loading view is shown only here; a refresh relies on the swipe spinner instead.
        mView.setLoadingIndicator(true);
        loadWqStat();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 取地区树的一级（后台线程），结果交给界面
 */
public class AreaTreePresenter extends BasePresenter<IAreaTreeView> {

    private final IActivityOperator mOperator;
    private Subscription mSubscription;

    @Inject
    public AreaTreePresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getAreaTree(final long parentAreaId) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.fromCallable(new Callable<AreaTreeNode>() {
            @Override
            public AreaTreeNode call() throws Exception {
                return mOperator.getAreaTreeNode(parentAreaId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AreaTreeNode>() {
                    @Override
                    public void call(AreaTreeNode node) {
                        if (getView() != null) {
                            getView().handleAreaTree(node);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().handleAreaTreeError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onViewDetach() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onViewDetach();
    }
}

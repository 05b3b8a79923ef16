// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 把活动限定的地区 id 换成地区名（后台线程）
 */
public class AreaPresenter extends BasePresenter<IAreaView> {

    private final IActivityOperator mOperator;
    private final IError mIError;
    private Subscription mSubscription;

    @Inject
    public AreaPresenter(IActivityOperator operator, IError error) {
        mOperator = operator;
        mIError = error;
    }

    public void getAreaNames(final List<Long> areaIds) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> names = new ArrayList<>();
                for (Long areaId : areaIds) {
                    AreaNodeList nodes = mOperator.getAreaNameByAreaId(areaId);
                    if (nodes != null && nodes.getItems() != null) {
                        for (AreaTreeNode node : nodes.getItems()) {
                            names.add(node.getAreaName());
                        }
                    }
                }
                return names;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> names) {
                        if (getView() != null) {
                            getView().handleAreaNames(names);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().handleAreaNamesError(mIError.getErrorHint(throwable));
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

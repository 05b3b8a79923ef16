/*
 * Fills the base fields of a new application form. requestPageBaseData shows the current user's id
 * at once as both proposer and presenter, then swaps in the user's name when NameCache resolves it
 * on an io thread. requestProduct shows the first product ProductDao returns. Both report on the
 * main thread, touch the view only while canOperateView allows it, and leave what is already shown
 * when they fail.
 */
package com.nd.sdp.live.core.mapply.presenter.imp;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.mapply.presenter.IApplyFormBodyContract;
import com.torsavio.smartbaseutils.uc.NameCache;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills a new application form: the current user is its proposer and, until another host is
 * picked, its presenter; the push type starts at the first one the live server offers.
 */
public class ApplyFormBodyPresenter implements IApplyFormBodyContract.Presenter {
    private IApplyFormBodyContract.View callback;
    /**
     * Created with the presenter and reused by every requestProduct call.
     */
    private ProductDao productDao = new ProductDao();

    public ApplyFormBodyPresenter(IApplyFormBodyContract.View callback) {
        this.callback = callback;
    }

    @Override
    public void requestPageBaseData() {
        // The id goes to the view before the lookup so the fields are filled at once; for user
        // 1001 both show "1001" until the name arrives.
        String uid = String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID());
        callback.setProposerName(uid);
        callback.setPresenterData(uid);
        NameCache.instance.getUserNameObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        // The lookup can finish after the page is closed, so the view is written
                        // only while it still accepts changes.
                        if (callback.canOperateView()) {
                            callback.setProposerName(name);
                            callback.setPresenterData(name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // the uid stays shown
                    }
                });
    }

    @Override
    public void requestProduct() {
        productDao.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        // Only the first product is used; a null or empty list, or a view that is
                        // gone, leaves the form unchanged.
                        if (products != null && !products.isEmpty() && callback.canOperateView()) {
                            callback.setProduct(products.get(0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // no push type: the form sends 0
                    }
                });
    }
}

/*
 * Loads the current user's shortcut setting items and hands them to a list view. loadShortcuts
 * builds an Observable that calls the shortcut service on an IO thread. That Observable flattens
 * every category into one list and delivers it on the main thread to a subscriber, which shows and
 * hides progress, reports errors and sets the list. The view and the subscription live in fields
 * inherited from BasePresenter. Each view call checks mView for null, so results that arrive when
 * no view is attached are dropped.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.base.BasePresenter;
import com.nd.setting.base.IListView;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.ShortcutInfo;
import com.nd.setting.models.services.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortcutListPresenter extends BasePresenter<IListView<SettingCategoryItem>> {

    public ShortcutListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadShortcuts(boolean ignoreCache) {
        // The subscription is stored in the inherited mSubscription field.
        mSubscription = fetchShortcutCategories(ignoreCache)
                .subscribe(createListObserver());
    }

    private Observable<List<SettingCategoryItem>> fetchShortcutCategories(final boolean ignoreCache) {
        return Observable.create(new Observable.OnSubscribe<List<SettingCategoryItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<SettingCategoryItem>> subscriber) {
                try {
                    // Blocking call, safe here only because subscribeOn moves it to the IO
                    // scheduler. The user id comes from GlobalHelper and the category key is fixed
                    // to "default".
                    ShortcutInfo shortcutInfo = ServiceFactory.INSTANCE.getShortcutService()
                            .fetchShortcutInfo(GlobalHelper.INSTANCE.getUid(), "default", ignoreCache);
                    // A null ShortcutInfo is passed on as a null list, not an empty one. Otherwise
                    // items are appended in category order, e.g. categories with 2 and 3 items
                    // give one list of 5.
                    List<SettingCategoryItem> result = null;
                    if (shortcutInfo != null) {
                        result = new ArrayList<>();
                        for (SettingCategory category : shortcutInfo.getCategories()) {
                            result.addAll(category.getItems());
                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // onError ends the stream without onCompleted, so the observer's onError must
                    // also hide the progress.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super List<SettingCategoryItem>> createListObserver() {
        return new Subscriber<List<SettingCategoryItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                if(mView != null) {
                    mView.showProgress(null);
                }
            }

            @Override
            public void onCompleted() {
                if(mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView != null) {
                    mView.error(e);
                    mView.hideProgress();
                }
            }

            @Override
            public void onNext(List<SettingCategoryItem> list) {
                renderList(list);
            }

            private void renderList(List<SettingCategoryItem> list) {
                if(mView != null) {
                    mView.setList(list);
                }
            }
        };
    }

}

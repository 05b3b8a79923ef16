/*
 * Builds the row list for a setting page on a fresh background thread per call and posts the
 * result, or the exception, to the attached view on the main thread. toItems flattens the page's
 * categories into rows and marks the first and last kept item of each category.
 */
package com.nd.setting.module.setting.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.setting.base.BasePresenter;
import com.nd.setting.base.IListView;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.setting.helper.SettingPageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a setting page off the main thread and hands its rows (a category row, then its items) to the view.
 * A guest sees only the items shown to guests.
 */
public class SettingPresenter extends BasePresenter<IListView<SettingItem>> {

    /**
     * Bound to the main looper so view calls posted through it run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void getPageSettings(final SettingPageIdentifier identifier) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SettingPage page = SettingPageHelper.INSTANCE.getSettingPage(identifier);
                    // Guest status is read once per load, on the worker thread.
                    final List<SettingItem> list = toItems(page, GlobalHelper.INSTANCE.isGuest());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been detached while loading; then the result is
                            // dropped.
                            if (mView != null) {
                                mView.setList(list);
                                mView.hideProgress();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from loading or converting the page is posted to the view's
                    // error instead of ending the thread silently.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.hideProgress();
                                mView.error(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    static List<SettingItem> toItems(SettingPage page, boolean guest) {
        List<SettingItem> list = new ArrayList<>();
        // A null page gives an empty list, not null.
        if (page == null) {
            return list;
        }
        for (SettingCategory category : page.getCategories()) {
            // The header is added before filtering, so a category whose items are all hidden from
            // guests still shows its header.
            list.add(new SettingItem(SettingItem.TYPE_SETTING_CATEGORY, category));
            SettingItem last = null;
            for (SettingCategoryItem item : category.getItems()) {
                if (guest && !item.isShowInGuest()) {
                    continue;
                }
                SettingItem settingItem = new SettingItem(SettingItem.TYPE_SETTING_ITEM, item);
                // Example: items a (hidden to guests), b, c with guest true give header, b marked
                // first, c marked last; with guest false, a is marked first.
                settingItem.setFirstItem(last == null);
                list.add(settingItem);
                last = settingItem;
            }
            if (last != null) {
                last.setLastItem(true);
            }
        }
        return list;
    }
}

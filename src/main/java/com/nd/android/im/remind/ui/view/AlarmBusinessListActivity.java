/*
 * Screen that lists alarm businesses and offers a settings entry in its menu. onCreate prepares
 * the toolbar and RecyclerView, then creates the presenter, which loads the list and hands it back
 * through loadAlarmBusinessListDataSuccess into the adapter. The menu holds two settings items.
 * Once the user has opened settings, a flag persisted per user in AlarmSpConfig under
 * ALARM_SETTING, or the static mIsSettingClicked, makes showSet hide the first item and show the
 * second. onDestroy releases the presenter and the flag-reading subscription.
 */
package com.nd.android.im.remind.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.remind.sdk.basicService.config.AlarmSpConfig;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业务列表
 */
public class AlarmBusinessListActivity extends BaseActivity implements IAlarmBusinessListPresenter.IView {

    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private AlarmBusinessListAdapter mAdapter;
    private IAlarmBusinessListPresenter mPresenter;
    private Subscription mSubscription;
    private MenuItem mMenuItem, mMenuItemSet;
    private static final String ALARM_SETTING = "ALARM_SETTING";
    /**
     * Static, so it is shared by every instance in the process: it is null until a settings item
     * is tapped, and after that it stays true; while it is null, each menu creation reads the
     * stored flag again.
     */
    private static Boolean mIsSettingClicked = null;

    private AlarmSpConfig mSpConfig;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android needs a
     * new task to start an activity from an application or service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmBusinessListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        initView();
        initData();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_business);

        mToolbar.setTitle(R.string.remind_title);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The up arrow is shown only when this activity is not embedded in a parent activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    private void initData() {
        mAdapter = new AlarmBusinessListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is attached before the presenter starts loading, so the success callback
        // always has mAdapter to fill.
        mPresenter = new AlarmBusinessListPresenter(this);
        mPresenter.getAlarmBusinessListData();
    }

    @Override
    public void loadAlarmBusinessListDataSuccess(List<IAlarmBusiness> businessList) {
        mAdapter.setDataList(businessList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadAlarmBusinessListDataFailed() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        RxJavaUtils.doUnsubscribe(mSubscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_setting, menu);
        mMenuItem = menu.findItem(R.id.im_remind_menu_setting);
        mMenuItemSet = menu.findItem(R.id.im_remind_menu_setting_set);
        // When the flag is still unknown it is read from storage asynchronously; when it is true
        // the items are swapped at once without touching storage.
        if (mIsSettingClicked == null) {
            checkSettingStatus();
        } else if (mIsSettingClicked) {
            showSet();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The null check covers onResume running before onCreateOptionsMenu has found the items;
     * mMenuItemSet is looked up in the same step as mMenuItem.
     */
    private void showSet() {
        if (mMenuItem != null) {
            mMenuItem.setVisible(false);
            mMenuItemSet.setVisible(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the swap when the screen comes back to the foreground, for example after
        // returning from the settings page opened here.
        if (mIsSettingClicked != null && mIsSettingClicked) {
            showSet();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.im_remind_menu_setting ||
                item.getItemId() == R.id.im_remind_menu_setting_set) {
            // Both settings items open the same page, then the flag is set in memory and
            // persisted.
            AppFactory.instance().getIApfPage().goPage(this, "cmp://com.nd.social.im/setting");
            mIsSettingClicked = true;
            if (mSpConfig == null) {
                // The config is keyed by the current user's id, so each account keeps its own
                // stored flag.
                mSpConfig = AlarmSpConfig.getInstance(this, UCManager.getInstance().getCurrentUserId());
            }
            // The write runs on the io scheduler, and its subscription is not stored in
            // mSubscription.
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> pSubscriber) {
                    // mSpConfig is assigned in checkSettingStatus, which runs on the first
                    // menu creation in the process, or just above when a later instance
                    // skipped that call.
                    mSpConfig.saveBoolean(ALARM_SETTING, true);
                    pSubscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the flag for the current user on the io scheduler and calls showSet on the main thread
     * only when it is true; it does not update mIsSettingClicked, so a later menu creation reads
     * storage again.
     */
    private void checkSettingStatus() {
        long uid = UCManager.getInstance().getCurrentUserId();
        mSpConfig = AlarmSpConfig.getInstance(this, uid);
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                boolean result = mSpConfig.getBoolean(ALARM_SETTING);
                pSubscriber.onNext(result);
                pSubscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // This subscription is the one passed to RxJavaUtils.doUnsubscribe in onDestroy.
        mSubscription = observable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A read failure is only logged, and the menu keeps its default item.
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onNext(Boolean pBoolean) {
                if (pBoolean) {
                    showSet();
                }
            }
        });
    }


}

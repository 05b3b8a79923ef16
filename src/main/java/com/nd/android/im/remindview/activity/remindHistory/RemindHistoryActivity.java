/*
 * Shows the delivery history of one remind, looked up by the id in the launching intent, in a list
 * the user can filter by typing. onCreate builds the views first and then starts a background
 * fetch. The fetched list is sorted by status, copied into mRemindHistories on the main thread and
 * handed to the adapter. The text watcher filters only that master copy, so a search always covers
 * the last delivered result. The subscription is kept so that onDestroy can release the fetch.
 */
package com.nd.android.im.remindview.activity.remindHistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindHistory;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RemindHistoryActivity extends BaseActivity {
    /**
     * Intent extra key that start() writes the remind id under and initData reads it back from.
     */
    public static final String KEY_REMIND_ID = "KEY_REMIND_ID";

    /**
     * Master copy of the last fetched history. The search filter reads from it and gives the
     * adapter a separate filtered list, so filtering never drops entries from the master copy.
     */
    private final List<RemindHistory> mRemindHistories = new ArrayList<>();
    private RemindHistoryAdapter mAdapter;

    private Subscription mSubscription;
    /**
     * Orders entries by the rank their status maps to in RemindRecord: WAITING 0, FAILED 1,
     * REMINDING 2, FINISHED 3, so waiting entries come first. Unknown statuses map to FAILED and
     * sort with rank 1. The subtraction stays between -3 and 3, so it cannot overflow.
     */
    private Comparator<RemindHistory> mComparator = new Comparator<RemindHistory>() {
        @Override
        public int compare(RemindHistory o1, RemindHistory o2) {
            RemindRecord type1 = RemindRecord.getType(o1.getStatus());
            RemindRecord type2 = RemindRecord.getType(o2.getStatus());

            return type1.getValue() - type2.getValue();
        }
    };

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs after each edit. An entry is kept when its uid, or else its name, contains the
        // typed text as a case-sensitive substring. For example, typing "12" keeps uid "1203" and
        // name "A12". Empty text restores the full list.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.toString().length() != 0) {
                List<RemindHistory> temp = new ArrayList<>();
                for (RemindHistory record : mRemindHistories) {
                    if (record.getUid() != null && record.getUid().contains(s.toString())) {
                        temp.add(record);
                    } else if (record.getName() != null && record.getName().contains(s.toString())) {
                        temp.add(record);
                    }
                }
                mAdapter.setData(temp);
            } else {
                // Passing the master list directly is fine, because setData copies it into the
                // adapter's own list.
                mAdapter.setData(mRemindHistories);
            }

            // Needed because setData only swaps the adapter's contents and does not tell the
            // ListView.
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_remind_activity_history);
        // initView runs first because the watcher and the fetch callback both use mAdapter, which
        // is created there.
        initView();
        initData();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.lvHistory);
        mAdapter = new RemindHistoryAdapter(this);
        listView.setAdapter(mAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.im_remind_view_history);

        EditText searchView = (EditText) findViewById(R.id.etSearch);
        searchView.addTextChangedListener(mWatcher);
    }

    private void initData() {
        // start() only launches with a non-empty id, but a launch that bypasses it may leave this
        // null.
        final String remindId = getIntent().getStringExtra(KEY_REMIND_ID);
        // The request runs on the network scheduler, and results come back on the main thread,
        // where the adapter and ListView may be touched.
        mSubscription = Observable.create(new Observable.OnSubscribe<List<RemindHistory>>() {
            @Override
            public void call(Subscriber<? super List<RemindHistory>> pSubscriber) {
                IRemindHttpService service = RemindServiceFactory.getInstance().getRemindHttpService();
                try {
                    // The sort runs here on the background thread and reorders the returned list
                    // in place, so the main thread receives it already ordered. A DaoException
                    // becomes onError.
                    List<RemindHistory> remindHistory = service.getRemindHistory(remindId);
                    Collections.sort(remindHistory, mComparator);
                    pSubscriber.onNext(remindHistory);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RemindHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the list keeps what it showed before (empty on first load)
                        // and the user sees a toast.
                        toast(R.string.im_remind_toast_get_history_faild);
                    }

                    @Override
                    public void onNext(List<RemindHistory> pRemindHistories) {
                        // A null result leaves the master copy unchanged, and the adapter's
                        // setData also ignores null, so the rows stay as they were.
                        if (pRemindHistories != null) {
                            mRemindHistories.clear();
                            mRemindHistories.addAll(pRemindHistories);
                        }
                        mAdapter.setData(pRemindHistories);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fetch subscription when the screen is destroyed.
        RxJavaUtils.doUnsubscribe(mSubscription);
    }

    /**
     * Does nothing for a null context, and shows a toast instead of opening the screen when the id
     * is null or empty. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which
     * Android needs to start an activity from outside an activity.
     */
    public static void start(Context pContext, String pRemindId) {
        if (pContext != null) {
            if (TextUtils.isEmpty(pRemindId)) {
                ToastUtils.toast(pContext, R.string.im_remind_toast_no_remind_id);
            } else {
                Intent intent = new Intent(pContext, RemindHistoryActivity.class);
                intent.putExtra(KEY_REMIND_ID, pRemindId);
                if (!(pContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                pContext.startActivity(intent);
            }
        }
    }
}

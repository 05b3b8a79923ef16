/*
 * Base page for a list of bound accounts: a subclass supplies unbindAndList and label, and this
 * class runs both loading and unbinding through one path, load. onCreate builds a ListView and
 * calls load(null) to fetch the list. A tap calls load with the tapped account, which unbinds it
 * and fetches the list again in the same background call. mAccounts and the adapter's labels are
 * filled in one loop, so a row's position is also its index in mAccounts.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the third-party accounts bound to the current user, one row an account of type A; tapping
 * one unbinds it, then the list is loaded again.
 */
public abstract class UcBoundAccountsActivity<A> extends UcBaseActivity {

    private final List<A> mAccounts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_binding_an_existing_account);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAccounts directly; this holds because both lists are
                // cleared and refilled together, so the tapped row is the account shown.
                load(mAccounts.get(position));
            }
        });
        setContentView(listView);
        load(null);
    }

    /**
     * Unbinds the given account first (when not null), then gives the bound accounts; runs off the
     * main thread.
     */
    protected abstract List<A> unbindAndList(A unbind) throws Exception;

    /**
     * The text of the account's row.
     */
    protected abstract String label(A account);

    private void load(final A unbind) {
        // Cancels delivery of a load still pending, so only the latest request updates the list
        // and an older result cannot overwrite a newer one.
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        // The subclass call runs on an io thread; results and errors come back on the main thread,
        // where the dialog and adapter may be touched.
        mSubscription = Observable.create(new Observable.OnSubscribe<List<A>>() {
            @Override
            public void call(Subscriber<? super List<A>> subscriber) {
                try {
                    subscriber.onNext(unbindAndList(unbind));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception, from the unbind or from the listing, ends in the error
                    // action: the dialog closes and a failure toast shows, while the rows already
                    // shown stay in place.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<A>>() {
                    @Override
                    public void call(List<A> accounts) {
                        dismissDialog();
                        mAccounts.clear();
                        mAdapter.clear();
                        // A null list leaves the page empty instead of failing.
                        if (accounts != null) {
                            for (A account : accounts) {
                                mAccounts.add(account);
                                mAdapter.add(label(account));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        GlobalToast.showToast(UcBoundAccountsActivity.this, R.string.uc_component_failed_to_load_data, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delivery so no callback touches the dialog or views of a destroyed
        // page.
        CommonUtils.unsubscribe(mSubscription);
        super.onDestroy();
    }
}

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
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the third-party users bound to the current user (UC before migration: the "items" of
 * getThirdUsers()); tapping one unbinds it by its "sn".
 */
public class UcThirdUsersActivity extends UcBaseActivity {

    private final List<String> mSns = new ArrayList<>();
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
                load(mSns.get(position));
            }
        });
        setContentView(listView);
        load(null);
    }

    /**
     * Unbinds the user with the given sn first (when not null), then reloads the list.
     */
    private void load(final String unbindSn) {
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        mSubscription = Observable.create(new Observable.OnSubscribe<JSONArray>() {
            @Override
            public void call(Subscriber<? super JSONArray> subscriber) {
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    if (unbindSn != null) {
                        user.unbindThirdUser(unbindSn);
                    }
                    JSONObject json = new JSONObject(user.getThirdUsers());
                    subscriber.onNext(json.optJSONArray("items"));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JSONArray>() {
                    @Override
                    public void call(JSONArray items) {
                        dismissDialog();
                        mSns.clear();
                        mAdapter.clear();
                        for (int i = 0; items != null && i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                mSns.add(item.optString("sn"));
                                mAdapter.add(item.optString("source_plat") + "  " + item.optString("nick_name"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        GlobalToast.showToast(UcThirdUsersActivity.this, R.string.uc_component_failed_to_load_data, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unsubscribe(mSubscription);
        super.onDestroy();
    }
}

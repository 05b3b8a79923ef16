/*
 * Loads one batch of favorites through FavoriteOperator on an io thread and shows a line for each
 * in a plain list. Tapping a line returns that favorite to the caller and closes the screen. The
 * result callback fills mFavorites and the adapter together on the main thread, so a list position
 * indexes the same favorite in both. The single subscription is kept so that onDestroy can cancel
 * a load that is still running.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks one of the user's favorites to send (page collection_send_page, for a result): answers
 * RESULT_OK with the favorite (extra "favorite").
 */
public class CollectionsSelectActivity extends CommonBaseCompatActivity {
    public static final String EXTRA_FAVORITE = "favorite";
    /**
     * Only one request is made, for at most this many favorites; no further pages are fetched.
     */
    private static final int PAGE_LIMIT = 50;

    /**
     * Kept in the same order as the adapter's lines, so a clicked position maps straight back to
     * its Favorite.
     */
    private final List<Favorite> mFavorites = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    /**
     * The caller gets the chosen favorite in onActivityResult under EXTRA_FAVORITE with RESULT_OK;
     * pressing back leaves the default RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CollectionsSelectActivity.class), requestCode);
    }

    /** The line a favorite shows: its title, else its text, else its content type. */
    static String describe(Favorite favorite) {
        // Example: a favorite with an empty title and content text "hi" shows "hi"; with no
        // content at all it falls through to content_type.
        if (!TextUtils.isEmpty(favorite.getTitle())) {
            return favorite.getTitle();
        }
        if (favorite.content != null && !TextUtils.isEmpty(favorite.content.text)) {
            return favorite.content.text;
        }
        return favorite.content_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_select);
        final TextView empty = (TextView) findViewById(R.id.tv_collections_empty);
        ListView listView = (ListView) findViewById(R.id.lv_collections);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_FAVORITE, mFavorites.get(position));
                // The result is set before finish() so that it is delivered when the screen
                // closes.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mSubscription = Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                try {
                    // Runs on Schedulers.io() because of subscribeOn. Any exception from the call
                    // becomes onError and ends as a toast instead of a crash.
                    subscriber.onNext(FavoriteOperator.getFavoriteList(null, 0, PAGE_LIMIT));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Favorite>>() {
            @Override
            public void call(List<Favorite> favorites) {
                // Clearing both lists first keeps mFavorites and the adapter identical even if
                // this runs again.
                mFavorites.clear();
                mAdapter.clear();
                if (favorites != null) {
                    mFavorites.addAll(favorites);
                    for (Favorite favorite : favorites) {
                        mAdapter.add(describe(favorite));
                    }
                }
                // A null or empty result shows the empty-state text; one or more favorites hide
                // it.
                empty.setVisibility(mFavorites.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsSelectActivity.this, throwable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a load still in flight so its callback never touches this destroyed screen's
        // views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

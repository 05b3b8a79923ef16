/*
 * Loads the catalogs of one source on an io thread and lists their names to choose from. In select
 * mode, the chosen catalog's id and name go back with the params extra copied unchanged. In move
 * mode, the favorite ids are parsed as longs and sent with the current and target catalog ids to
 * CollectionsHttpCom.patchCatalogTransfer. Only after that succeeds does it answer RESULT_OK with
 * the ids added, and the favorites' current catalog is left out of the list. Cancel answers
 * RESULT_CANCELED; failures show a toast and keep the screen open, and onDestroy cancels every
 * pending load and move.
 */
package com.nd.module_collections.ui.activity.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetCatalogs;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Catalog chooser (page collection_catalog_dialog_page, for a result). "select" answers the chosen
 * catalog's id and name with the page's parameters ("params", JSON); "move" moves the given
 * favorites from their catalog into the chosen one and answers RESULT_OK.
 */
public class CollectionsSelectCatalogDialogActivity extends Activity {
    /**
     * Values of KEY_ACTION; onCatalogChosen treats anything other than ACTION_MOVE, including a
     * missing action, as a select.
     */
    public static final String ACTION_SELECT = "select";
    public static final String ACTION_MOVE = "move";
    public static final String KEY_ACTION = "action";
    public static final String KEY_PARAMS = "params";
    /**
     * Used both for the incoming current catalog in move mode and for the outgoing chosen catalog
     * id in the result.
     */
    public static final String KEY_CATALOG_ID = "catalog_id";
    public static final String KEY_CATALOG_NAME = "catalog_name";
    public static final String KEY_FAVORITE_IDS = "favorite_ids";
    /**
     * One request for at most this many catalogs; no further pages are fetched.
     */
    private static final int PAGE_LIMIT = 100;

    private String mAction;
    private String mSource;
    /**
     * The favorites' current catalog; null in select mode, where the launcher sets no catalog id.
     */
    private String mSrcCatalogId;
    /**
     * Holds only the catalogs actually shown, in adapter order, so a tapped position picks the
     * right one even after skips.
     */
    private final List<Catalog> mCatalogs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * paramsJson is only carried through: it comes back unchanged in the result's KEY_PARAMS.
     */
    public static void launchActionSelect(String from, String source, String paramsJson, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CollectionsSelectCatalogDialogActivity.class);
        intent.putExtra(KEY_ACTION, ACTION_SELECT);
        intent.putExtra(CollectionsCatalogActivity.KEY_FROM, from);
        intent.putExtra(CollectionsCatalogActivity.KEY_SOURCE, source);
        intent.putExtra(KEY_PARAMS, paramsJson);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The ids are strings here, but each must parse as a long when the move runs.
     */
    public static void launchActionMove(String from, String source, String catalogId, ArrayList<String> favoriteIds,
                                        Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CollectionsSelectCatalogDialogActivity.class);
        intent.putExtra(KEY_ACTION, ACTION_MOVE);
        intent.putExtra(CollectionsCatalogActivity.KEY_FROM, from);
        intent.putExtra(CollectionsCatalogActivity.KEY_SOURCE, source);
        intent.putExtra(KEY_CATALOG_ID, catalogId);
        intent.putStringArrayListExtra(KEY_FAVORITE_IDS, favoriteIds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_select_catalog);
        setTitle(R.string.collections_select_catalog);
        mAction = getIntent().getStringExtra(KEY_ACTION);
        mSource = getIntent().getStringExtra(CollectionsCatalogActivity.KEY_SOURCE);
        mSrcCatalogId = getIntent().getStringExtra(KEY_CATALOG_ID);
        ListView listView = (ListView) findViewById(R.id.lv_catalog);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCatalogChosen(mCatalogs.get(position));
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit cancel; the caller's onActivityResult gets no catalog extras.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        loadCatalogs();
    }

    private void loadCatalogs() {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<List<Catalog>>() {
            @Override
            public void call(Subscriber<? super List<Catalog>> subscriber) {
                try {
                    // Same request as on the catalogs screen but with false as the third argument;
                    // a null result or a null items list becomes empty.
                    ResultGetCatalogs result = CollectionsHttpCom.getCatalogs(null, mSource, false, 0, PAGE_LIMIT);
                    subscriber.onNext(result == null || result.getItems() == null ? new ArrayList<Catalog>() : result.getItems());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Catalog>>() {
            @Override
            public void call(List<Catalog> catalogs) {
                mCatalogs.clear();
                mAdapter.clear();
                for (Catalog catalog : catalogs) {
                    // A move offers every catalog but the one the favorites are in.
                    if (ACTION_MOVE.equals(mAction) && TextUtils.equals(catalog.getCatalogId(), mSrcCatalogId)) {
                        continue;
                    }
                    mCatalogs.add(catalog);
                    mAdapter.add(catalog.getName());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsSelectCatalogDialogActivity.this, throwable);
            }
        }));
    }

    private void onCatalogChosen(final Catalog catalog) {
        final Intent data = new Intent();
        data.putExtra(KEY_CATALOG_ID, catalog.getCatalogId());
        data.putExtra(KEY_CATALOG_NAME, catalog.getName());
        // Select mode answers at once, without any server call.
        if (!ACTION_MOVE.equals(mAction)) {
            data.putExtra(KEY_PARAMS, getIntent().getStringExtra(KEY_PARAMS));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // A missing ids extra becomes an empty list, and the transfer is still requested.
        final ArrayList<String> favoriteIds = getIntent().getStringArrayListExtra(KEY_FAVORITE_IDS) == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra(KEY_FAVORITE_IDS);
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    List<Long> ids = new ArrayList<>();
                    // A non-numeric id throws NumberFormatException here, before any request, and
                    // ends in the error toast. Example: ["12", "7"] becomes [12, 7].
                    for (String id : favoriteIds) {
                        ids.add(Long.parseLong(id));
                    }
                    // Moves all the favorites from mSrcCatalogId to the chosen catalog in a single
                    // request.
                    CollectionsHttpCom.patchCatalogTransfer(mSrcCatalogId, catalog.getCatalogId(), ids);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                // The moved ids are added only after the server call succeeds, next to the chosen
                // catalog's id and name.
                data.putStringArrayListExtra(KEY_FAVORITE_IDS, favoriteIds);
                setResult(RESULT_OK, data);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The screen stays open on failure, so the user can pick again.
                ToastExceptionUtils.toastException(CollectionsSelectCatalogDialogActivity.this, throwable);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancels a load or move still running so that no callback finishes or toasts on a
        // destroyed screen.
        mSubscriptions.clear();
        super.onDestroy();
    }
}

/*
 * Loads the catalogs of one source from the server on an io thread, records each in
 * CatalogBadgeDao, and lists their names. A tap clears the catalog's new-item flag and opens its
 * favorites; a long press opens the rename dialog; a button opens the create dialog.
 * createNewCatalog and renameCatalog, the callbacks of the two dialog interfaces, run the server
 * change through run() and reload the list on success. mCatalogs and the adapter are refilled
 * together on the main thread, so positions match. Every subscription goes into one
 * CompositeSubscription that onDestroy clears.
 */
package com.nd.module_collections.ui.activity.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.db.dao.CatalogBadgeDao;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetCatalogs;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.widget.CreateCatalogDialog;
import com.nd.module_collections.ui.widget.RenameCatalogDialog;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The user's favorites catalogs of one source (page collection_catalog_page): opens a catalog's
 * favorites, creates a catalog, renames or deletes one (long press).
 */
public class CollectionsCatalogActivity extends CommonBaseCompatActivity
        implements CreateCatalogDialog.CallBack, RenameCatalogDialog.CallBack {
    /**
     * Package-visible, so CollectionsCatalogFavoritesActivity and
     * CollectionsSelectCatalogDialogActivity use the same extra keys.
     */
    static final String KEY_FROM = "key_from";
    static final String KEY_SOURCE = "key_source";
    static final String KEY_ORDER_BY = "key_order_by";
    /**
     * One request for at most this many catalogs; no further pages are fetched.
     */
    private static final int PAGE_LIMIT = 100;

    private String mFrom;
    private String mSource;
    private String mOrderBy;
    /**
     * Same order as the adapter's names; the click handlers index into it by list position.
     */
    private final List<Catalog> mCatalogs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    /**
     * Holds the loads and server changes in flight so that onDestroy can cancel them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * from and orderBy are not used on this screen; they are passed on to the catalog's favorites
     * screen.
     */
    public static void launch(String from, String source, String orderBy, Context context) {
        Intent intent = new Intent(context, CollectionsCatalogActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_ORDER_BY, orderBy);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_catalog);
        mFrom = getIntent().getStringExtra(KEY_FROM);
        mSource = getIntent().getStringExtra(KEY_SOURCE);
        mOrderBy = getIntent().getStringExtra(KEY_ORDER_BY);
        ListView listView = (ListView) findViewById(R.id.lv_catalog);
        mTvEmpty = (TextView) findViewById(R.id.tv_catalog_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is cleared and saved to CatalogBadgeDao on the main thread before the
                // favorites screen opens.
                Catalog catalog = mCatalogs.get(position);
                catalog.setExistNew(false);
                CatalogBadgeDao.getInstance().createOrUpdate(catalog);
                CollectionsCatalogFavoritesActivity.launch(mFrom, mSource, catalog.getCatalogId(), mOrderBy,
                        CollectionsCatalogActivity.this);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no normal click follows it.
                showRenameDialog(mCatalogs.get(position));
                return true;
            }
        });
        findViewById(R.id.tv_catalog_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCatalogDialog dialog = CreateCatalogDialog.newInstance();
                dialog.setSource(mSource);
                dialog.setCatalogList(mCatalogs);
                dialog.show(getFragmentManager(), "create_catalog");
            }
        });
        // First load; later loads follow each successful create or rename.
        loadCatalogs();
    }

    private void showRenameDialog(final Catalog catalog) {
        RenameCatalogDialog dialog = RenameCatalogDialog.newInstance();
        dialog.setSource(mSource);
        dialog.setCatalogList(mCatalogs);
        dialog.setCatalog(catalog);
        dialog.show(getFragmentManager(), "rename_catalog");
    }

    /**
     * Lets the server calls throw checked exceptions, which run() turns into onError.
     */
    private interface Action {
        void run() throws Exception;
    }

    /** Runs a change on the server, then reloads the catalogs. */
    private void run(final Action action) {
        // The action runs on an io thread. Success reloads the whole list rather than patching it;
        // failure shows a toast and leaves the list unchanged.
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    action.run();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                loadCatalogs();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsCatalogActivity.this, throwable);
            }
        }));
    }

    private void loadCatalogs() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Catalog>>() {
            @Override
            public void call(Subscriber<? super List<Catalog>> subscriber) {
                try {
                    ResultGetCatalogs result = CollectionsHttpCom.getCatalogs(null, mSource, true, 0, PAGE_LIMIT);
                    // A null result or a null items list becomes empty, which later shows the
                    // empty text.
                    List<Catalog> list = result == null || result.getItems() == null
                            ? new ArrayList<Catalog>() : result.getItems();
                    // Each loaded catalog is written to CatalogBadgeDao on the io thread, before
                    // the list is shown.
                    for (Catalog catalog : list) {
                        CatalogBadgeDao.getInstance().createOrUpdate(catalog);
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Catalog>>() {
            @Override
            public void call(List<Catalog> catalogs) {
                // The list and adapter are replaced, not appended, so each reload shows only the
                // latest server answer.
                mCatalogs.clear();
                mCatalogs.addAll(catalogs);
                mAdapter.clear();
                for (Catalog catalog : catalogs) {
                    mAdapter.add(catalog.getName());
                }
                mTvEmpty.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsCatalogActivity.this, throwable);
            }
        });
        // Added to the composite so onDestroy cancels it; every reload adds another entry.
        mSubscriptions.add(subscription);
    }

    @Override
    public void createNewCatalog(final String title) {
        run(new Action() {
            @Override
            public void run() throws Exception {
                // Only name and source are set on the new catalog before
                // CollectionsHttpCom.addCatalog.
                Catalog catalog = new Catalog();
                catalog.setName(title);
                catalog.setSource(mSource);
                CollectionsHttpCom.addCatalog(catalog);
            }
        });
    }

    @Override
    public void renameCatalog(final Catalog parentCatalog, final String name) {
        run(new Action() {
            @Override
            public void run() throws Exception {
                // A fresh Catalog carrying just the new name is sent along with the existing
                // catalog's id.
                Catalog catalog = new Catalog();
                catalog.setName(name);
                CollectionsHttpCom.editCatalog(parentCatalog.getCatalogId(), catalog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // clear() unsubscribes every load and change still running, so no callback touches the
        // views after destroy.
        mSubscriptions.clear();
        super.onDestroy();
    }
}

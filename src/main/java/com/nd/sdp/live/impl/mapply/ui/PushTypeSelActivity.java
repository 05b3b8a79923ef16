/*
 * Lets a caller pick one push type. The caller starts the page with startThisActivityForResult and
 * the current product id, and the product list loads off the main thread. The confirm button
 * returns the adapter's focused item, and the caller reads it in its own onActivityResult through
 * unzipData.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.adapter.PushTypeAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks the push type (picture quality) of a live application from those the live server offers;
 * OK hands the one marked back.
 */
public class PushTypeSelActivity extends BaseFragmentActivity {
    private static final String KEY_PID = "KEY_PID";
    private static final String KEY_RESULT = "KEY_RESULT";

    private RecyclerView rvList;
    private PushTypeAdapter adapter;

    public static void startThisActivityForResult(Activity activity, int requestCode, long pid) {
        Intent intent = new Intent(activity, PushTypeSelActivity.class);
        intent.putExtra(KEY_PID, pid);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The push type picked, null when none came back. */
    public static Product unzipData(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here, so the caller must match it first. A back press, or
        // finishing without setResult, gives RESULT_CANCELED, and this returns null.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (Product) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_select_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_push_type_title);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // This is 0 when the caller passed no pid. The adapter gets it along with the product
        // list.
        final long pid = getIntent().getLongExtra(KEY_PID, 0);
        // The load runs on an IO thread and its result is delivered on the main thread, where the
        // RecyclerView may be touched.
        new ProductDao().get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        // The adapter exists only once the list has arrived. Until then the
                        // confirm button sees it as null.
                        adapter = new PushTypeAdapter(PushTypeSelActivity.this, products, pid);
                        rvList.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load closes the page with no result set, so the caller's
                        // unzipData returns null.
                        finish();
                    }
                });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no adapter yet or nothing is focused, the page finishes without
                // setResult and the caller gets a cancel.
                if (adapter != null && adapter.getFocusItem() != null) {
                    setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, adapter.getFocusItem()));
                }
                finish();
            }
        });
    }

    @Override
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}

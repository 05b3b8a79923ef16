/*
 * Shows a four-column vertical grid of items that a PageProvider class, named in the launch
 * intent, supplies in pages through RxPageLoader. The activity keeps a loaded window, items, plus
 * offset, the position of items.get(0) in the provider's full sequence; reaching the top prepends
 * up to 100 earlier items and reaching the bottom appends later ones. The provider reports live
 * additions and removals through ItemChangeListener, and the activity places them with
 * compareItems, treating the list as ascending, or shifts offset when they fall before the window.
 */
package com.nd.module_im.im.chatImage.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.ChatRecyclerHost;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GridActivity<T> extends BaseIMCompatActivity
        implements PageProvider.GridState<T>, PageLoader.PageCallback<T>, RecyclerViewHost, ItemChangeListener<T>, ChatRecyclerHost {

    private PageProvider<T> provider;

    private RecyclerView recyclerView;

    /**
     * Every change to this list is followed by an adapter notify call with the same positions, so
     * the grid stays in step.
     */
    private List<T> items = new ArrayList<>();
    private PageLoader<T> loader;
    private GridAdapter<T> adapter;
    
    /**
     * Position of items.get(0) in the provider's whole sequence; 0 means nothing earlier is left
     * to load.
     */
    private int offset = 0;
    /**
     * Cleared for good once a forward page comes back shorter than requested; it gates bottom
     * loading and the appending of newer items.
     */
    private boolean canLoadMore = true;

    /**
     * args are merged into the same extras, so keys named provider, titleRes or offset in args
     * replace the values set here; provider.init later receives all these extras.
     */
    public static void start(Context context, Class<? extends PageProvider> provider, @StringRes int titleResId, int offset, Bundle args) {
        Intent intent = new Intent(context, GridActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("titleRes", titleResId);
        intent.putExtra("offset", offset);

        if (args != null) {
            intent.putExtras(args);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_grid);

        createProvider();
        if (provider == null) {
            Logger.e("GridActivity",  "provider is null");
            finish();
            return;
        }

        readOffset();
        setupViews();

        // The first load asks for 100 items forward from the clamped offset; onPageLoaded then
        // scrolls to the originally requested position.
        loader = new RxPageLoader<>(this, provider);
        provider.init(this, getIntent().getExtras());
        loader.loadPage(offset, 100, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (provider != null) {
            provider.release();
        }
    }

    /**
     * 读取  offset
     */
    private void readOffset() {
        offset = getIntent().getIntExtra("offset", 0);
        offset = Numbers.clamp(offset, 100);
    }

    private void createProvider() {
        // When the extra is absent this is null, and newInstance then throws a
        // NullPointerException that the catch also absorbs, leaving provider null.
        Class<? extends PageProvider> cls = (Class) getIntent().getSerializableExtra("provider");
        try {
            provider = cls.newInstance();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (provider != null) {
            provider.setState(this);
        }
    }

    /**
     *  设置 UI
     */
    private void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getIntExtra("titleRes", 0));
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_grid_content);
        // Four columns; page counts and the rounding below keep window ends on multiples of 4 so
        // rows stay whole.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GridAdapter<>(items, provider, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the top, load up to 100 items ending just before offset. Example: offset 250
                // loads from 150 with count 100; offset 30 gives off -70, so it loads from 0 with
                // count 30.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (offset != 0) {
                        int off = offset - 100;
                        int id = 100;
                        if (off < 0) {
                            id = offset;
                            off = 0;
                        }

                        loader.loadPage(off, id, false);
                    }
                } else if (!recyclerView.canScrollVertically(1) && canLoadMore) {
                    int off = offset + items.size();
                    int cnt;
                    if (off % 4 != 0) {
                        cnt = 100 + (4 - off % 4);
                    } else {
                        cnt = 100;
                    }

                    loader.loadPage(off, cnt, true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageLoaded(List<T> page, int count, boolean isNext) {
        // A short or null forward page marks the end; this runs before the empty check so an empty
        // last page also stops further loads.
        if (isNext && (page == null || page.size() < count)) {
            canLoadMore = false;
        }

        if (page == null || page.isEmpty()) {
            return;
        }

        if (isNext) {
            boolean empty = items.isEmpty();
            items.addAll(page);
            adapter.notifyItemRangeInserted(items.size() - page.size(), page.size());
            // Only on the first page: when clamping moved the start before the requested offset,
            // scroll to the row holding it; delta 10 gives position 8, the start of its row.
            if (empty) {
                int delta = getIntent().getIntExtra("offset", 0) - offset;
                if (delta > 0) {
                    int pos = (delta / 4) * 4;
                    recyclerView.scrollToPosition(pos);
                }
            }
        } else {
            // Earlier items go in front and offset moves back by their count, floored at 0.
            items.addAll(0, page);
            adapter.notifyItemRangeInserted(0, page.size());
            offset -= page.size();
            if (offset < 0) {
                offset = 0;
            }
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        ThrowableExtension.printStackTrace(e);
    }

    @Override
    public void onItemRemoved(T item) {
        if (item == null || items == null || items.isEmpty()) {
            return;
        }

        // An item after the last loaded one is outside the window and ignored; one inside is found
        // by equals and removed; one before the first shifts the window, so offset drops by one.
        if (provider.compareItems(item, items.get(items.size() - 1)) <= 0) {
            if (provider.compareItems(item, items.get(0)) >= 0) {
                int at = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).equals(item)) {
                        at = i;
                        break;
                    }
                }

                if (at != -1) {
                    items.remove(item);
                    adapter.notifyItemRemoved(at);
                }
            } else {
                offset --;
            }
        }

        // not loaded
    }

    @Override
    public void onItemAdded(T item) {
        // Nothing is placed into an empty window, and an item already present by equals is
        // ignored.
        if (item == null || items == null || items.isEmpty()) {
            return;
        }

        if (items.indexOf(item) != -1) {
            return;
        }

        // Newer than everything loaded: append only when no pages remain, otherwise a later page
        // will bring it.
        if (provider.compareItems(item, items.get(items.size() - 1)) > 0) {
            if (!canLoadMore) {
                items.add(item);
                adapter.notifyItemInserted(items.size() - 1);
            }

            return;
        }

        // Insert before the first item it does not exceed; the index is at least 1 because item is
        // after items.get(0), and a match always exists because item is not after the last.
        if (provider.compareItems(item, items.get(0)) > 0) {
            int at = 0;
            for (int i = 0; i < items.size(); i ++) {
                T t = items.get(i);
                if (provider.compareItems(item, t) <= 0) {
                    at = i;
                    break;
                }
            }

            items.add(at, item);
            adapter.notifyItemInserted(at);
            return;
        }

        // the added item is previous item
        offset ++;
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void setRecycledCount(int count) {
        // The argument is passed as the view type, and the pool keeps up to 60 recycled views of
        // that type.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(count, 60);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return canLoadMore;
    }

    @Override
    public boolean hasPreviousPage() {
        return offset != 0;
    }


}

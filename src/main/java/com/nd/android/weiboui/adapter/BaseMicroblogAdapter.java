/*
 * Backs a microblog list view. It keeps its own list of microblogs, builds each row through
 * MicroblogViewFactory by the row's view type, and applies change broadcasts to matching items.
 * Callers replace or append items and then call notifyDataSetChanged, which also passes the
 * current list to the empty-view listener. The microblog-list getters and setters forward to the
 * data methods and share one list.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博列表的适配器：每条微博一行，行的样式由 MicroblogViewFactory 按微博的类型给出；
 * 收到微博变化的广播时改动对应的那条并刷新。
 */
public class BaseMicroblogAdapter extends BaseAdapter {

    /** 列表内容变化时告知列表页，以便显示或隐藏空页面 */
    public interface EmptyViewListener {
        void updateEmptyView(List tiList);
    }

    protected final Activity activity;
    protected final ViewConfig viewConfig;
    /**
     * Owned by the adapter; getDataList and getMicroblogList both return this same list, so
     * changes callers make there show on the next notify.
     */
    private final List<MicroblogInfoExt> dataList = new ArrayList<>();
    private EmptyViewListener emptyViewListener;

    public BaseMicroblogAdapter(Activity activity, ViewConfig viewConfig) {
        this.activity = activity;
        this.viewConfig = viewConfig;
    }

    public void setEmptyViewListener(EmptyViewListener listener) {
        this.emptyViewListener = listener;
    }

    public void setData(List<MicroblogInfoExt> list) {
        if (list == dataList) {
            return; // the list's callers change getMicroblogList() in place and hand it back
        }
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        // Setting does not notify; callers must.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void addData(List<MicroblogInfoExt> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void clearData() {
        dataList.clear();
    }

    public List<MicroblogInfoExt> getDataList() {
        return dataList;
    }

    public List<MicroblogInfoExt> getMicroblogList() {
        return dataList;
    }

    public void setMicroblogList(List<MicroblogInfoExt> list) {
        setData(list);
    }

    public void appendMicroblogList(List<MicroblogInfoExt> list) {
        addData(list);
    }

    /** 最后一条微博（加载更多从它开始），列表为空时为 null */
    public MicroblogInfoExt getLastItem() {
        return dataList.isEmpty() ? null : dataList.get(dataList.size() - 1);
    }

    /** 微博变化的广播（"tweet_id" 指明哪条）：改动该条，有变化时刷新 */
    public void handleRefreshIntent(Intent intent) {
        String tweetId = intent.getStringExtra("tweet_id");
        if (tweetId == null) {
            return;
        }
        boolean changed = false;
        // Checks each item and also its repost root, since one microblog can appear both as an
        // item and as the root of other items. Every match is updated, not just the first.
        for (MicroblogInfoExt info : dataList) {
            if (tweetId.equals(info.getId())) {
                // The results are OR-ed, so one applied update is enough to refresh; with no match
                // or no change the list is not redrawn.
                changed |= MicroblogBroadcaster.applyBroadcastToMicroblog(info, intent);
            }
            MicroblogInfoExt root = info.getMicroblogRootExt();
            if (root != null && tweetId.equals(root.getId())) {
                changed |= MicroblogBroadcaster.applyBroadcastToMicroblog(root, intent);
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /** 打赏变化的广播：与微博变化一样按 "tweet_id" 改动该条 */
    public void handleRewardIntent(Intent intent) {
        handleRefreshIntent(intent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (emptyViewListener != null) {
            emptyViewListener.updateEmptyView(dataList);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MicroblogInfoExt getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The count is TYPE_FOLD + 1, so every type getMicroblogViewType returns has to lie
        // between 0 and TYPE_FOLD.
        return MicroblogViewFactory.TYPE_FOLD + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return MicroblogViewFactory.getMicroblogViewType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogViewFactory.MicroblogView row;
        // Reuses a recycled row only when its tag holds a row object. The list hands back only
        // views of the same type, so the reused row fits this item.
        if (convertView != null && convertView.getTag() instanceof MicroblogViewFactory.MicroblogView) {
            row = (MicroblogViewFactory.MicroblogView) convertView.getTag();
        } else {
            row = MicroblogViewFactory.createMicroblogView(activity, getItemViewType(position), viewConfig);
            row.getView().setTag(row);
            // A subclass that implements SelectCallback is set as the row's select handler; this
            // happens only when a row is first created.
            if (this instanceof MicroblogView.SelectCallback && row instanceof MicroblogView) {
                ((MicroblogView) row).setOnClickSelect((MicroblogView.SelectCallback) this);
            }
        }
        row.setMicroblog(getItem(position));
        return row.getView();
    }
}

/*
 * Shows the goods for one tag as a vertical list inside a ScrollView. onCreateView builds the
 * container and calls refresh. refresh fetches the first PAGE_SIZE goods for the tag and rebuilds
 * the list on success. Clicking an item opens its detail activity. Success and failure both notify
 * OnRefreshListener, so a host's refresh indicator can stop either way.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.activity.FoShiGoodsDetailActivity;
import com.nd.android.store.view.adapter.FoShiGoodsItem;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;

/**
 * 法事商品列表的一页：一个标签下的商品，点一件打开它的详情
 */
public class FoShiGoodsListFragment extends StoreBaseFragment {
    private static final String KEY_TAG_ID = "tag_id";
    /** 一次取的商品数 */
    private static final int PAGE_SIZE = 20;

    /** 一页加载完成（包括失败） */
    public interface OnRefreshListener {
        void refreshComplete();
    }

    /**
     * Set by the host. It may be null, and then completion is not reported.
     */
    private OnRefreshListener mOnRefreshListener;
    private LinearLayout mList;

    public static FoShiGoodsListFragment getInstance(long tagId) {
        FoShiGoodsListFragment fragment = new FoShiGoodsListFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        refresh();
        return scrollView;
    }

    /** 重新取本页的商品 */
    public void refresh() {
        // The tag id is read on every refresh. It falls back to 0 when the fragment has no
        // arguments.
        final long tagId = getArguments() == null ? 0 : getArguments().getLong(KEY_TAG_ID);
        postCommand(new CommandTask<GoodsSummaryList>(getActivity()) {
            @Override
            public GoodsSummaryList execute() throws Exception {
                // Always asks for offset 0, so each refresh reloads only the first page of up to
                // 20 goods.
                return ServiceFactory.INSTANCE.getGoodsService().getFoShiGoodsSummaryListByTag(tagId, 0, PAGE_SIZE);
            }
        }, new ResultCallback<GoodsSummaryList>(getActivity()) {
            @Override
            public void onSuccess(GoodsSummaryList result) {
                // Clears the old rows first, so a repeated refresh replaces the list instead of
                // appending to it.
                mList.removeAllViews();
                if (result != null && result.getItems() != null) {
                    for (GoodsSummaryInfo info : result.getItems()) {
                        FoShiGoodsItem item = new FoShiGoodsItem(getActivity());
                        item.setData(info);
                        item.setClickListener(new FoShiGoodsItem.FoShiItemClickListener() {
                            @Override
                            public void onItemClick(String goodsId) {
                                // Each row's click opens the detail page for the goods id that the
                                // row reports.
                                FoShiGoodsDetailActivity.start(getActivity(), goodsId);
                            }
                        });
                        mList.addView(item);
                    }
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.refreshComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Shows the error as a toast and keeps whatever rows were already listed.
                ToastUtils2.showError(e);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.refreshComplete();
                }
            }
        });
    }
}

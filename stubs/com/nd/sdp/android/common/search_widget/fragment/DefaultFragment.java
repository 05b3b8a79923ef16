// Stand-in for the search widget SDK's fragment package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.provider.HistorySectionProvider;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.RecommendSectionProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.section.Section;
import com.nd.sdp.android.common.search_widget.section.SectionedRecyclerViewAdapter;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 没有关键字时的默认页：搜索历史、推荐以及各模块注册的 IPageSectionProvider，按优先级从高到低排列
 */
public class DefaultFragment extends Fragment {

    /**
     * 默认页所在的界面，同时是各区块的 ISearchHandler
     */
    public interface IDefaultFragmentCallback extends ISearchHandler {
    }

    private static final String ARG_SEARCH_PORTAL = "ARG_SEARCH_PORTAL";

    public static DefaultFragment newInstance(SearchPortal searchPortal) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SEARCH_PORTAL, searchPortal);
        DefaultFragment fragment = new DefaultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final SectionedRecyclerViewAdapter mAdapter = new SectionedRecyclerViewAdapter();
    private final List<IPageSectionProvider> mProviders = new ArrayList<>();
    private final Map<IPageSectionProvider, Object> mData = new HashMap<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_default, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_widget_rv_default);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchPortal portal = getArguments() == null ? null : (SearchPortal) getArguments().getParcelable(ARG_SEARCH_PORTAL);
        String portalCode = portal == null ? null : portal.getPortalCode();

        List<IPageSectionProvider> all = new ArrayList<>();
        all.add(new HistorySectionProvider());
        all.add(new RecommendSectionProvider());
        Iterator<IPageSectionProvider> iterator = AnnotationServiceLoader.load(IPageSectionProvider.class).iterator();
        while (iterator.hasNext()) {
            all.add(iterator.next());
        }
        for (IPageSectionProvider provider : all) {
            // 没有指定入口的区块在所有入口展示
            String code = provider.getPortalCode();
            if (TextUtils.isEmpty(code) || code.equals(portalCode)) {
                mProviders.add(provider);
            }
        }
        Collections.sort(mProviders, new Comparator<IPageSectionProvider>() {
            @Override
            public int compare(IPageSectionProvider o1, IPageSectionProvider o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });

        ISearchHandler handler = (ISearchHandler) getActivity();
        for (final IPageSectionProvider provider : new ArrayList<>(mProviders)) {
            @SuppressWarnings("unchecked")
            rx.Observable<Object> observable = provider.getDataObservable(getContext(), handler);
            mSubscriptions.add(observable
                    .compose(RxUtil.<Object>applySchedulers())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object data) {
                            mData.put(provider, data);
                            refreshSections();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 取数据失败的区块不展示
                        }
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        mSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * 移除某类区块，如清空搜索历史后
     */
    public void removePageSection(Class<? extends IPageSectionProvider> clazz) {
        Iterator<IPageSectionProvider> iterator = mProviders.iterator();
        while (iterator.hasNext()) {
            IPageSectionProvider provider = iterator.next();
            if (provider.getClass() == clazz) {
                iterator.remove();
                mData.remove(provider);
            }
        }
        refreshSections();
    }

    private void refreshSections() {
        mAdapter.removeAllSections();
        ISearchHandler handler = (ISearchHandler) getActivity();
        for (IPageSectionProvider provider : mProviders) {
            if (mData.containsKey(provider)) {
                mAdapter.addSection(provider.getClass().getName(), new PageSection(provider, mData.get(provider), handler));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 一个 IPageSectionProvider 的区块，只有一项
     */
    private static class PageSection extends Section {

        private final IPageSectionProvider mProvider;
        private final Object mData;
        private final ISearchHandler mHandler;

        PageSection(IPageSectionProvider provider, Object data, ISearchHandler handler) {
            mProvider = provider;
            mData = data;
            mHandler = handler;
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return mProvider.onCreateViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            mProvider.onBindViewHolder(holder, mData, mHandler);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            mProvider.onViewRecycled(holder);
        }
    }
}

/*
 * Contract between a search results fragment, its presenter and the host screen. The host supplies
 * two keyword streams, a focus stream and a focus-clear call through ISearchFragmentCallback. The
 * view exposes a sectioned adapter, a tagged section insertion, empty and progress states, a
 * background color, and a slot for one custom view. subscribeKeyword starts the presenter's
 * listening to those streams.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.section.Section;
import com.nd.sdp.android.common.search_widget.section.SectionedRecyclerViewAdapter;

import rx.Observable;

/**
 * 搜索结果 Fragment 的 Presenter
 */
public interface IBaseSearchFragmentPresenter extends IPresenter {

    /**
     * 开始监听搜索关键字
     */
    void subscribeKeyword();

    /**
     * 搜索结果 Fragment 所在界面提供的关键字与焦点
     */
    interface ISearchFragmentCallback {

        Observable<String> getInstantSearchString();

        Observable<String> getFireSearchString();

        Observable<Boolean> getSearchViewFocus();

        void onSearchViewFocusClear();
    }

    interface IView extends IPresenter.IView {

        ISearchFragmentCallback getSearchFragmentCallback();

        SectionedRecyclerViewAdapter getSectionAdapter();

        void addSection(String tag, Section section);

        void notifyDataSetChanged();

        void setRecycleViewBackground(int colorResId);

        void showEmptyView(String keyword);

        void hideEmptyView();

        void showProgressBar();

        void hideProgressBar();

        void showCustomView(View view);

        void removeCustomView();
    }
}

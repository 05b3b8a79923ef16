/*
 * Declares the contract between a tag filter presenter and its view. The presenter loads the tag
 * dimensions and turns the filter's chosen results into org, node and user tag id lists. It then
 * hands those lists, with a keyword, to the view so the view reloads the tree root.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.util.LongSparseArray;

import com.nd.android.im.orgtree_ui.bean.TagDimensionInternal;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.List;

/** Loads the org tags and turns the tags chosen in the filter into the tree's tag lists. */
public interface ITagPresenter {
    void loadTag();

    void loadTagOrgTreeByFilterResultList(List<SingleFilterResult> filterResultList);

    List<Long> getUserTags();

    List<Long> getNodeTags();

    List<Long> getOrgTags();

    void clear();

    boolean isHasTags();

    void quit();

    interface IView {
        /**
         * Variant without org tags; the overload below also passes org-level tag ids.
         */
        void loadRootByTags(List<Long> nodeTags, List<Long> userTags, String keyword);

        void loadRootByTags(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, String keyword);

        void onLoadTagSucs(LongSparseArray<TagDimensionInternal> tagGroupInfo);

        void onLoadTagFaild(Throwable e);
    }
}

/*
 * Loads tag dimensions and tags on an IO thread, groups each tag under its dimension and hands the
 * grouped result to the view on the main thread. While grouping, it also fills mTagInternals, a
 * map from tag id to tag. When filter results arrive, each selected id is looked up in that map
 * and sorted into the org, node or user list by tag type, and its name is added to a tip string
 * before the view is asked to load roots by those tags. loadTag must have built the map before
 * filtering, and quit unsubscribes the load and drops the view.
 */
package com.nd.android.im.orgtree_ui.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.LongSparseArray;

import com.nd.android.im.orgtree_ui.bean.TagDimensionInternal;
import com.nd.android.im.orgtree_ui.bean.TagInternal;
import com.nd.android.im.orgtree_ui.presenter.ITagPresenter;
import com.nd.android.im.orgtree_ui.util.OrgTagUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description :人员标签
 */

public class TagPresenter implements ITagPresenter {
    private static final String TAG = TagPresenter.class.getSimpleName();

    private ITagPresenter.IView mView;
    private Subscription mLoadTagSub;

    //按标签搜索的组织
    private List<Long> mUserTags = new ArrayList<>();
    private List<Long> mNodeTags = new ArrayList<>();
    private List<Long> mOrgTags = new ArrayList<>();

    /**
     * Tag id to tag lookup. It is built on the IO thread by getTagGroup and read by
     * loadTagOrgTreeByFilterResultList, and it stays null until the first load finds both
     * dimensions and tags.
     */
    private LongSparseArray<TagInternal> mTagInternals;

    public TagPresenter(ITagPresenter.IView view) {
        this.mView = view;
    }

    @Override
    public void loadTag() {
        // A call while a load runs does nothing. mLoadTagSub is reset when the load ends, so a
        // later call loads again.
        if (mLoadTagSub == null) {

            mLoadTagSub = Observable.create(new Observable.OnSubscribe<LongSparseArray<TagDimensionInternal>>() {
                @Override
                public void call(Subscriber<? super LongSparseArray<TagDimensionInternal>> subscriber) {
                    try {
                        subscriber.onNext(getTagGroup());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).onTerminateDetach().filter(new Func1<LongSparseArray<TagDimensionInternal>, Boolean>() {
                @Override
                public Boolean call(LongSparseArray<TagDimensionInternal> tagGroupInfo) {
                    return tagGroupInfo != null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LongSparseArray<TagDimensionInternal>>() {
                        @Override
                        public void onCompleted() {
                            mLoadTagSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mLoadTagSub = null;
                            mView.onLoadTagFaild(e);
                        }

                        @Override
                        public void onNext(LongSparseArray<TagDimensionInternal> tagDimensionInternals) {
                            mView.onLoadTagSucs(tagDimensionInternals);
                        }
                    });

        }
    }

    /**
     * Returns null, leaving mTagInternals untouched, when there are no dimensions or no tags.
     * Otherwise it returns dimensions keyed by dimension id, each holding its tags.
     */
    private LongSparseArray<TagDimensionInternal> getTagGroup() throws Exception {

        LongSparseArray<TagDimensionInternal> tagDimensionInternals = null;

        List<InstTagDimension> tagGroups = OrgTagUtil.getInstTagDimensions();
        if (CollectionUtils.isEmpty(tagGroups)) {
            return tagDimensionInternals;
        }

        List<? extends InstTag> tags = OrgTagUtil.getInstTags();
        if (CollectionUtils.isEmpty(tags)) {
            return tagDimensionInternals;
        }

        // The map is reused and cleared so that tags from an earlier load do not linger.
        if (mTagInternals == null) {
            mTagInternals = new LongSparseArray<>();
        } else {
            mTagInternals.clear();
        }

        tagDimensionInternals = new LongSparseArray<>();

        for (InstTagDimension group : tagGroups) {
            if (group != null) {
                TagDimensionInternal tagDimensionInternal = new TagDimensionInternal();
                tagDimensionInternal.setInstTagDimension(group);
                // If two dimensions share an id, the later one replaces the earlier in the map.
                tagDimensionInternals.append(group.getTagDimensionId(), tagDimensionInternal);
            }
        }

        for (InstTag tag : tags) {
            if (tag != null) {
                long groupId = tag.getTagDimensionId();
                TagDimensionInternal tagDimensionInternal = tagDimensionInternals.get(groupId);
                // A tag whose dimension id matches no dimension is dropped and kept out of
                // mTagInternals, so a later filter on that id logs and skips it.
                if (tagDimensionInternal != null) {
                    TagInternal tagInternal = new TagInternal(tag.getTagId(), tag.getType(), tag.getTagName(),
                            groupId);
                    tagDimensionInternal.addTag(tagInternal);

                    mTagInternals.append(tag.getTagId(), tagInternal);
                }
            }
        }


        return tagDimensionInternals;
    }

    @Override
    public void loadTagOrgTreeByFilterResultList(List<SingleFilterResult> filterResultList) {
        // The lists are cleared first, so they stay empty if the view type check below returns
        // early.
        mUserTags.clear();
        mNodeTags.clear();
        mOrgTags.clear();

        Context context = null;

        if (mView instanceof Activity) {
            context = (Context) mView;
        } else if (mView instanceof Fragment) {
            Fragment fragment = (Fragment) mView;
            context = fragment.getContext();
        } else {
            Log.w(TAG, "mView is error!!!");
            return;
        }

        // tipLength marks where the tip ends, so the code can tell later whether any tag name was
        // appended.
        StringBuilder sbName = new StringBuilder(context.getString(R.string.orgtree_filter_tag_tip));
        int tipLength = sbName.length();
        for (SingleFilterResult filterResult : filterResultList) {
            List<String> values = filterResult.getValueList();
            for (String value : values) {
                // A value that is not a decimal long makes parseLong throw, which ends the whole
                // call before the view is notified.
                long tagId = Long.parseLong(value);
                TagInternal tagInternal = mTagInternals.get(tagId);

                if (tagInternal == null) {
                    Log.e(TAG, "tagInternal is null!");
                    continue;
                }

                int tagType = tagInternal.getType();
                // Type 0 goes to the org list, 1 to the node list and 2 to the user list. Any
                // other type is skipped without adding its name.
                if (tagType == 1) {
                    mNodeTags.add(tagId);
                } else if (tagType == 0) {
                    mOrgTags.add(tagId);
                } else if (tagType == 2) {
                    mUserTags.add(tagId);
                } else {
                    Log.e(TAG, "tagtype is error!");
                    continue;
                }
                String tempName = OrgTagUtil.getNameFromGlobelNames(tagInternal.getGloableDisplayName(),
                        tagInternal.getName());
                sbName.append(tempName).append(",");
            }
        }

        // With tags named A and B, sbName is the tip followed by "A,B,", and the trailing comma is
        // cut to leave the tip followed by "A,B". With no match, only the tip is passed.
        mView.loadRootByTags(mOrgTags, mNodeTags, mUserTags, sbName.length() > tipLength ? sbName.substring(0,
                sbName.length() - 1) : sbName.toString());
    }

    @Override
    public List<Long> getUserTags() {
        return mUserTags;
    }

    @Override
    public List<Long> getNodeTags() {
        return mNodeTags;
    }

    @Override
    public List<Long> getOrgTags() {
        return mOrgTags;
    }

    @Override
    public void clear() {
        mOrgTags.clear();
        mUserTags.clear();
        mNodeTags.clear();
    }

    @Override
    public boolean isHasTags() {
        // True when at least one of the three lists holds an id.
        return !CollectionUtils.isEmpty(mOrgTags) || !CollectionUtils.isEmpty(mNodeTags) || !CollectionUtils
                .isEmpty(mUserTags);
    }

    @Override
    public void quit() {
        // Unsubscribing stops any pending callbacks, which would otherwise reach mView after it is
        // set to null.
        if (mLoadTagSub != null) {
            mLoadTagSub.unsubscribe();
        }

        mView = null;
    }


}

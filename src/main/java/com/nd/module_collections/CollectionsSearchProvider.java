/*
 * Plugs favourites into a shared search widget. It supplies the network query for one page of
 * keyword results, maps each favourite's content type to a view type, creates the matching row
 * holder and binds rows with the keyword. getSearchObservable stores the latest keyword in
 * mKeyword, and onBindViewHolder later passes that keyword to every holder, so rows are bound with
 * whichever keyword was most recently requested. Recycled holders that extend RvItemBase get their
 * own cleanup hook.
 */
package com.nd.module_collections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.widget.RvItem.RvItemAudio;
import com.nd.module_collections.ui.widget.RvItem.RvItemBase;
import com.nd.module_collections.ui.widget.RvItem.RvItemFile;
import com.nd.module_collections.ui.widget.RvItem.RvItemImage;
import com.nd.module_collections.ui.widget.RvItem.RvItemLink;
import com.nd.module_collections.ui.widget.RvItem.RvItemRichText;
import com.nd.module_collections.ui.widget.RvItem.RvItemText;
import com.nd.module_collections.ui.widget.RvItem.RvItemVideo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 跨服务搜索Provider
 */

public class CollectionsSearchProvider implements ISearchProvider<Favorite> {
    public static final String COLLECTION_SEARCH_PROVIDER_SOURCE_CODE = "im-collection";
    private static final String TAG = "CollectionsSearchProvider";
    /**
     * Last keyword passed to getSearchObservable; onBindViewHolder reads it when binding rows.
     */
    private String mKeyword;

    public CollectionsSearchProvider() {
    }

    @Override
    public String getSearchSourceCode() {
        return COLLECTION_SEARCH_PROVIDER_SOURCE_CODE;
    }

    @Override
    public Observable<List<Favorite>> getSearchObservable(ISearchCondition condition) {
        // The query uses this local value, not the mKeyword field, so a later search cannot
        // change which keyword a delayed subscription uses.
        final String keyword = condition.getKeyword();
        // Kept only for binding rows; the query below uses the captured local values.
        mKeyword = keyword;
        final int offset = condition.getOffset();
        final int count = condition.getCount();

        // The returned Observable does nothing until subscribed and sets no scheduler, so the
        // request runs on whatever thread the subscriber chooses, and each subscription repeats
        // the request.
        return Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                List<Favorite> list;
                try {
                    // offset and count are passed straight from the search condition, so the
                    // widget controls paging.
                    list = FavoriteOperator.getFavoriteList(keyword, offset, count);
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Log.e(TAG, "getSearchObservable ResourceException", e);
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.collections_list;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.collections_see_more;
    }

    @Override
    public int getItemViewType(Favorite item) {
        // Each case returns the constant's own getValue, so onCreateViewHolder can recover the
        // enum with ContentType.getType. A type without a case here yields 0.
        int contentTypeValue = 0;
        ContentType type = ContentType.getTypeByString(item.content_type);
        switch (type) {
            case TEXT:
                contentTypeValue = ContentType.TEXT.getValue();
                break;
            case RICHTEXT:
                contentTypeValue = ContentType.RICHTEXT.getValue();
                break;
            case LINK:
                contentTypeValue = ContentType.LINK.getValue();
                break;
            case IMAGE:
                contentTypeValue = ContentType.IMAGE.getValue();
                break;
            case AUDIO:
                contentTypeValue = ContentType.AUDIO.getValue();
                break;
            case FILE:
                contentTypeValue = ContentType.FILE.getValue();
                break;
            case VIDEO:
                contentTypeValue = ContentType.VIDEO.getValue();
                break;
            default:
                break;
        }
        return contentTypeValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder vh = null;

        // viewType is the value produced by getItemViewType. A type with no case below leaves vh
        // null, and the method returns it as is.
        ContentType type = ContentType.getType(viewType);
        switch (type) {
            case TEXT: {
                // Each case inflates a row layout for search results with attachToRoot false,
                // because RecyclerView attaches the row view itself.
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_text_for_content_search, parent, false);
                vh = new RvItemText(context, view);
            }
            break;
            case RICHTEXT: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_rich_text_for_content_search, parent, false);
                vh = new RvItemRichText(context, view);
            }
            break;
            case LINK: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_link_for_content_search, parent, false);
                vh = new RvItemLink(context, view);
            }
            break;
            case IMAGE: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_image_for_content_search, parent, false);
                vh = new RvItemImage(context, view);
            }
            break;
            case AUDIO: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_voice_for_content_search, parent, false);
                vh = new RvItemAudio(context, view);
            }
            break;
            case FILE: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_file_for_content_search, parent, false);
                vh = new RvItemFile(context, view);
            }
            break;
            case VIDEO: {
                View view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_video_for_content_search, parent, false);
                vh = new RvItemVideo(context, view);
            }
            break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Favorite item) {
        // Dispatches on the holder's class rather than on a view type; each setData receives the
        // keyword stored by the latest getSearchObservable call.
        if (holder instanceof RvItemText) {
            ((RvItemText) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemRichText) {
            ((RvItemRichText) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemLink) {
            ((RvItemLink) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemImage) {
            ((RvItemImage) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemAudio) {
            ((RvItemAudio) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemFile) {
            ((RvItemFile) holder).setData(item, mKeyword);
        } else if (holder instanceof RvItemVideo) {
            ((RvItemVideo) holder).setData(item, mKeyword);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets any holder built on RvItemBase run its own cleanup when RecyclerView recycles it.
        if (holder instanceof RvItemBase) {
            ((RvItemBase) holder).onViewRecycled();
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // Returning null supplies no custom view for an empty result.
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Declares the search as network-backed, which matches the server query made in
        // getSearchObservable.
        return SearchMode.NET;
    }


    /**
     * The provider holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}

/*
 * Serves activity search results to the shared search widget. When the observable is subscribed,
 * it builds an ActSearchParams from the search condition, fetches a page through ActSearchDao and
 * emits that result list. Each result is bound into a row showing the poster, name, applied count
 * and status. A click on a row opens ActDetailActivity with the activity id that was stored as the
 * row's view tag during binding. The keyword of the latest request is kept in mKeyWord, and
 * binding reads it, so rows are always drawn against the most recent search rather than the one
 * that produced them.
 */
package com.nd.sdf.activityui.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.social3.activitypro.listener.ISearchItemClickListener;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.entiprise.activity.sdk.search.ActSearchDao;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResult;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动搜索
 */
@Keep
public class ActivitySearchProvider implements ISearchProvider<ActSearchResult>, ISearchItemClickListener{

    private static final String TAG = "ActivitySearchProvider";

    /**
     * Written by getSearchObservable when the observable is built, not when it is subscribed, and
     * read by onBindViewHolder for the name display.
     */
    private String mKeyWord;

    @Override
    public String getSearchSourceCode() {
        return "social_activity";
    }

    @Override
    public Observable<List<ActSearchResult>> getSearchObservable(final ISearchCondition iSearchCondition) {

        // Stored before any subscription, so a later request replaces the keyword used by rows
        // that are already on screen.
        mKeyWord = iSearchCondition.getKeyword();

        // Nothing is fetched until subscription. The DAO call then runs on the subscribing thread
        // and repeats for every new subscriber.
        return Observable.create(new Observable.OnSubscribe<List<ActSearchResult>>() {

            @Override
            public void call(Subscriber<? super List<ActSearchResult>> subscriber) {

                ActSearchResultList tActSearchResultList;
                try {
                    ActSearchParams tActSearchParams = new ActSearchParams();
                    // The keyword is percent-encoded with Uri.encode before it is put into the
                    // request.
                    tActSearchParams.setKeyWord(Uri.encode(iSearchCondition.getKeyword(), "UTF-8"));
                    // Limit and offset come straight from the condition, so the widget controls
                    // paging; for example, count 20 and offset 40 requests the third page of 20.
                    tActSearchParams.setLimit(iSearchCondition.getCount());
                    tActSearchParams.setOffset(iSearchCondition.getOffset());
                    tActSearchParams.setScope_id("");
                    tActSearchParams.setScope_type("");

                    ActSearchDao actSearchDao = new ActSearchDao(tActSearchParams);

                    tActSearchResultList = actSearchDao.get();

                    // A null response or a null list emits no onNext, but the finally block still
                    // completes the stream, so the subscriber sees an empty search.
                    if (tActSearchResultList == null || tActSearchResultList.getSearchResultList() == null){
                        return;
                    }

                    subscriber.onNext(tActSearchResultList.getSearchResultList());

                } catch (DaoException e) {
                    // Only DaoException is handled here; it is logged and passed to the subscriber
                    // as onError.
                    Log.e(TAG, "getSearchObservable error, " + e);
                    subscriber.onError(e);
                }finally {
                    // Runs on every path, including the early return above.
                    subscriber.onCompleted();
                }
            }
        });
    }

    @StringRes
    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_search_title;
    }

    @StringRes
    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_search_bottom_title;
    }

    @Override
    public int getItemViewType(ActSearchResult actSearchResult) {
        // Only one row type exists, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.act_activity_search_item, parent, false);

        return new ActivityItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ActSearchResult item) {

        Context tContext = holder.itemView.getContext();
        // The cast relies on onCreateViewHolder creating only ActivityItemViewHolder instances.
        ActivityItemViewHolder vh = (ActivityItemViewHolder) holder;

        // Uses the overload without an image size. The failure drawable is shown when loading
        // fails, and the default drawable is shown while loading or when there is no poster.
        ActImageLoaderUtils.displayImageByDentryId(vh.mIvPoster,item.getActivityModule().getPoster(),
                R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);

        // Passes the current mKeyWord and color3 along with the name, so the title depends on the
        // latest search keyword.
        UiUtil.getSearchActivityName(vh.mTvTitle, item.getActivityModule().getName(), mKeyWord,
                tContext.getResources().getColor(R.color.color3));

        // The apply count is formatted into the act_search_applied_count string resource.
        vh.mTvAppliedCount.setText(tContext.getResources().getString(
                R.string.act_search_applied_count, item.getActivityModule().getApply_num()));

        UiUtil.handleAtyStatus(vh.mTvStatus, item.getActivityModule().getStatus());

        // Holders are reused, so the tag must be reset on every bind; the click handler reads it
        // back as the activity id.
        holder.itemView.setTag(item.getActivityModule().getActivityId());

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        //item回收，作资源回收处理，如果需要
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    /**
     * Caches the four row views once per holder and handles clicks on the whole row.
     */
    private class ActivityItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView mIvPoster;
        private TextView mTvTitle;
        private TextView mTvAppliedCount;
        private TextView mTvStatus;

        ActivityItemViewHolder(View itemView) {
            super(itemView);

            mIvPoster = (ImageView) itemView.findViewById(R.id.iv_search_act_poster);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvAppliedCount = (TextView) itemView.findViewById(R.id.tv_search_apply_count);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_search_status);
            // The listener is attached once at creation; the tag set during binding tells it which
            // activity the row currently shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick(view.getContext(), (String)view.getTag());
        }
    }

    /**
     * Opens the detail screen, passing the id under the "ACTIVITY_ID" extra.
     */
    private void gotoActivityDetail(Context context, String activityId){
        Intent tMsgIntent = new Intent();
        tMsgIntent.setClass(context, ActDetailActivity.class);
        tMsgIntent.putExtra("ACTIVITY_ID", activityId);
        context.startActivity(tMsgIntent);
    }

    @Override
    public void onDestroy() {
        //SearchWidget销毁,作资源释放处理，如果需要
    }

    /**
     * Both the row click and the ISearchItemClickListener callback end here.
     */
    @Override
    public void onItemClick(Context context, String id) {
        gotoActivityDetail(context, id);
    }
}

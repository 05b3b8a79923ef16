/*
 * Adapts activity search to a shared search widget by turning a search condition into an RxJava
 * Observable that fetches matching activities over the network through ActSearchDao. It also
 * builds and binds the result rows. The keyword from the most recent getSearchObservable call is
 * kept in mKeyWord and later used by onBindViewHolder to highlight matches in each title. Each row
 * stores its activity id as the view tag, so a tap goes through SearchItemViewHolder.onClick to
 * onItemClick, which opens the activity detail screen.
 */
package com.nd.sdp.social3.activitypro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.listener.ISearchItemClickListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.http.dao.ActSearchDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.CSHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动搜索数据提供类
 */
public class ActSearchProvider implements ISearchProvider<ActivityEntity>, ISearchItemClickListener {
    private static final String TAG = "ActSearchProvider";

    /**
     * Written when an Observable is built, not when it is subscribed, and read on every bind, so
     * rows are highlighted with whatever keyword was searched last.
     */
    private String mKeyWord;
    /**
     * Created from the first parent passed to onCreateViewHolder and reused for all later rows.
     */
    private LayoutInflater mLayoutInflater;
    private static final String SEARCH_PROVIDER_KEY = "social_activity";

    //必须实现，唯一标识
    @Override
    public String getSearchSourceCode() {
        return SEARCH_PROVIDER_KEY;
    }

    //必须实现，用于提供搜索结果
    @Override
    public Observable<List<ActivityEntity>> getSearchObservable(final ISearchCondition searchCondition) {
        mKeyWord = searchCondition.getKeyword();
        Bundle bundle = searchCondition.getExtraParams();
        // Stays an empty string only when there is no extras bundle; a bundle without the
        // "bizContextId" key makes getString return null instead.
        String temp = "";
        if (bundle != null) {
            temp = bundle.getString("bizContextId");
        }
        final String bizContextId = temp;
        // The DAO request runs only when the Observable is subscribed, on the subscriber's thread
        // or scheduler, not while this method runs.
        return Observable.create(new Observable.OnSubscribe<List<ActivityEntity>>() {
            @Override
            public void call(Subscriber<? super List<ActivityEntity>> subscriber) {
                try {
                    //实现活动搜索逻辑
                    ActSearchParam params = new ActSearchParam();
                    // Reads the keyword again from the condition rather than using mKeyWord, so
                    // this request keeps its own keyword even if another search starts before it
                    // is subscribed.
                    params.setKeyWord(Uri.encode(searchCondition.getKeyword(), "UTF-8"));

                    // Count and offset come straight from the widget, which pages results by
                    // asking for the next offset.
                    params.setLimit(searchCondition.getCount());
                    params.setOffset(searchCondition.getOffset());
                    params.setScope_id("");
                    params.setScope_type("");
                    List<ActivityEntity> resultList = new ActSearchDao(params).get(bizContextId);
                    // A null list emits no onNext, so the widget sees an empty result followed by
                    // completion.
                    if (resultList != null) {
                        subscriber.onNext(resultList);
                    }
                } catch (DaoException e) {
                    Log.e(TAG, "getSearchObservable error, " + e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    //必须实现，用于设置搜索结果header显示的文字描述
    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_search_title;
    }

    //必须实现，用于设置搜索结果footer显示的文字描述
    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_search_bottom_title;
    }

    //必须实现，表示该搜索数据提供商的搜索模式
    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    //必须实现，表示该item的显示view类型
    @Override
    public int getItemViewType(ActivityEntity data) {
        return 0;
    }

    //必须实现，表示该item的显示view，可以使用layoutInflater方式，也可以使用LinearLayout addView(view)方式
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Lazily created so the inflater is tied to a real Context, which this provider does not
        // have until a parent view exists.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = mLayoutInflater.inflate(R.layout.act_item_provider_search, parent, false);
        return new SearchItemViewHolder(itemView);
    }

    //必须实现，表示该item的显示view绑定的数据，用户必须将data绑定到自定义的显示view上（也就是onCreateViewHolder生成的view）
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ActivityEntity data) {
        // Safe only because onCreateViewHolder always returns a SearchItemViewHolder for the
        // single view type 0.
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder)holder;
        ImageUtil.displayImageByDentryId(data.getPoster(), itemViewHolder.mIvPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        itemViewHolder.mTvStatus.setStatus(data.getActStatus());
        // Matches in the title are colored for the keyword stored by the latest
        // getSearchObservable call.
        setSearchActivityName(itemViewHolder.mTvTitle, data.getName(), mKeyWord);
        String applyStr = itemViewHolder.itemView.getResources().getString(R.string.act_search_applied_count, 2);
        itemViewHolder.mTvAppliedCount.setText(applyStr);
        // The id stored here is what SearchItemViewHolder.onClick reads back to open the detail
        // screen.
        itemViewHolder.itemView.setTag(data.getId());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    // 无结果时不提供额外的view
    @Override
    public View getSearchNoneView(ViewGroup parent, String key) {
        // Returning null means no custom view is provided for an empty result.
        return null;
    }

    @Override
    public void onDestroy() {
    }

    //这是用于点击展开后，每个item点击回调实现（必须ISearchItemClickListener）
    @Override
    public void onItemClick(Context context, String activityId) {
        // The first argument is passed as an empty string; only the activity id identifies what to
        // open.
        ActivityDetailActivity.startActivityDetail(context, "", activityId);
    }

    /**
     * Finds the row's child views once, when the row is created, and routes taps on the whole row
     * back to the provider's onItemClick.
     */
    private class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mIvPoster;
        private TextView mTvTitle;
        private TextView mTvAppliedCount;
        private StatusView mTvStatus;

        private SearchItemViewHolder(View itemView) {
            super(itemView);
            mIvPoster = (ImageView)itemView.findViewById(R.id.iv_search_act_poster);
            mTvTitle = (TextView)itemView.findViewById(R.id.tv_search_name);
            mTvAppliedCount = (TextView)itemView.findViewById(R.id.tv_search_apply_count);
            mTvStatus = (StatusView)itemView.findViewById(R.id.tv_search_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is read at click time, so a recycled row opens whichever activity it was
            // last bound to.
            ActSearchProvider.this.onItemClick(v.getContext(), (String)v.getTag());
        }
    }

    @SuppressLint("PrivateResource")
    private void setSearchActivityName(TextView textView, String fullName, String searchedText) {
        // Does nothing when the name is empty or there is no TextView, which leaves the old text
        // on a recycled row.
        if (!TextUtils.isEmpty(fullName) && textView != null) {
            if (TextUtils.isEmpty(searchedText)) {
                textView.setText(fullName);
            } else {
                SpannableString spannableFullName = new SpannableString(fullName);
                // The match is case-sensitive, because it uses plain String.indexOf.
                int startIndex = fullName.indexOf(searchedText);
                int searchTextLength = searchedText.length();
                if (startIndex > -1) {
                    // For example, with name "abcab" and keyword "ab", spans cover [0,2) and
                    // [3,5), then indexOf from 5 returns -1 and the loop ends.
                    while (startIndex > -1 && startIndex < fullName.length()) {
                        spannableFullName.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.color3)), startIndex, startIndex + searchTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The next search starts after the end of the current match, so
                        // overlapping matches are skipped and the loop always moves forward.
                        startIndex = fullName.indexOf(searchedText, startIndex + searchTextLength);
                    }
                }
                textView.setText(spannableFullName);
            }
        }
    }
}

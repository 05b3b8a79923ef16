/*
 * Runs the network search over microblog posts and renders each hit as a row with an optional
 * thumbnail, highlighted content, author name and relative time. getSearchObservable stores the
 * keyword and returns an Observable. On subscription it passes the condition's keyword, count and
 * offset to the search service and emits the result items once. bindResultItem fills a row:
 * loadImage decides whether the icon shows, which sets the width left for content and name. The
 * content is then filtered and highlighted, and setNickName fills in the author name
 * asynchronously. Clicking a row opens the post's detail by id and category.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.DisplayUtil2;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

public class WeiboSearchProvider implements ISearchProvider<MicroblogsSearchResultItems> {

    private final static String TAG = WeiboSearchProvider.class.getSimpleName();

    /**
     * Keyword of the most recent search. highlightKeyword reads it at bind time; it is not
     * captured per request.
     */
    private String keyword;

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition searchCondition) {
        keyword = searchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                try {
                    // The keyword is read again from the condition rather than the field. Count
                    // and offset come straight from the condition, so paging is left to the
                    // caller.
                    MicroblogSearchList microblogSearchList = MicroblogManager.INSTANCE.getMicroBlogService().searchMicroblogList(searchCondition.getKeyword(),
                            true, searchCondition.getCount(), searchCondition.getOffset(),false);
                    subscriber.onNext(microblogSearchList.getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
                // This runs only after a successful fetch.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    @Override
    public int getItemViewType(MicroblogsSearchResultItems data) {
        return getResultViewType(data);
    }

    /**
     * Every result uses view type 0, matching the single holder created by onCreateViewHolder.
     */
    public int getResultViewType(MicroblogsSearchResultItems data) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent, false);
        return new WeiboItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems data) {
        bindResultItem(holder, data);
    }

    public void bindResultItem(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems data) {
        // Results without a MicroblogInfo are skipped, and the holder keeps its previous content.
        if (data == null || data.getMicroblogInfo() == null) {
            return;
        }
        Context context = AppFactory.instance().getApplicationContext();
        MicroblogInfo microblogInfo = data.getMicroblogInfo();
        WeiboItemViewHolder weiboItemViewHolder = (WeiboItemViewHolder) holder;
        // Id and category are stored on the holder for its click listener, and they change on
        // every bind.
        weiboItemViewHolder.setWeiboId(microblogInfo.getId());
        weiboItemViewHolder.setCategory(microblogInfo.getCategory());
        // loadImage must run before getContentWidth, because the width depends on whether
        // loadImage left the icon GONE.
        loadImage(microblogInfo, weiboItemViewHolder.iconView);
        int maxContentWidth = getContentWidth(context, weiboItemViewHolder.iconView.getVisibility() == View.GONE);
        // Twice maxContentWidth is passed as the space allowance. The post text comes from
        // getDisplayContent with showImg false, so the @-only filter is not applied.
        String highlightContent = SearchUtil.getFilterRichText(
                weiboItemViewHolder.contentView,
                maxContentWidth * 2,
                getDisplayContent(microblogInfo, false),
                keyword);
        int weiboPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.weibo_search_result_padding);

        String timeStr = WeiboUiUtils.formatTimeAgo(context, microblogInfo.getCreatedAt().getTime());
        float timeWidth = weiboItemViewHolder.timeView.getPaint().measureText(timeStr);
        // The name gets the width left after the time text and one padding. Example: content width
        // 870, time text 80 px and padding 30 give a name max width of 760.
        float maxNameWidth = maxContentWidth - timeWidth - weiboPadding;

        weiboItemViewHolder.nameView.setMaxWidth((int) maxNameWidth);

        highlightKeyword(context, weiboItemViewHolder.contentView, ContentUtils.resolveSmiley(context, highlightContent));


        // The uid is shown first as a placeholder. setNickName replaces it when the user lookup
        // returns and still matches this view.
        weiboItemViewHolder.nameView.setText(String.valueOf(microblogInfo.getUid()));

        setNickName(weiboItemViewHolder.nameView,microblogInfo.getUid());

        weiboItemViewHolder.timeView.setText(WeiboUiUtils
                .formatTimeAgo(context, microblogInfo.getCreatedAt().getTime()));

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // Returning null supplies no custom empty-result view.
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * weiboId and category are refreshed on every bind and read by the single click listener set
     * up in bindViews.
     */
    private class WeiboItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView contentView;
        private TextView nameView;
        private TextView timeView;
        private String weiboId;
        private String category;
        private RelativeLayout container;
        private Context context;


        public void setCategory(String weiboCategory) {
            category = weiboCategory;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }

        public WeiboItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            container = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_search_icon);
            contentView = (TextView) itemView.findViewById(R.id.tv_search_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_search_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_search_time);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a non-empty id has been bound.
                    if (!TextUtils.isEmpty(weiboId)) {
                        WeiboActivityUtils.openMicroblogDetailById(context, weiboId, category);
                    }
                }
            });
        }
    }

    /**
     * A null post leaves the icon as it was. The icon is shown when the post has a picture or a
     * video, and the video wins when both exist. With neither, the icon is set GONE.
     */
    private void loadImage(MicroblogInfo microblogInfo, ImageView iv_search_icon) {
        if (microblogInfo != null) {
            iv_search_icon.setVisibility(View.VISIBLE);
            boolean havePicture = !TextUtils.isEmpty(microblogInfo.getImage());
            boolean haveVideo = !TextUtils.isEmpty(microblogInfo.getVideoId());
            if (havePicture || haveVideo) {
                String sourceDentryId = null;
                if (haveVideo) {
                    // 视频取附加信息里的封面图
                    String addition = microblogInfo.getAddition();
                    // The cover id is read from video.image.imageid in the addition JSON. On a
                    // parse error it stays null and is still passed to the image loader.
                    try {
                        JSONObject json = new JSONObject(addition);
                        sourceDentryId = json.getJSONObject("video").getJSONObject("image").getString("imageid");
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                        WeiboLogger.logError(TAG, "id:" + microblogInfo.getId() + "  addition :" + microblogInfo.getAddition());
                    }
                } else if (havePicture) {
                    // The image field holds comma-separated ids, and only the first is used.
                    // Example: "a1,b2" gives "a1".
                    sourceDentryId = microblogInfo.getImage().split(",")[0];
                }
                WeiboUiUtils.displayCloudImageDefault(sourceDentryId, WbCsUtils.ImageSize.SIZE_80, iv_search_icon);
            } else {
                iv_search_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Truncated posts use the article text and others use the content. With showImg true,
     * ContentUtils keeps only the @-content; the only caller passes false.
     */
    private String getDisplayContent(MicroblogInfo microblogInfo, boolean showImg) {
        if (microblogInfo == null) {
            return null;
        }
        String defaultMicroStr;
        if (!microblogInfo.isTruncated()) {
            defaultMicroStr = microblogInfo.getContent();
        } else {
            defaultMicroStr = microblogInfo.getArticle();
        }
        if (showImg) {
            defaultMicroStr = ContentUtils.getOnlyAtContent(defaultMicroStr);
        }
        return defaultMicroStr;
    }

    /**
     * Hides the target first, so empty content leaves it hidden. Each keyword occurrence gets the
     * highlight color, overlapping ones included, because the search resumes at index + 1. The
     * length check skips an empty keyword, which would otherwise loop forever at index 0. keyword
     * must be non-null.
     */
    private void highlightKeyword(Context context, TextView timeView, SpannableString highlightContent) {
        timeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(highlightContent)) {
            timeView.setVisibility(View.VISIBLE);
            int index = highlightContent.toString().indexOf(keyword);
            SpannableString sp = highlightContent;
            String string = sp.toString();
            while (index != -1 && keyword.length() > 0) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = string.indexOf(keyword, index + 1);
            }
            timeView.setText(sp);
        }
    }

    /**
     * Computes the width left for text. Example with screen 1080, padding 30 and image 120: with
     * the icon gone the result is 1080 − 60 = 1020; with the icon shown it is 1080 − (120 + 60 +
     * 30) = 870.
     */
    private int getContentWidth(Context context, boolean isImageGone) {
        int maxContentWidth;
        if (isImageGone) {
            maxContentWidth = DisplayUtil2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2;
        } else {
            maxContentWidth = DisplayUtil2.getScreenWidth(context) -
                    (context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_image_width_height) +
                            context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2 +
                            context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding));
        }
        return maxContentWidth;
    }

    public void setNickName(@NonNull final TextView textView, @NonNull final long uid) {
        // The uid is stored as a Long tag before the asynchronous lookup, so handleUser can tell
        // whether the view still belongs to this uid.
        textView.setTag(uid);
        // The lookup runs on the io scheduler, and results arrive on the main thread, where the
        // TextView may be changed.
        UserAdapterHelper.getUserObservable(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // On error the placeholder uid text stays.
                ThrowableExtension.printStackTrace(throwable);
            }

            @Override
            public void onNext(UserInfo userInfo) {
                handleUser(userInfo);
            }

            private void handleUser(UserInfo user) {

                // A result is applied only when it is for this uid and the view's tag still equals
                // it. A view rebound to another uid ignores the late result. Long.valueOf is
                // needed because the tag holds a boxed Long.
                if (user != null && user.getUid() == uid && Long.valueOf(uid).equals(textView.getTag())) {
                    String businessNickName = BusinessNickNameHelper.getBusinessNickName(uid+"");
                    String sNickName = UserAdapterHelper.getDisplayName(user);
                    // An empty display name falls back to the uid string.
                    if (TextUtils.isEmpty(sNickName))
                        sNickName = uid+"";

                    if(TextUtils.isEmpty(businessNickName)){
                        textView.setText(sNickName);
                    }else {
                        // With a business nickname, the display name and nickname are joined into
                        // one spannable sized by nWidth and nHeight. nHeight is 80% of the text
                        // size, rounded; for example, 40 px text gives 32.
                        int nWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
                        int nHeight = Math.round(textView.getTextSize() * 0.8F);
                        SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(AppFactory.instance().getApplicationContext(),sNickName + businessNickName,nWidth,nHeight);
                        textView.setText(spannableString);
                    }
                }
            }

        });
    }
}

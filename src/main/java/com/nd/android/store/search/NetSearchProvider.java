/*
 * Provides network search results for store goods to a shared search widget and renders each
 * result row. getSearchObservable saves the keyword and returns an Observable that, once
 * subscribed, fetches one page of goods sorted by "show_volume desc" and emits that list once. The
 * widget then builds one holder type per row, and binding uses the saved keyword to highlight
 * every match in the goods name. The saved keyword is shared state, so getSearchObservable must
 * run before any row is bound. Each later call replaces it.
 */
package com.nd.android.store.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NetSearchProvider implements ISearchProvider<GoodsSummaryInfo> {

    private String mKeyword;
    private Context mContext;

    static {
        // Runs once, when the class is initialised, so the service URL set-up happens before any
        // constructor or search call here.
        ProviderServerManager.INSTANCE.initServiceUrl();
    }

    public NetSearchProvider() {
        // This context comes from the AppFactory config, not from a view, and binding uses it for
        // image loading and colour lookup.
        mContext = AppFactory.instance().getApfConfig().getContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_shop";
    }

    @Override
    public Observable<List<GoodsSummaryInfo>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // Saved for onBindViewHolder, which highlights this keyword in the names of the rows it
        // binds.
        mKeyword = iSearchCondition.getKeyword();

        // Nothing is requested until subscription, and each new subscription repeats the request.
        return Observable.create(new Observable.OnSubscribe<List<GoodsSummaryInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<GoodsSummaryInfo>> subscriber) {
                try {
                    // Offset and count come from the search condition and the sort order is fixed.
                    // The whole page's items list is emitted as a single onNext.
                    subscriber.onNext(ServiceFactory.INSTANCE.getGoodsService()
                            .getGoodsSummaryListBySearch(0, iSearchCondition.getOffset(), iSearchCondition
                                    .getCount(), iSearchCondition.getKeyword(), "show_volume desc")
                            .getItems());
                    // onCompleted is only reached when no DaoException is caught, so subscribers
                    // never see an error followed by a completion.
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // Only DaoException is sent to onError here. The message is logged after the
                    // subscriber has been told.
                    subscriber.onError(e);
                    Logger.e(NetSearchProvider.class, e.getMessage());
                }
            }
        });
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.store_commonsearch_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.store_commonsearch_footer;
    }

    @Override
    public int getItemViewType(GoodsSummaryInfo data) {
        // Every item uses view type 0, which matches the single StoreItemHolder that
        // onCreateViewHolder builds.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_item_commonsearch, parent, false);
        return new StoreItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final GoodsSummaryInfo goodsSummaryInfo) {
        final StoreItemHolder holder = (StoreItemHolder) viewHolder;

        StoreUtils.loadImage(mContext, goodsSummaryInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, holder.mIvGood);
        SpannableString spanString = new SpannableString(goodsSummaryInfo.getName());
        // Trace: with name "red apple red" and keyword "red", indexOf gives 0 and a span covers 0
        // to 3. The next search starts at 1 and finds 10, so a span covers 10 to 13. After that it
        // finds -1 and the loop stops. Restarting at startIndex + 1 also catches overlapping
        // matches, e.g. "aa" in "aaa" at 0 and 1. The length check stops an empty keyword at once,
        // since indexOf("") would match at every position.
        int startIndex = spanString.toString().indexOf(mKeyword);
        while (-1 != startIndex && mKeyword.length() > 0) {
            spanString.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.store_common_search_highlight)), startIndex, startIndex + mKeyword.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex = goodsSummaryInfo.getName().indexOf(mKeyword, startIndex + 1);
        }
        holder.mGoodName.setText(spanString);
        holder.mPriceView.disablePriceSpace();
        holder.mPriceView.setPrice(goodsSummaryInfo.getSku());
        // The listener is replaced on every bind, so a recycled row opens the goods it now shows
        // and not a previous one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                NewStoreGoodsDetailActivity.start(viewHolder.itemView.getContext(), goodsSummaryInfo
                        .getId());
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup contiainer, String keyword) {
        // Returns null, so this provider builds no view for an empty result.
        return null;
    }

    /**
     * Looks up the three child views once, when the row is created, so binding does no view
     * lookups.
     */
    private class StoreItemHolder extends RecyclerView.ViewHolder {

        private ImageView mIvGood;
        private TextView mGoodName;
        private PriceView mPriceView;

        StoreItemHolder(View itemView) {
            super(itemView);

            mIvGood = (ImageView) itemView.findViewById(R.id.iv_good);
            mGoodName = (TextView) itemView.findViewById(R.id.tv_goodname);
            mPriceView = (PriceView) itemView.findViewById(R.id.view_price);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}

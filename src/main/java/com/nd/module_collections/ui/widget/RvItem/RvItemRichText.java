/*
 * Binds a collected rich-text item into a list row by parsing its markup with XmlParse. The parsed
 * text becomes spans, the first image found is loaded as a preview, and the source is shown below.
 * The preview URL comes from an Rx chain whose subscription is kept, so onViewRecycled can cancel
 * it and release the parser. When the body is empty or the parse fails, the row shows only the
 * source.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.RxUtil;
import com.nd.module_collections.ui.utils.XmlParse;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RvItemRichText extends RvItemBase implements FAQExtraDataKeys{
    private TextView mTvExtra;
    /**
     * Parser for the current bind. A new one is created on every bind that has a content body, and
     * it is destroyed when the row is recycled.
     */
    private XmlParse mXmlParse;
    /**
     * Pending preview-image loads, created lazily in loadImage and dropped on recycle.
     */
    private CompositeSubscription mSubscriptions;
    public TextView tvContent;
    public ImageView ivLinkImage;
    public TextView tvSrc;

    public RvItemRichText(Context context, View convertView) {
        super(context, convertView);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView(Context context) {
        ivLinkImage = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) mConvertView.findViewById(R.id.tv_collections_item_content);
        tvSrc = (TextView) mConvertView.findViewById(R.id.tv_collections_item_src);
        mTvExtra = (TextView) mConvertView.findViewById(R.id.tv_collections_extra);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // The parser is destroyed and pending loads are cancelled before the row is reused.
        // Nulling the field matters: an unsubscribed CompositeSubscription cancels anything added
        // to it later, so loadImage must start a fresh one.
        if(mXmlParse != null) {
            mXmlParse.destroy();
        }
        RxUtil.unsubscribeIfNotNull(mSubscriptions);
        mSubscriptions = null;
    }

    @Override
    public void setData(Favorite content, String keywords) {
        // super.setData runs before the content check, so the header and mFavorite are updated
        // even when the favorite has no content body.
        super.setData(content, keywords);

        if (content == null || content.content == null) {
            return;
        }

        mXmlParse = new XmlParse(mContext);
        if (content.content == null || TextUtils.isEmpty(content.content.rich_text)) {
            // Empty rich text clears the image and text and shows only the source.
            ivLinkImage.setVisibility(View.GONE);
            tvContent.setText("");
            tvSrc.setText(content.source);
            return;
        }
        mXmlParse.decode(content.content.rich_text, true, new XmlParse.ParseCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(@NonNull String text, @NonNull List<Content> imgList) {
                // Only the first parsed image is shown, and loadImage treats its image field as
                // the dentry id for the URL.
                if (!imgList.isEmpty()) {
                    Content first = imgList.get(0);
                    ivLinkImage.setVisibility(View.VISIBLE);
                    loadImage(first.image);
                } else {
                    ivLinkImage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(text)) {
                    int color = mContext.getResources().getColor(R.color.collections_link_num_color);
                    // The text is turned into spans at the view's text size, with
                    // collections_link_num_color as the span color.
                    tvContent.setText(CommonUtils.changeToSpan(mContext, text, (int) tvContent.getTextSize(), color));
                } else {
                    tvContent.setText("");
                }
                // The source is set here on a successful parse; on error the row is cleared and
                // shows only the source.
                tvSrc.setText(content.source);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.w("ListItemRichText", "xmlParse.decode onError", e);
                ivLinkImage.setVisibility(View.GONE);
                tvContent.setText("");
                tvSrc.setText(content.source);
            }

        });
    }

    public void setClickListener(Fragment fragment, int tag) {
    }

    private void loadImage(final String dentryId) {
        // The URL is built inside an Observable, so RxUtil.applySchedulers controls the threads it
        // is built and delivered on.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The one-argument getImageNormalUrl overload is used here, so no size value is
                // passed, unlike the 480 in the other rows.
                String sUrl = CsUrlUtils.getImageNormalUrl(dentryId);
                subscriber.onNext(sUrl);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<String>applySchedulers())
          .subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // If building the URL fails, the error placeholder is shown instead of a picture.
                ivLinkImage.setImageResource(R.drawable.general_picture_place_error);
            }

            @Override
            public void onNext(String sUrl) {
                ImageUtils.showImage(ivLinkImage, sUrl);
            }
        });

        // The subscription is stored after subscribe returns, so a recycle can cancel it while it
        // is still pending.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }
}

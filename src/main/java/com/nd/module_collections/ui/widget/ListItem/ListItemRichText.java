/*
 * Draws a favorite holding rich text as one list row. setData gives rich_text to a fresh XmlParse,
 * whose callback shows the first content item's image, the parsed text and the source. loadImage
 * turns that image id into a URL through an Observable composed with RxUtil.applySchedulers and
 * collects the subscription in mCompositeSubscription. Both the parser and these subscriptions
 * belong to a single bind. They are torn down on every setData and in onDetachedFromWindow, and
 * loadImage creates the composite again when it is needed. A tap opens the rich-text detail
 * activity for a result.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.activity.CollectionsRichTextDetailActivity;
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

/**
 * 图文
 */
public class ListItemRichText extends ListItemBase implements FAQExtraDataKeys {

	/**
	 * Image-URL subscriptions of the current bind. The field is null after a setData reset or a
	 * detach until loadImage creates a new composite.
	 */
	private CompositeSubscription mCompositeSubscription;
	private TextView mTvExtra;
	public ImageView ivLinkImage;
	public TextView tvContent;
	public TextView tvSrc;

	private XmlParse mXmlParse;

	public ListItemRichText(Context context) {
		super(context);
		// The first setData unsubscribes this value and sets the field to null before any image is
		// loaded.
		mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initView(Context context) {
		LayoutInflater layoutInflater = getLayoutInflater(context);
		layoutInflater.inflate(R.layout.listitem_collections_rich_text, this, true);

		ivLinkImage = (ImageView) findViewById(R.id.iv_collections_item_linkimage);
		tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
		tvSrc = (TextView) findViewById(R.id.tv_collections_item_src);
		mTvExtra = (TextView) findViewById(R.id.tv_collections_extra);

		super.initView(context);
	}

	@Override
	public void setData(Favorite favorite, boolean isVisibleDivider, boolean isShowCheckBox) {
		super.setData(favorite, isVisibleDivider, isShowCheckBox);
		// With no content, the method returns before the parser and views are reset, so the row
		// keeps what an earlier bind showed.
		if (favorite.content == null) {
			return;
		}

		// A new parser is created on every bind; the previous one is destroyed first, so its late
		// result cannot reach the row now showing this favorite.
		if (mXmlParse != null) {
			mXmlParse.destroy();
		}
		mXmlParse = new XmlParse(getContext());
		// Views are reset first, so with empty rich_text the row shows nothing from an earlier bind.
		RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
		mCompositeSubscription = null;
		ivLinkImage.setVisibility(View.GONE);
		tvContent.setText("");
		tvSrc.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(favorite.content.rich_text)) {
			mXmlParse.decode(favorite.content.rich_text, true, new XmlParse.ParseCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSuccess(@NonNull String content, @NonNull List<Content> contents) {
					// Only contents.get(0) is used, so with three parsed items only the first
					// one's image appears.
					if (!contents.isEmpty()) {
						Content firstImageContent = contents.get(0);
						ivLinkImage.setVisibility(View.VISIBLE);
						loadImage(firstImageContent.image);
					} else {
						ivLinkImage.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(content)) {
						int linkNumColor = getResources().getColor(R.color.collections_link_num_color);
						tvContent.setText(CommonUtils.changeToSpan(getContext(), content, (int) tvContent.getTextSize(), linkNumColor));
					} else {
						tvContent.setText("");
					}

					// Unlike the link row, the source line is shown only when the source is
					// non-empty.
					if (TextUtils.isEmpty(favorite.source)) {
						tvSrc.setVisibility(View.GONE);
					} else {
						tvSrc.setVisibility(View.VISIBLE);
						tvSrc.setText(favorite.source);
					}
				}

				@Override
				public void onError(@NonNull Throwable throwable) {
					// A parse error is only logged, and the row stays in the reset state from
					// setData: no image, empty text, no source.
					Log.w("ListItemRichText", "xmlParse.decode onError", throwable);
				}
			});
		}

	}

	/**
	 * The id is converted with the one-argument CsUrlUtils.getImageNormalUrl inside the
	 * Observable, and that single URL is emitted. On an error the error placeholder is shown.
	 * Adding the subscription to the composite lets the next setData or a detach cancel it.
	 */
	private void loadImage(final String dentryId) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super String> subscriber) {
				String thumbUri = CsUrlUtils.getImageNormalUrl(dentryId);
				subscriber.onNext(thumbUri);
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
						ThrowableExtension.printStackTrace(e);
						ivLinkImage.setImageResource(R.drawable.general_picture_place_error);
					}

					@Override
					public void onNext(String thumbUri) {
						ImageUtils.showImage(ivLinkImage, thumbUri);
					}
				});

		// Needed because onDetachedFromWindow and setData set the field to null and the view may be
		// bound again after being re-attached.
		if (mCompositeSubscription == null) {
			mCompositeSubscription = new CompositeSubscription();
		}
		mCompositeSubscription.add(subscription);
	}

	/**
	 * A row that is re-attached gets a new parser and new image loads only at its next setData.
	 */
	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mXmlParse != null) {
			mXmlParse.destroy();
		}
		RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
		mCompositeSubscription = null;
	}

	/**
	 * Starts the detail activity at once. fragment must be non-null, and the result comes back
	 * under REQUEST_CODE_DETAIL.
	 */
	@Override
	public void setClickListener(final Fragment fragment, final int position) {
		final Favorite favorite = getData();
		Intent intent =  CollectionsRichTextDetailActivity.getStartIntent(getContext(), position, favorite);
		fragment.startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}
}

/*
 * Binds a collected image into a list row and shows a GIF badge when the mime mentions gif. The
 * picture loads directly when it is an http(s) address. Otherwise it loads from a 480-size URL
 * that CsUrlUtils builds from the stored value. A tap opens the image detail screen with the
 * favorite attached.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemImage extends RvItemBase {
    public ImageView ivImageView;
    protected ImageView mImgGifIcon;

    /**
     * These prefixes mark content.content.image as a full web address rather than a value for
     * CsUrlUtils to turn into one.
     */
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";

    public RvItemImage(Context context, View convertView) {
        super(context, convertView);

        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView()
    {
        ivImageView = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_image);
        mImgGifIcon = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_gif);
    }

    @Override
    public void setData(Favorite content, String keywords) {

        if (content == null || content.content == null) {
            return;
        }

        super.setData(content, keywords);

        boolean isGif = false;
        // This is a substring match, so a mime such as image/gif sets the flag, and a null mime
        // means no badge.
        if (content.content.mime != null && content.content.mime.contains("gif")) {
            isGif = true;
        }

        // Both branches set the visibility, so a reused row never keeps the badge from an earlier
        // GIF.
        if (isGif) {
            mImgGifIcon.setVisibility(View.VISIBLE);
        } else {
            mImgGifIcon.setVisibility(View.GONE);
        }

        if (content.content.image.startsWith(PRE_HTTP)
                || content.content.image.startsWith(PRE_HTTPS)) {
            ImageUtils.showImage(ivImageView, content.content.image);
        } else {
            String thumbUri = CsUrlUtils.getImageNormalUrl(content.content.image, 480);
            ImageUtils.showImage(ivImageView, thumbUri);
        }
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);
        final Favorite favorite = getData();

        Intent intent = new Intent(mContext, CollectionsImageDetailActivity.class);
        intent.putExtra(RvItemBase.EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}

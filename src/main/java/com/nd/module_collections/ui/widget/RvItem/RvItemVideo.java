/*
 * Binds a collected video into a list row by showing a cover built from its capture image at size
 * 480. A tap opens the video detail screen with the favorite attached.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemVideo extends RvItemBase {

    public ImageView mIvVedioCover;

    public RvItemVideo(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView()
    {
        mIvVedioCover = (ImageView)mConvertView.findViewById(R.id.iv_collections_video_cover);
    }

    @Override
    public void setData(Favorite content, String keywords) {
        // This check runs before super.setData, so an item without a content body leaves the whole
        // row unchanged.
        if (content == null || content.content == null) {
            return;
        }

        super.setData(content, keywords);

        // Without a capture the cover is cleared, so a reused row does not keep the previous cover.
        if (content.content.capture != null) {
            // capture.image always goes through CsUrlUtils here. No check for an http(s) prefix is
            // made, unlike in the image rows.
            String thumbUri = CsUrlUtils.getImageNormalUrl(
                    content.content.capture.image,
                    480);
            ImageUtils.showImage(mIvVedioCover, thumbUri);
        } else {
            mIvVedioCover.setImageDrawable(null);
        }
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);

        final Favorite favorite = getData();

        // NEW_TASK lets startActivity run from a non-Activity context.
        Intent intent = new Intent(mContext, CollectionsVideoDetailActivity.class);
        intent.putExtra(RvItemBase.EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

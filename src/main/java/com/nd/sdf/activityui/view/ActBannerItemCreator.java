/*
 * Supplies banner pages from a list of URIs. The page count is the list size, and each page is a
 * new center-cropped ImageView that loads the image named by that position's URI string, with one
 * default picture used both as placeholder and on failure.
 */
package com.nd.sdf.activityui.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.android.common.ui.banner.adapter.DefaultNdBannerItemCreator;

import java.util.List;

public class ActBannerItemCreator extends DefaultNdBannerItemCreator {

    private List<Uri> mUriList;

    /**
     * The list is kept as passed, so later changes by the caller change the count and the items
     * that are shown.
     */
    public ActBannerItemCreator(List<Uri> uriList) {
        mUriList = uriList;
    }

    @Override
    public Uri getUri(int position) {
        // The position must lie in 0..size-1 of the list.
        return mUriList.get(position);
    }

    @Override
    public int getCount() {
        return mUriList.size();
    }

    @Override
    public View getItem(@NonNull ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ActImageLoaderUtils.displayImageByDentryId(imageView, getUri(position).toString(),
                R.drawable.act_activity_list_icon_picture_default, R.drawable.act_activity_list_icon_picture_default);
        return imageView;
    }

}

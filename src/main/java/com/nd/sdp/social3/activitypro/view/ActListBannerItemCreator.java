/*
 * Supplies banner pages built from a list of banner entities, each page showing an image and a
 * title. The constructor resolves every entity's photo id to an image Uri ahead of time and keeps
 * one entry per entity. getUri serves those Uris by index, while getItem inflates a new page and
 * loads the image again from the same photo id.
 */
package com.nd.sdp.social3.activitypro.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.banner.adapter.DefaultNdBannerItemCreator;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表Banner条目对象
 */
public class ActListBannerItemCreator extends DefaultNdBannerItemCreator {
    private List<BannerEntity> mBannerEntityList;
    private List<Uri> mUriList;
    private LayoutInflater mLayoutInflater;

    public ActListBannerItemCreator(List<BannerEntity> list) {
        // A null list leaves both lists null, so getCount reports 0 and getUri returns null.
        if (list == null) {
            return;
        }
        mBannerEntityList = list;
        mUriList = new ArrayList<>(mBannerEntityList.size());
        // Entries with no photo, or whose URL comes back empty, get a null Uri, so mUriList stays
        // aligned with the entity list.
        for (BannerEntity bannerEntity : mBannerEntityList) {
            Uri uri = null;
            String dentryId = bannerEntity.getPhoto();
            if (!StringUtil.isEmpty(dentryId)) {
                String imageUrl = ImageUtil.getImageUrl(dentryId);
                if (!StringUtil.isEmpty(imageUrl)) {
                    uri = Uri.parse(imageUrl);
                }
            }
            mUriList.add(uri);
        }
    }

    @Override
    public Uri getUri(int i) {
        // Null when the creator was built from a null list, or for an entry with no image.
        if (mUriList != null) {
            return mUriList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mBannerEntityList == null ? 0 : mBannerEntityList.size();
    }

    @Override
    public View getItem(@NonNull ViewGroup container, int position) {
        // The inflater is created from the first container's context and then reused for every
        // later page.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(container.getContext());
        }
        // A new view is inflated on every call; no page view is reused.
        View rootView = mLayoutInflater.inflate(R.layout.act_layout_list_banner_item, null);
        ImageView ivImage = rootView.findViewById(R.id.iv_list_banner_item_image);
        TextView tvTitle = rootView.findViewById(R.id.tv_list_banner_item_title);

        // Position must be below getCount. A null entity gets the inflated page with neither image
        // nor title set.
        BannerEntity bannerEntity = mBannerEntityList.get(position);
        if (bannerEntity != null) {
            String dentryId = mBannerEntityList.get(position).getPhoto();
            ImageUtil.displayImageByDentryId(dentryId, ivImage, CSHelper.CS_IMAGE_SIZE.SIZE_480);
            tvTitle.setText(mBannerEntityList.get(position).getTitle());
        }

        return rootView;
    }
}

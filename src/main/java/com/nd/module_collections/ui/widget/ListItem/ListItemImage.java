package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;

/**
 * Item:图片
 */
public class ListItemImage extends ListItemBase {
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";

    public ImageView ivImageView;
    protected ImageView mImgGifIcon;

    public ListItemImage(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater listItem = getLayoutInflater(context);

        listItem.inflate(R.layout.listitem_collections_image, this, true);

        ivImageView = (ImageView) findViewById(R.id.iv_collections_item_image);
        mImgGifIcon = (ImageView) findViewById(R.id.imgGifIcon);

        super.initView(context);
    }

    @Override
    public void setData(Favorite favorite, boolean isVisibleDivider, boolean isShowCheckBox) {
        super.setData(favorite,isVisibleDivider,isShowCheckBox);
        if(favorite.content!=null) {

            // A null mime counts as not GIF, so the marker is hidden.
            final boolean isGif = favorite.content.mime != null && favorite.content.mime.contains("gif");
            if (isGif){
                mImgGifIcon.setVisibility(View.VISIBLE);
            }else{
                mImgGifIcon.setVisibility(View.GONE);
            }
            // The prefix match is case-sensitive, so an uppercase scheme takes the CsUrlUtils
            // branch.
            if(favorite.content.image.startsWith(PRE_HTTP)||favorite.content.image.startsWith(PRE_HTTPS)){//外域 不修正URL
                ImageUtils.showImage(ivImageView,favorite.content.image);
            }else {
                final String thumbUri = CsUrlUtils.getImageNormalUrl(favorite.content.image, 480);
                ImageUtils.showImage(ivImageView, thumbUri);
            }
        }
    }

    /**
     * Sends the bound favorite and the list position under the ListItemBase extras.
     * REQUEST_CODE_DETAIL lets the fragment's onActivityResult recognise the reply from the detail
     * screen.
     */
    @Override
    public void setClickListener(Fragment fragment, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsImageDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        intent.putExtra(EXTRA_POSITION,position);
        fragment.startActivityForResult(intent,REQUEST_CODE_DETAIL);
    }
}

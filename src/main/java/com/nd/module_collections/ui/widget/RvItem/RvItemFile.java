/*
 * Binds a collected file into a list row. The title gets a mime-dependent ending and keyword
 * highlighting. A file icon is requested with a 160-size image URL built from the favorite's
 * dentry id. A tap opens the file detail screen with the favorite attached.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemFile extends RvItemBase  {

    public MimeEllipsizeTextView tvContent;
    public ImageView ivFileImage;

    public RvItemFile(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView()
    {
        ivFileImage = (ImageView)mConvertView.findViewById(R.id.iv_collections_item_fileimage);
        tvContent = (MimeEllipsizeTextView) mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite content, String keywords) {
        // Both checks come before super.setData, so a favorite without a content body leaves the
        // whole row, header included, unchanged.
        if(content == null || content.content == null)
        {
            return;
        }

        super.setData(content, keywords);

        tvContent.setEndMime(mFavorite.content.mime);

        tvContent.setText(mFavorite.content.title);

        int keywordColor = mContext.getResources().getColor(R.color.color3);
        // Highlighting runs on the text read back from the view after setText, not on the title
        // field directly.
        tvContent.setText(CommonUtils.highlight(tvContent.getText().toString(), keywords, keywordColor));

        // Favorite.getDentryIdString derives the id from the bound favorite, and 160 is the size
        // handed to the URL builder.
        String url = CsUrlUtils.getImageNormalUrl(Favorite.getDentryIdString(mFavorite), 160);
        FileIconManager.INSTANCE.setFileIcon(mContext, false, url, mFavorite.content.title, ivFileImage, null,null);
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);
        final Favorite favorite = getData();

        // NEW_TASK lets startActivity run from a non-Activity context.
        Intent intent = new Intent(mContext, CollectionsFileDetailActivity.class);
        intent.putExtra(RvItemBase.EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

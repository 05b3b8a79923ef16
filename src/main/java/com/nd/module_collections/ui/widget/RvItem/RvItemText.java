/*
 * Binds a collected text note into a list row, decoding emoticons in the text and highlighting
 * search keywords. A tap opens the text detail screen with the favorite attached.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemText extends RvItemBase {

    public TextView tvContent;

    public RvItemText(Context context, View convertView) {
        super(context, convertView);
        initView();
        // EmotionManager is initialised here so that setData can decode emoticons.
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView()
    {
        tvContent =(TextView)mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite content, String keywords) {
        // This check runs before super.setData, so a favorite without a content body leaves the
        // row and mFavorite as they were.
        if(content == null || content.content == null)
        {
            return;
        }

        super.setData(content, keywords);

        int keywordColor = mContext.getResources().getColor(R.color.color3);
        // The view's text size is passed as both the emoticon width and the height. Keyword
        // highlighting is then applied to the decoded text.
        CharSequence text = EmotionManager.getInstance().decode(content.content.text, (int)tvContent.getTextSize(),
                (int)tvContent.getTextSize());
        tvContent.setText(CommonUtils.highlightWithEmoji(text, keywords, keywordColor));
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);
        final Favorite favorite = getData();

        // NEW_TASK lets startActivity run from a non-Activity context.
        Intent intent = new Intent(mContext, CollectionsTextDetailActivity.class);
        intent.putExtra(RvItemBase.EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

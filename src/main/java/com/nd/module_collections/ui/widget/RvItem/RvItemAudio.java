/*
 * Binds a collected audio item into a list row. The shared header comes from RvItemBase, and this
 * class adds the duration label. A tap opens the audio detail screen with the favorite attached.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemAudio extends RvItemBase {

    public static final float DURA = 1000.0F;

    public TextView tvVoiceTime;

    /**
     * The base constructor binds the header views and the row click first, and then this class
     * looks up its own duration view.
     */
    public RvItemAudio(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        tvVoiceTime = (TextView)mConvertView.findViewById(R.id.tv_collections_item_voicetime);
    }

    @Override
    public void setData(Favorite content, String keywords) {

        // Both checks run before super.setData, so a favorite without a content body leaves the
        // whole row, header included, as it was.
        if (content == null || content.content == null) {
            return;
        }

        super.setData(content, keywords);

        tvVoiceTime.setText(CommonUtils.getDuration(content.content.dura));
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);

        final Favorite favorite = getData();

        // NEW_TASK lets startActivity run when mContext is not an Activity.
        Intent intent = new Intent(mContext, CollectionsAudioDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

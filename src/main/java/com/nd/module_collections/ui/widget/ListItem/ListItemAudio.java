/*
 * Shows an audio favorite as a list row. It inflates the voice layout, fills the shared header
 * parts through ListItemBase and adds the formatted duration. On click it opens the audio detail
 * screen for a result.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;

/**
 * Item:音频
 */
public class ListItemAudio extends ListItemBase {

    public static final float DURA = 1000;


    public TextView tvVoiceTime;

    public ListItemAudio(Context context) {
        super(context);

    }

    /**
     * Called from the ListItemBase constructor. The layout must be inflated before super.initView,
     * so that its findViewById calls find the shared views inside it.
     */
    @Override
    public void initView(Context context) {
        LayoutInflater listItem = getLayoutInflater(context);

        listItem.inflate(R.layout.listitem_collections_voice, this, true);

        tvVoiceTime = (TextView) findViewById(R.id.tv_collections_item_voicetime);

        super.initView(context);
    }

    @Override
    public void setData(Favorite itemData, boolean isVisibleDivider, boolean isShowCheckBox) {
        super.setData(itemData,isVisibleDivider,isShowCheckBox);
        // When content is null the base row is still filled, and only the duration text is left as
        // it was.
        if(itemData.content!=null) {
            tvVoiceTime.setText(CommonUtils.getDuration(itemData.content.dura));
        }
    }

    @Override
    public Favorite getData(){
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsAudioDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        intent.putExtra(EXTRA_POSITION,position);
        fragment.startActivityForResult(intent,REQUEST_CODE_DETAIL);
    }
}

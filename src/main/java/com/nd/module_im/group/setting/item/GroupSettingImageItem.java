/*
 * Extends the label row with an image view from its own layout, which must still contain the label
 * view id that the parent's initView looks up. Subclasses fill the image in initData.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

public abstract class GroupSettingImageItem extends GroupSettingSimpleItem {

    protected ImageView mIvImage;

    public GroupSettingImageItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_image;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvImage = (ImageView) mItemView.findViewById(R.id.ivImage);
    }

}

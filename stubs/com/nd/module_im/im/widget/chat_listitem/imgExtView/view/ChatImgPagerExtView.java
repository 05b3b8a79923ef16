// Stand-in for the IM module's view laid over the chat's picture gallery (package absent from the first commit),
// written from its callers (the chat's gallery, the picture viewer): a button that opens the grid of all pictures of
// the conversation at the picture shown, closing the gallery.
package com.nd.module_im.im.widget.chat_listitem.imgExtView.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.im.widget.chat_listitem.gallery.PictureGalleryState;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.IChatGalleryData;
import com.nd.module_im.im.widget.chat_listitem.showImg.PageInfo;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.List;

public class ChatImgPagerExtView extends FrameLayout implements View.OnClickListener {

    private final Activity mActivity;
    private final String mConversationId;

    public ChatImgPagerExtView(Activity activity, String conversationId, PictureGalleryState state) {
        this(activity, conversationId);
    }

    public ChatImgPagerExtView(Activity activity, String conversationId, PageInfo pageInfo) {
        this(activity, conversationId);
    }

    private ChatImgPagerExtView(Activity activity, String conversationId) {
        super(activity);
        mActivity = activity;
        mConversationId = conversationId;
        Button listButton = new Button(activity);
        listButton.setId(R.id.im_chat_gallery_picture_list);
        listButton.setText(R.string.im_chat_gallery_all_pictures);
        listButton.setOnClickListener(this);
        addView(listButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    @Override
    public void onClick(View view) {
        ViewParent parent = getParent();
        if (!(parent instanceof GalleryPager)) {
            return;
        }
        GalleryPager pager = (GalleryPager) parent;
        List<GalleryData> data = pager.getData();
        int position = pager.getCurrentItem();
        GalleryData shown = position >= 0 && position < data.size() ? data.get(position) : null;
        if (!(shown instanceof IChatGalleryData)) {
            return;
        }
        ChatImageListUtil.startChatImageListDefaultByStartMsgId(mActivity, mConversationId,
                ((IChatGalleryData) shown).getLocalMsgId());
        pager.exit();
    }
}

/*
 * Draws one non-lead article row of an article message: a title and a square thumbnail sized from
 * the screen width. The parent view creates one row per extra article, calls setData, and attaches
 * its own click listener.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

/**
 * 文章的一个子部分的视图
 * 即会话里的一条图文消息中的非第一条信息
 * 该类是对 im_chat_list_item_psparticle_label.xml 的封装
 */
public class ChatListItemView_PspArticleItem extends RelativeLayout {

    private TextView titleView;
    private ImageView thumbView;

    public ChatListItemView_PspArticleItem(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatListItemView_PspArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_list_item_psparticle_label, this);

        titleView = (TextView) findViewById(R.id.tvSubTitle);
        thumbView = (ImageView) findViewById(R.id.imgSubPic);

        // 图片按宽度的百分比计算
        RelativeLayout.LayoutParams params = (LayoutParams) thumbView.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Width is 75/480 of the screen width, multiplied before dividing so integer division
        // loses less: a 1080 px screen gives 81000 / 480 = 168 px, and the height copies it to
        // make a square.
        params.width = screenWidth * 75 / 480;
        params.height = params.width;
        thumbView.setLayoutParams(params);
    }

    /**
     * 利用消息数据进行展示
     */
    public void setData(ArticleItem item) {
        titleView.setText(item.title);
        // Loads the article picture at the thumbnail size, not the big size used for the lead
        // article.
        OfficialAccountUtils.displayPictureImage(item.getImg(), thumbView, IMConst.DEFAULT_THUMB_SIZE);
    }

}

/*
 * Adds a menu icon to the video player that drops down a popup of assist links and opens the
 * tapped link's URL through the app factory. The links are decoded from the assist parameters of
 * the VideoInfo in the player arguments. The icon is bound and its click listener set in
 * onCreated. The list is built when playback starts, or on the first tap if it is still null, and
 * an empty list hides the icon. The popup is built once and reused, and each item click dismisses
 * it before navigating.
 */
package com.nd.sdp.android.efv.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.AssistTypeItem;
import com.nd.sdp.android.efv.model.EfvMenuItem;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.android.efv.utils.CourseViewUtil;
import com.nd.sdp.android.efv.utils.DecodeUtil;
import com.nd.sdp.android.efv.view.EfvMenuAdapter;
import com.nd.sdp.android.efv.view.EfvReadMenuPW;
import com.nd.sdp.ele.android.video.VideoPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页右上角菜单
 *
 */
public class VideoMenuTopPlugin extends VideoPlugin {

    private ImageView mIvMenu;
    /**
     * Set only from the player arguments at playback start; while it is null the menu list comes
     * out empty.
     */
    private VideoInfo videoResource;
    private EfvReadMenuPW mELessonReadMenuPW;
    /**
     * Null until initMenuItems first runs; each run replaces it with a new list instead of
     * clearing the old one.
     */
    private List<EfvMenuItem> items;

    public VideoMenuTopPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initListener();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        Bundle bundle = getVideoPlayer().getArguments();
        if (null != bundle) {
            // The VideoInfo is stored under its class's simple name, so whoever fills the
            // arguments must use that same key.
            videoResource = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
            initMenuItems();
            if (items.isEmpty()) {
                mIvMenu.setVisibility(View.GONE);
            }
        }
    }


    private void initView() {
        mIvMenu = (ImageView) findViewById(R.id.efv_plug_menu);
    }

    private void initListener() {
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * A tap before playback start finds items null and builds them from whatever videoResource
     * holds; if that is null the list is empty and the icon is hidden.
     */
    private void showMenu() {
        if (items == null) {
            initMenuItems();
        }
        if (items.isEmpty()) {
            mIvMenu.setVisibility(View.GONE);
            return;
        }
        Context context = getContext();
        if (null != context) {
            // The popup is built once, with the list as it stood at the first tap, and reused on
            // later taps.
            if (mELessonReadMenuPW == null) {
                mELessonReadMenuPW = new EfvReadMenuPW(context, items);
                mELessonReadMenuPW.setOnMenuItemClick(new EfvMenuAdapter.OnMenuItemClick() {
                    @Override
                    public void OnMenuItemClick(EfvMenuItem eLessonMenuItem) {
                        clickMenuItem(eLessonMenuItem);
                    }
                });
            }
            float offX = context.getResources().getDimension(R.dimen.efv_plug_title_bar_offx);
            float offY = context.getResources().getDimension(R.dimen.efv_plug_title_bar_offy);
            // The resource dimensions go through dpToPx before use. The popup is then anchored
            // under the icon, shifted left by offX and down by offY, both truncated to int.
            offX = CourseViewUtil.dpToPx(context, offX);
            offY = CourseViewUtil.dpToPx(context, offY);
            mELessonReadMenuPW.showAsDropDown(mIvMenu, -(int) offX, (int) offY);
        }

    }

    /**
     * Each decoded AssistTypeItem becomes one menu item with its icon, name and URL, in decode
     * order. An empty assist string or a null decode result leaves the list empty.
     */
    private void initMenuItems() {
        items = new ArrayList<>();
        if (null != videoResource) {
            String assistParams = videoResource.getAssistParams();

            if (!TextUtils.isEmpty(assistParams)) {
                List<AssistTypeItem> typeItems = DecodeUtil.decodeAssistType(assistParams);
                if(null != typeItems) {
                    for (AssistTypeItem assistTypeItem : typeItems) {
                        items.add(new EfvMenuItem(assistTypeItem.getIcon(), assistTypeItem.getName(), assistTypeItem.getUrl()));
                    }
                }
            }
        }
    }

    private void clickMenuItem(EfvMenuItem eLessonMenuItem) {
        mELessonReadMenuPW.dismiss();
        goPage(eLessonMenuItem.getUrl());
    }

    /**
     * When the plugin has no context, navigation is skipped and nothing is reported.
     */
    private void goPage(String strUrl) {
        Context context = getContext();
        if (context != null)
            EleAppFactory.getInstance().goPage(context, strUrl);


    }
}

/*
 * Manages a quick-reply list shown inside an existing ListView that the caller supplies through
 * setListView before show. show fills the list from preset texts or from the given defaults plus
 * an optional settings row, sizes the ListView and makes it visible; the first call creates the
 * adapter and later calls reuse it. A row click either opens the quick-reply settings screen or
 * passes the reply's position and text to the listener, then hides the list.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * <p>功能说明：快速回复弹框，包括list和弹出方法<br/>
 */
public class QuickReplyPopup {

    private Context context;
    private ListView listView;

    private QuickReplyList replies;
    private int itemHeight;

    private String[] presetTexts;//固定弹窗集合
    private QuickReplyAdapter adapter;
    /**
     * False until the first show; decides between building a new adapter and refreshing the
     * existing one.
     */
    private boolean popupShown = false;
    private  boolean showSetting = true;
    public void setShowSetting(boolean showSetting){
        this.showSetting = showSetting;
    }
    private OnReplySelectedListener listener;
    public void setOnReplySelectedListener(OnReplySelectedListener listener) {
        this.listener = listener;
    }

    public QuickReplyPopup(Context context, long convsationID) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last row is the settings entry only when showSetting is true and no preset texts
            // are set; otherwise every row is a reply.
            if (showSetting && (presetTexts == null || presetTexts.length == 0)
                    && position == replies.size() - 1) {
                Intent intent = new Intent(context, QuickReplyAcitivty.class);
                StyleUtils.contextThemeWrapperToActivity(context).startActivity(intent);
            } else if (listener != null) {
                listener.onReplySelected(position, replies.get(position).getText());
            }
            // Every row click hides the list, including a click on the settings row.
            hide();
        }

    };

    private void showPopup(View v, int height, List<QuickReply> defaultQuickReplies) {
        popupShown = true;
        loadReplies(defaultQuickReplies);
        adapter = new QuickReplyAdapter(context, replies);
        adapter.setItemState(QuickReplayItemView.ItemState.POP_STATE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Rows are taken as 48dip tall. With 3 replies and 48dip at 96px, the list is min(288,
        // 480) = 288px; with 8 replies it stops at five rows, 480px.
        itemHeight = DisplayUtil.dip2px(context, 48);
        // 设置弹窗高度为刚好容纳消息数，或者五条消息的高度，取其中小的值
        int listHeight = Math.min(replies.size() * itemHeight, itemHeight * 5);
        // A height of zero sets no limit from the anchor view; otherwise the list is also kept at
        // least 25dip shorter than that view.
        if (height != 0) {
            // 设置列表高度和布局，加25dip为了留出背景空间
            listHeight = Math.min(listHeight, height - DisplayUtil.dip2px(context, 25));
        }
        int width = v.getWidth() / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.width = width;
        params.height = listHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Same sizing as showPopup, but keeps the existing adapter and only hands it the new data; it
     * relies on showPopup having created that adapter.
     */
    private void refreshPopup(View v, int height, List<QuickReply> defaultQuickReplies) {
        loadReplies(defaultQuickReplies);
        itemHeight = DisplayUtil.dip2px(context, 48);
        // 设置弹窗高度为刚好容纳消息数，或者五条消息的高度，取其中小的值
        int listHeight = Math.min(replies.size() * itemHeight, itemHeight * 5);
        if (height != 0) {
            // 设置列表高度和布局，加25dip为了留出背景空间
            listHeight = Math.min(listHeight, height - DisplayUtil.dip2px(context, 25));
        }
        int width = v.getWidth() / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.width = width;
        params.height = listHeight;
        listView.setLayoutParams(params);
        adapter.setData(replies);
        adapter.notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setPresetTexts(String[] texts) {
        // Stores a copy of the array, so later changes by the caller do not alter the rows.
        presetTexts = texts == null ? null : texts.clone();
    }

    public void loadReplies(List<QuickReply> defaultQuickReplies) {
        // Preset texts replace everything: the existing list is cleared and refilled, and no
        // settings row is added.
        if (presetTexts != null && presetTexts.length > 0) {
            if (replies == null) {
                replies = new QuickReplyList();
            }
            replies.clear();
            for (String text : presetTexts) {
                QuickReply qr = new QuickReply();
                qr.setText(text);
                replies.add(qr);
            }
        } else {
            // Without presets, a new list is built from the given defaults.
            replies = new QuickReplyList();
            replies.addAll(defaultQuickReplies);
            if (replies == null) {
                replies = new QuickReplyList();
            }
            // The settings row is appended last, matching the click handler's check for the last
            // position.
            if (showSetting) {
                QuickReply reply = new QuickReply();
                reply.setText(context.getString(R.string.im_chat_set));
                replies.add(reply);
            }
        }
    }

    public void show(View v,List<QuickReply> defaultQuickReplies) {
        // The anchor view's current height caps the list height; a view not yet laid out reports
        // zero, which removes that cap.
        int height = v.getHeight();
        if (!popupShown) {
            showPopup(v, height,defaultQuickReplies);
        } else {
            refreshPopup(v, height,defaultQuickReplies);
        }
        // Scrolls back to the first row on every show.
        listView.setSelection(0);
        listView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // Requires setListView to have been called.
        return listView.getVisibility() == View.VISIBLE;
    }

    public static interface OnReplySelectedListener {
        void onReplySelected(int position, String text);
    }
}

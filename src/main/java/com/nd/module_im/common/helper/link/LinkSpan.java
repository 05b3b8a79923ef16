package com.nd.module_im.common.helper.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewParent;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.forward.MessageForwardHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class LinkSpan extends ClickableSpan {
    private String url;
    private int linkColor;
    /**
     * Static, so the 300 ms debounce covers every LinkSpan instance: a tap on one link blocks taps
     * on any other link during that window.
     */
    private static long lastClickTime = 0L;

    public LinkSpan(String url, int linkColor) {
        super();
        this.url = url;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        // 视图上设置了tag时只清除tag，不处理本次点击
        if (widget.getTag() != null) {
            widget.setTag(null);
            return;
        }
        // Example: with the last click at 1000 ms, a tap at 1200 ms gives 200 and is ignored; a
        // tap at 1300 ms passes and resets the timestamp.
        if (System.currentTimeMillis() - lastClickTime >= 300) {
            lastClickTime = System.currentTimeMillis();

            if (url.startsWith("event://")) {
                MapScriptable params = new MapScriptable<>();

                ISDPMessage message = getMessageFromView(widget);
                if (message != null) {
                    JSONObject object = MessageForwardHelper.getInstance().getMessageJson(message);
                    if(object!=null){
                        params.put("message", object.toString());
                    }
                }

                String event = url.replace("event://", "");
                AppFactory.instance().getIApfEvent().triggerEvent(widget.getContext(), event, params);
            } else {
                CommonUtils.handleUrlEventCMPAndHttp(widget.getContext(), url);
            }
        }
    }

    /**
     * Walks up from the view through its ancestors and returns the data of the first
     * ChatListItemView found, or null if there is none.
     */
    private ISDPMessage getMessageFromView(View view) {
        if (!(view instanceof ChatListItemView)) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                if (parent instanceof ChatListItemView) {
                    return ((ChatListItemView) (parent)).getData();
                }
                parent = parent.getParent();
            }
            return null;
        } else {
            return ((ChatListItemView) view).getData();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Set before super because ClickableSpan.updateDrawState colors the text with ds.linkColor
        // and turns underline on, which is why the underline is cleared afterwards.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(false); //去掉下划线
    }
}

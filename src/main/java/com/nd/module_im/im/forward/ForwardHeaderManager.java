/*
 * Singleton that fills a forward message's JSON header by passing it through a fixed chain of
 * writers: ForwardContentHeader, ForwardSourceHeader, ForwardLanHeader and ForwardSupportHeader,
 * in that order. The list is built once when the enum constant is created and is not changed
 * afterwards. addHeader hands the same JSONObject to each writer in list order, so every writer
 * sees whatever earlier writers put there.
 */
package com.nd.module_im.im.forward;

import com.nd.module_im.im.forward.creator.ForwardContentHeader;
import com.nd.module_im.im.forward.creator.ForwardLanHeader;
import com.nd.module_im.im.forward.creator.ForwardSourceHeader;
import com.nd.module_im.im.forward.creator.ForwardSupportHeader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public enum ForwardHeaderManager {

    INSTANCE;

    private List<ForwardHeaderWriter> mAddMessageHeaders;

    ForwardHeaderManager() {
        mAddMessageHeaders = new ArrayList<>();
        {
            mAddMessageHeaders.add(new ForwardContentHeader());
            mAddMessageHeaders.add(new ForwardSourceHeader());
            mAddMessageHeaders.add(new ForwardLanHeader());
            mAddMessageHeaders.add(new ForwardSupportHeader());

        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 依次通过各个写入器向header添加字段
     * @param msg 消息
     * @param header 头部
     */
    public void addHeader(ISDPMessage msg, JSONObject header) {
        Iterator<ForwardHeaderWriter> iterator = mAddMessageHeaders.iterator();
        while (iterator.hasNext()) {
            ForwardHeaderWriter next = iterator.next();
            // There is no error handling here: an exception from one writer stops the remaining
            // writers from running.
            next.writeHeader(msg, header);
        }
    }

}

/*
 * Builds a dispatch-event message. The constructor fills a DispatchMessageBody from the event
 * name, source id and data. build then replaces the header with a block that names the event and
 * copies each top-level key of the data JSON.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import org.json.JSONObject;

class DispatchEventMessageBuilder extends BaseMessageBuilder {
    private String eventName;
    private String eventData;

    DispatchEventMessageBuilder(@NonNull final String eventName, @NonNull final String sourceId, String data) {
        this.eventName = eventName;
        this.eventData = data;
        DispatchMessageBody dispatchMessageBody = new DispatchMessageBody();
        dispatchMessageBody.setData(eventName, sourceId, data);
        body = dispatchMessageBody;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessage build() {
        IMessage message = super.build();
        // Each header line has the form key:value and ends in CRLF; for example, event "join" with
        // data {"a":1} gives "Event-Dispatch:join\r\na:1\r\n".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("Event-Dispatch")
                .append(":")
                .append(eventName);
        stringBuilder.append("\r\n");
        try {
            // Null or empty data adds no lines. Data that is not a JSON object throws at parsing,
            // is logged, and leaves only the Event-Dispatch line.
            if (!TextUtils.isEmpty(eventData)) {
                JSONObject jsonObject = new JSONObject(eventData);
                for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    // optString turns nested objects, numbers and booleans into their string form,
                    // so a nested object becomes a single JSON text value.
                    String value = jsonObject.optString(key);
                    stringBuilder.append(key)
                            .append(":")
                            .append(value);
                    stringBuilder.append("\r\n");
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        ((IMMessage) message).setHeaderString(stringBuilder.toString());
        return message;
    }
}

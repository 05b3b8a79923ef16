/*
 * Describes an event message body serialised as XML under an "event" root, with the name and
 * eventkey values taken from the two annotated fields that setData fills. The constructor marks it
 * as content type event/xml, not saved to the database, needing feedback, not shown in the
 * conversation, and sent through DefaultMessageSender.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.imapp.fix.Hack;

@XmlSerializable(root = "event")
public class PspEventMessageBody extends BaseXmlBody {
    public PspEventMessageBody(){
        super();
        mContentType = "event/xml";
        mIsNeedSaveDb = false;
        mIsNeedFeedback = true;
        mIsNeedShowInConversation = false;
        mSender = new DefaultMessageSender();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @XmlAttribute(parent = "event", tag = "name")
    private String name;
    @XmlAttribute(parent = "event", tag = "eventkey")
    private String eventKey;

    public void setData(String name, String eventKey){
        this.name = name;
        this.eventKey = eventKey;
    }

    public String getName() {
        return name;
    }

    public String getEventKey() {
        return eventKey;
    }
}

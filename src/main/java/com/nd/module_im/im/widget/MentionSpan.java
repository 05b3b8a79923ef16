package com.nd.module_im.im.widget;

/**
 * Marks an "@name " mention in the input text; uid is the mentioned member, sent in the
 * message's @ header and encoded as &lt;at uid=""&gt; in the text.
 */
public class MentionSpan {
    public final String uid;

    public MentionSpan(String uid) {
        this.uid = uid;
    }
}

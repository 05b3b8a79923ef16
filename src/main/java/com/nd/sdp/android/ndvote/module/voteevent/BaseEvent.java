package com.nd.sdp.android.ndvote.module.voteevent;

/**
 * An EventBus event of the vote pages (publish, vote, delete).
 */
public class BaseEvent {
}

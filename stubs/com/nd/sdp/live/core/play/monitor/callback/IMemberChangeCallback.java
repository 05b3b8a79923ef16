// Stand-in for part of the maker's live module (com.nd.sdp.live.core.play.monitor.callback), absent from the sources: hears the number of people in the chat room each time the member monitor polls it.
package com.nd.sdp.live.core.play.monitor.callback;

/**
 * Hears the number of people in the chat room each time the member monitor polls it.
 */
public interface IMemberChangeCallback {

    void onMemberChange(int count);
}

package com.nd.sdp.android.module.mutual.view.study;

/**
 * The "study all" tab of a project moved to channels (migration 3): the channels list; the argument "channelRole"
 * says whether the channels' role labels show.
 */
public class ChannelFragment extends EleSubTabFragment {
}

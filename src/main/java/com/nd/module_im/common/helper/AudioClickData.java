/*
 * Value object pairing a local message id with a file path. equals and hashCode compare only those
 * two fields, so the message and the listener can change without changing identity. A listener is
 * always present, because a null listener is replaced by a shared no-op.
 */
package com.nd.module_im.common.helper;

import android.text.TextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * An audio message to play: the message (by its local id) and its file. Two are the same audio
 * when id and file match. The view that shows it follows the playback through its listener.
 */
public class AudioClickData {
    /**
     * A shared no-op listener, so callers can invoke getPlayStateListener() callbacks without a
     * null check.
     */
    private static final PlayStateListener NO_LISTENER = new PlayStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onComplete() {
        }
    };

    private final String mLocalMsgId;
    private final String mFilePath;
    private ISDPMessage mMessage;
    private PlayStateListener mPlayStateListener = NO_LISTENER;

    public AudioClickData(String localMsgId, String filePath) {
        mLocalMsgId = localMsgId;
        mFilePath = filePath;
    }

    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setMessage(ISDPMessage message) {
        mMessage = message;
    }

    public PlayStateListener getPlayStateListener() {
        return mPlayStateListener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        // Passing null resets the listener to the no-op, which keeps the getter from ever
        // returning null.
        mPlayStateListener = listener == null ? NO_LISTENER : listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioClickData)) {
            return false;
        }
        AudioClickData other = (AudioClickData) o;
        // TextUtils.equals treats two nulls as equal; the message and the listener are ignored
        // here.
        return TextUtils.equals(mLocalMsgId, other.mLocalMsgId) && TextUtils.equals(mFilePath, other.mFilePath);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, counting a null field as 0; when both fields are
        // null the hash is 0.
        return (mLocalMsgId == null ? 0 : mLocalMsgId.hashCode()) * 31 + (mFilePath == null ? 0 : mFilePath.hashCode());
    }

    public interface PlayStateListener {
        void onStart();

        void onStop();

        void onComplete();
    }
}

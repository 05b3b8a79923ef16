/*
 * Shows one audio file and plays it with NdMediaPlayer: createFragment stores the absolute path in
 * the arguments, onViewCreated builds and prepares a fresh player, seeks to the position saved for
 * that path and wires the play/pause button. The player reports positions on the main thread, and
 * each report is shown as minutes and seconds. onPause pauses and saves the current position under
 * the path, and onDestroy releases the player. mPrepared gates both pausing and saving, so a file
 * that failed to prepare is never paused or stored.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.NdMediaPlayer;
import com.nd.android.sdp.module_file_explorer.utils.StaticStorageUtil;
import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Plays an audio file: its name, the position played and a play/pause button. The position is
 * kept per file, so reopening the file continues where it was paused.
 */
public class AudioFragment extends Fragment implements NdMediaPlayer.OnPositionChangeListener {
    private static final String KEY_FILE = "KEY_FILE";
    /**
     * Extensions that count as playable; only keys mapped to true pass isSupport.
     */
    private static final HashMap<String, Boolean> SUPPORT_TYPES = new HashMap<>();
    private String mFile;
    private NdMediaPlayer mPlayer;
    private Button mBtnPlay;
    private TextView mTvPosition;
    /**
     * True only after prepare succeeded; reset when an older player is released.
     */
    private boolean mPrepared;

    static {
        SUPPORT_TYPES.put("mp3", true);
        SUPPORT_TYPES.put("amr", true);
        SUPPORT_TYPES.put("wav", true);
        SUPPORT_TYPES.put("aac", true);
        SUPPORT_TYPES.put("m4a", true);
        SUPPORT_TYPES.put("ogg", true);
    }

    public static boolean isSupport(String type) {
        // The match is case-sensitive and on the bare extension: "mp3" passes, while "MP3" and
        // ".mp3" do not; null or empty gives false before the map is read.
        return !TextUtils.isEmpty(type) && SUPPORT_TYPES.containsKey(type) && SUPPORT_TYPES.get(type);
    }

    public static AudioFragment createFragment(File file) {
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE, file.getAbsolutePath());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_explorer_fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave mFile null, which shows an empty name, and the player is still
        // given it.
        mFile = getArguments() == null ? null : getArguments().getString(KEY_FILE);
        TextView tvName = (TextView) view.findViewById(R.id.tv_file_name);
        mTvPosition = (TextView) view.findViewById(R.id.tv_position);
        mBtnPlay = (Button) view.findViewById(R.id.btn_play);
        tvName.setText(mFile == null ? "" : new File(mFile).getName());
        // The view can be created again for the same fragment instance, so a player from an
        // earlier view is released before a new one is made.
        if (mPlayer != null) {
            mPlayer.release();
            mPrepared = false;
        }
        mPlayer = new NdMediaPlayer();
        // Position callbacks are posted to the main looper because they write to mTvPosition.
        mPlayer.setOnPositionChangeListener(new Handler(Looper.getMainLooper()), this);
        try {
            mPlayer.setDataSource(mFile);
            mPlayer.prepare();
            mPrepared = true;
            // A saved position resumes the file where it was last paused, e.g. 95000 ms is seeked
            // to and shown as 1:35; zero or less means no seek and shows 0:00.
            int position = StaticStorageUtil.getMediaPosition(mFile);
            if (position > 0) {
                mPlayer.seekTo(position);
            }
            onPositionChange(Math.max(position, 0));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mBtnPlay.setEnabled(false);
            mTvPosition.setText(R.string.file_explorer_file_ext_error);
        }
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    mPlayer.start();
                    mBtnPlay.setText(R.string.file_explorer_audio_pause);
                }
            }
        });
    }

    private void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mBtnPlay.setText(R.string.file_explorer_audio_play);
    }

    @Override
    public void onPositionChange(int currentposition) {
        // Milliseconds become m:ss, e.g. 65400 ms gives 65 s and "1:05"; minutes are not folded
        // into hours, so 3725000 ms shows "62:05".
        int seconds = currentposition / 1000;
        mTvPosition.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a prepared player has a position worth saving; it is stored under the path for the
        // next open.
        if (mPrepared) {
            pause();
            StaticStorageUtil.putMediaPosition(mFile, mPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player lives until the fragment is destroyed; a recreated view replaces it earlier
        // in onViewCreated.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}

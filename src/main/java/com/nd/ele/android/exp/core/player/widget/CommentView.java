/*
 * Builds a vertical list of numbered comment rows from a list of CommentVo entries: "audio"
 * entries become playable rows with a duration label, and "text" entries become text rows. Audio
 * rows play through the shared RecordPlayerManager singleton, and the player's start and stop
 * callbacks run or stop the row's frame animation. While that animation runs, the row is recorded
 * in mPlayingCommentAudioView, so the outer stopAudio() can stop whatever comment is currently
 * playing.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.CommentExtraInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.util.List;

public class CommentView extends LinearLayout {

    private View mRootView;
    private LinearLayout mLlComment;

    /**
     * Set when a row's playback starts and cleared when its playback stops; null means no comment
     * audio is known to be playing.
     */
    private CommentAudioView mPlayingCommentAudioView;


    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view, so the returned root is this CommentView itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_core_view_player_comment, this);
        mLlComment = (LinearLayout) mRootView.findViewById(R.id.ll_comment);


    }

    /**
     * Rows are appended without removing existing children, so calling this again adds a second
     * set.
     */
    public void setComment(List<UserQuestionMark.CommentVo> commentVos) {
        if (commentVos == null || commentVos.isEmpty()) {
            return;
        }

        // Labels use the index in the full list, so unknown types leave gaps: for [text, video,
        // audio] the rows are numbered 1 and 3.
        for(int i=0; i<commentVos.size(); i++) {
            UserQuestionMark.CommentVo commentVo = commentVos.get(i);
            String commentType = commentVo.getType();

            if(commentType != null) {
                switch (commentType) {
                    case "audio": {
                        // If the extra info yields no object, the duration label stays empty.
                        CommentExtraInfo commentExtraInfo = CommentExtraInfo.create(commentVo.getExtraInfo());
                        String audioDuration = "";
                        if(commentExtraInfo != null) {
                            // The duration is divided by 1000 and followed by two single quotes as
                            // the seconds mark.
                            audioDuration = commentExtraInfo.getDuration() / 1000 + "''";
                        }

                        CommentAudioView commentAudioView = new CommentAudioView(getContext());
                        commentAudioView.setText(i + 1, commentVo.getUrl(), audioDuration);
                        mLlComment.addView(commentAudioView);
                        break;
                    }

                    case "text": {
                        CommentTextView commentTextView = new CommentTextView(getContext());
                        commentTextView.setText(i + 1, commentVo.getContent());
                        mLlComment.addView(commentTextView);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing unless a row's playback start was seen; otherwise it stops that row's animation
     * and the shared player.
     */
    public void stopAudio(){
        if(mPlayingCommentAudioView != null){
            mPlayingCommentAudioView.stopAudioAnim();
            RecordPlayerManager.getInstance().stopMusic();
        }
    }


    /**
     * One audio comment row; clicking it toggles playback based on whether its animation drawable
     * is currently running.
     */
    private class CommentAudioView extends LinearLayout {

        private static final String TAG = "CommentAudioView";

        private View mRootView;
        private TextView mTvPosition;
        private LinearLayout mLlAudio;
        private ImageView mIvPlayAnim;
        private TextView mTvDuration;
        private String mAudioUrl;

        public CommentAudioView(Context context) {
            this(context, null);
        }

        public CommentAudioView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_core_view_player_comment_audio, this);
            mTvPosition = (TextView) mRootView.findViewById(R.id.tv_comment_position);
            mLlAudio = (LinearLayout) mRootView.findViewById(R.id.ll_audio);
            mIvPlayAnim = (ImageView) mRootView.findViewById(R.id.iv_play_anim);
            mTvDuration = (TextView) mRootView.findViewById(R.id.tv_duration);


            mLlAudio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state flips on every click, independent of whether playback
                    // actually starts.
                    mLlAudio.setSelected(!mLlAudio.isSelected());

                    if(audioAnimRunning()){
                        stopAudio(mAudioUrl);
                    }else{
                        startAudio(mAudioUrl);
                    }
                }
            });
        }

        private void setText(int commentPosition, String audioUrl, String time) {
            mTvPosition.setText(commentPosition + ".");
            mTvDuration.setText(time);
            mAudioUrl = audioUrl;
        }

        public void startAudio(String audioUrl) {
            ExpLog.d(TAG + "#startAudio()", "audioUrl=" + audioUrl);
            // The upload session is appended with '&', so the comment URL must already contain a
            // query string.
            String sdpAudioUrl = audioUrl + "&session=" + ExpCacheManager.getInstance().getUploadSession();
            // Replaces the shared player's listener, so only the row that started playback last
            // receives start and stop callbacks.
            RecordPlayerManager.getInstance().setPlayerListener(new RecordPlayerManager.IPlayerListener() {
                @Override
                public void onPlayTimeChange(int curTime, int maxTime) {

                }

                @Override
                public void onStartPlay() {
                    startAudioAnim();
                }

                @Override
                public void onStopPlay(boolean isEnd) {
                    stopAudioAnim();
                }
            });
            RecordPlayerManager.getInstance().playMusic(sdpAudioUrl);
        }

        public void stopAudio(String audioUrl) {
            ExpLog.d(TAG + "#stopAudio()", "audioUrl=" + audioUrl);
            // Assumes the image's drawable is an AnimationDrawable; any other drawable makes this
            // cast throw.
            AnimationDrawable playAnim = (AnimationDrawable) mIvPlayAnim.getDrawable();
            playAnim.stop();
            RecordPlayerManager.getInstance().stopMusic();
        }

        private void startAudioAnim() {
            // Marks this row as the playing one so the outer stopAudio() can reach it.
            mPlayingCommentAudioView = this;
            AnimationDrawable playAnim = (AnimationDrawable) mIvPlayAnim.getDrawable();
            playAnim.start();
        }

        private void stopAudioAnim() {
            mPlayingCommentAudioView = null;
            AnimationDrawable playAnim = (AnimationDrawable) mIvPlayAnim.getDrawable();
            playAnim.stop();
        }

        /**
         * The animation state is used as the playing flag, so a row whose playback never started
         * counts as stopped.
         */
        private boolean audioAnimRunning() {
            AnimationDrawable playAnim = (AnimationDrawable) mIvPlayAnim.getDrawable();
            return playAnim.isRunning();
        }
    }

    /**
     * One text comment row showing its list number and the comment content.
     */
    private class CommentTextView extends LinearLayout {

        private View mRootView;
        private TextView mTvPosition;
        private TextView mTvComment;

        public CommentTextView(Context context) {
            this(context, null);
        }

        public CommentTextView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_core_view_player_comment_text, this);
            mTvPosition = (TextView) mRootView.findViewById(R.id.tv_comment_position);
            mTvComment = (TextView) mRootView.findViewById(R.id.tv_comment_text);
        }

        private void setText(int commentPosition, String text) {
            mTvPosition.setText(commentPosition + ".");
            mTvComment.setText(text);
        }
    }
}

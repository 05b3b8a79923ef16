/*
 * Shows a square audio-attachment tile that plays a favorite's audio, downloading it first when no
 * local copy exists. A click passes through an optional listener and a storage-permission check to
 * onAttachItemClick. That method stops playback, plays the local file, or starts a download to a
 * ".tmp" path. When the download finishes, the listener renames the file and the loading widget's
 * end command plays it. During playback a Lottie animation runs while AnimationHandler counts the
 * shown duration down once a second and then stops playback; setAttachInfo resets all of this for
 * a new favorite.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.NetWorkUtils;
import com.nd.module_collections.ui.utils.PermissionUtil;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.module_collections.ui.widget.SquareRelativeLayout;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class AttachAudioView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    private TextView mTvDuration;
    private ImageView mIvContent;
    private NdLoading mNdLoading;
    private LottieAnimationView mAnimationLav;
    private AnimationHandler mHandler;

    /**
     * Final location of the audio for the current favorite, used both for playing and as the
     * download target; null when LocalFileUtil could not resolve a path.
     */
    private File mLocalAudioFile;    //音频文件位置

    /**
     * Set when a download starts and cleared on success, failure or reset, so repeated clicks
     * during a download do not start a second one.
     */
    private boolean mIsDownLoading;
    private Favorite mFavorite;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private String mAudioPath;

    /**
     * Each callback compares localDataFilePath with mTmpFilePath, so only the download started for
     * the current favorite updates this view.
     */
    private IDataProcessListener mDownloadListener = new IDataProcessListener() {
        @Override
        public void onNotifyProgress(String remoteUri, String localDataFilePath, boolean isDataFile, long progress, long total) {
            if (mTmpFilePath == null) {
                return;
            }
            // After setAttachInfo clears or changes mTmpFilePath, progress from an older download
            // no longer matches and is ignored.
            if (localDataFilePath.equals(mTmpFilePath)) {
                mNdLoading.updateProgress(progress, total);
            }
        }

        @Override
        public void onNotifyBeginExecute(String remoteUri, String localDataFilePath, boolean isDataFile) {

        }

        @Override
        public void onNotifyPostExecute(String remoteUri, String localDataFilePath, boolean isDataFile, Object o) {
            if (mTmpFilePath != null && localDataFilePath.equals(mTmpFilePath)) {
                // Renames "x.tmp" to the final file; if the rename fails, playback falls back to
                // the ".tmp" path.
                boolean isSuc = new File(mTmpFilePath).renameTo(mLocalAudioFile);
                mToPlayAudioUri = isSuc ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
                mIsDownLoading = false;
                // mCommand runs when the loading animation ends and starts playback from
                // mToPlayAudioUri, which must be set before this call.
                mNdLoading.finishLoading(true, mCommand);
            } else {//默认后面加的.tmp
                // A finished download that is not this view's current one is still kept: the text
                // from the first ".tmp" onward is cut, e.g. "/d/a.amr.tmp" is renamed to
                // "/d/a.amr".
                int start = localDataFilePath.indexOf(".tmp");
                if (start != -1) {
                    String src = localDataFilePath.substring(0, start);
                    File tmpFile = new File(localDataFilePath);
                    //异常守护，只要重命名不报错即可
                    tmpFile.renameTo(new File(src));
                }
            }
        }

        @Override
        public void onNotifyPostFail(String remoteUri, String localDataFilePath, boolean isDataFile, Exception e) {
            if (mTmpFilePath != null && localDataFilePath.equals(mTmpFilePath)) {
                // A duplicate task means this path is already downloading, so the view returns to
                // its idle icon instead of showing the error image.
                if (e instanceof DuplicateTaskException) {
                    ToastUtils.show(getContext(), R.string.collections_audio_is_downloading);
                    dealWithHistory();
                } else {
                    ToastUtils.show(getContext(), R.string.collections_audio_down_err);
                    // Other failures show the failure icon and clear the flag, so the next click
                    // can retry the download.
                    mNdLoading.finishLoading(false, null);
                    mIsDownLoading = false;
                    mIvContent.setVisibility(VISIBLE);
                    mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
                    setBackgroundResource(R.color.collections_attach_audio_color_4);
                }
            }
            //下载失败,删除临时文件
            File file = new File(localDataFilePath);
            // The temporary file is deleted on every failure, including ones for other views,
            // except a duplicate task, whose file belongs to the download still running.
            if (!(e instanceof DuplicateTaskException)) {
                file.delete();
            }
        }

    };

    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {
        @Override
        public void execute() {
            // Restores the voice icon and normal background that the download replaced.
            mIvContent.setImageResource(R.drawable.collections_icon_voice);
            setBackgroundResource(R.color.collections_attach_audio_color_14);
            // Plays if the final file exists, or the ".tmp" file when the rename failed; otherwise
            // the icon is shown without playing.
            if (isFileExit() || new File(mToPlayAudioUri).exists()) {
                startAudioPlayer(mToPlayAudioUri);
            } else {
                mIvContent.setVisibility(VISIBLE);
            }
        }
    };
    /**
     * The ".tmp" path of the download started by this view; it is null after setAttachInfo until a
     * new download starts, and while null every listener callback leaves the view untouched.
     */
    private String mTmpFilePath;
    /**
     * Path chosen after a download: the renamed final file, or the ".tmp" file when the rename
     * failed.
     */
    private String mToPlayAudioUri;


    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the tile's children into this layout; the findViewById calls below depend on it
        // running first.
        inflate(getContext(), R.layout.collections_view_attch_audio, this);
        setBackgroundResource(R.color.collections_attach_audio_color_14);
        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mAnimationLav = (LottieAnimationView) findViewById(R.id.lav_animation);
        // Only cancel is handled: endAnimation and dealWithHistory cancel the animation, and this
        // hides it, shows the icon again and resets the text to the full duration.
        mAnimationLav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mAnimationLav.setVisibility(GONE);
                mIvContent.setVisibility(VISIBLE);
                setDuration();
            }


            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Created here and again in onAttachedToWindow, because onDetachedFromWindow sets it to
        // null.
        mHandler = new AnimationHandler(this);
        setOnClickListener(this);
    }

    private void setDuration() {
        // The stored duration is divided by 1000 and clamped at zero, e.g. 15500 becomes 15 and a
        // negative value becomes 0.
        long dura = Math.max((mFavorite.content.dura / 1000), 0);
        setDuration(dura);
    }

    public void setDuration(long duration) {
        // Shows whole seconds with a trailing quote mark, e.g. 15 is shown as 15".
        mTvDuration.setText(duration + "\"");
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            // A listener that returns true takes over the click; with no listener or a false
            // result, the default handling runs once storage permission is granted.
            if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mFavorite)) {
                PermissionUtil.clickWithPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
                    @Override
                    public void deal() {
                        onAttachItemClick();
                    }
                });
            }
        }
    }

    @Override
    public void setAttachInfo(Favorite favorite) {
        // A null favorite is ignored, and the previous favorite and state are kept.
        if (favorite == null) {
            return;
        }
        mFavorite = favorite;
        // Stops any playback, countdown or loading left over from the previous favorite before the
        // new one is shown; mFavorite must already be set because setDuration reads it.
        dealWithHistory();
        setDuration();
        try {
            // On failure the path stays null, and onAttachItemClick then shows a play error
            // instead of downloading.
            mLocalAudioFile = LocalFileUtil.getPath(getContext(), mFavorite);
        } catch (IOException e) {
            e.printStackTrace();
            mLocalAudioFile = null;
        }
        // Clearing the path detaches this view from any download started for the previous
        // favorite.
        mTmpFilePath = null;
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void onAttachItemClick() {
        // Checks in order: a visible animation means playing, so a click stops it; then missing
        // path, existing local file, no network, and finally a download.
        if (mAnimationLav.getVisibility() == VISIBLE) {
            endAnimation();
        } else if (mLocalAudioFile == null) {
            ToastUtils.show(getContext(), R.string.collections_play_audio_err);
        } else if (mLocalAudioFile.exists()) {
            startAudioPlayer(mLocalAudioFile.getPath());
        } else if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
            ToastUtils.show(getContext(), R.string.collections_net_warn_no_network);
        } else {
            if (!mIsDownLoading) {//下载后启动语音播放
                try {
                    UUID dentryId = Favorite.getDentryId(mFavorite);
                    mIsDownLoading = true;
                    setBackgroundResource(R.color.collections_attach_audio_color_14);
                    mIvContent.setVisibility(INVISIBLE);
                    mNdLoading.startLoading();
                    // Downloads to a sibling file, e.g. "/d/a.amr" becomes "/d/a.amr.tmp", which
                    // is renamed after success.
                    mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                    TransmitDaoManager.doDownload(mTmpFilePath, dentryId, "", mDownloadListener);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mIsDownLoading = false;
                    mNdLoading.finishLoading(false, null);
                    mIvContent.setVisibility(VISIBLE);
                    //非正常状况，显示error图片
                    mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
                    setBackgroundResource(R.color.collections_attach_audio_color_4);
                    ToastUtils.show(getContext(), R.string.collections_audio_down_err);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mIsDownLoading = false;
                    mNdLoading.finishLoading(false, null);
                    mIvContent.setVisibility(VISIBLE);
                    mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
                    setBackgroundResource(R.color.collections_attach_audio_color_4);
                    ToastUtils.show(getContext(), R.string.collections_net_warn_no_network);
                }
            }
        }
    }

    private void startAudioPlayer(String localAudioPath) {
        // When the system reports other audio playing, audio focus is requested before this
        // playback starts.
        boolean isPlaying = RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext());
        if (isPlaying) {
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        boolean isSuc = RecordPlayerManager.getInstance().playMusic(localAudioPath);
        if (isSuc) {
            // The visible animation is the playing state that onAttachItemClick, dealWithHistory
            // and endAnimation check.
            mAnimationLav.setVisibility(VISIBLE);
            //开始播放时，重置时间
            int duration = Math.max((mFavorite.content.dura / 1000), 0);
            // The countdown starts one second later from the full duration; for 3 s the text shows
            // 2 at 1 s and 1 at 2 s, and playback ends at 3 s.
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = duration;
            mHandler.sendMessageDelayed(msg, 1000);

            mAnimationLav.playAnimation();

        } else {
            mIvContent.setVisibility(VISIBLE);
            ToastUtils.show(getContext(), R.string.collections_play_audio_err);
        }
    }

    /**
     * Returns the tile to idle: pending countdown messages, the player and the animation are
     * stopped when playing, and a running loading indicator is ended without its command.
     */
    private void dealWithHistory() {
        mIsDownLoading = false;
        mIvContent.setVisibility(VISIBLE);
        setBackgroundResource(R.color.collections_attach_audio_color_14);
        mIvContent.setImageResource(R.drawable.collections_icon_voice);
        if (mAnimationLav.getVisibility() == View.VISIBLE) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationLav.cancelAnimation();
        }
        if (mNdLoading.getVisibility() == View.VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    /**
     * Resolves the path again from mFavorite rather than using mLocalAudioFile, and records the
     * found path in mAudioPath.
     */
    private boolean isFileExit() {
        File file = null;
        try {
            file = LocalFileUtil.getPath(getContext(), mFavorite);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean exist = false;
        if (file != null && file.exists()) {
            exist = true;
            mAudioPath = file.getPath();
        }
        return exist;
    }

    /**
     * Pending handler messages are always removed; the player is destroyed only while the
     * animation is visible, and cancelling it fires the cancel listener that restores the icon and
     * duration.
     */
    public void endAnimation() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAnimationLav.getVisibility() == VISIBLE) {
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationLav.cancelAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the handler that onDetachedFromWindow dropped, so playback after a reattach
        // can post countdown messages again.
        if (mHandler == null) {
            mHandler = new AnimationHandler(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endAnimation();
        // The handler is dropped after detach and recreated on attach; endAnimation checks for null.
        mHandler = null;
    }

    /**
     * Holds the view only through a weak reference, so queued delayed messages do not keep it in
     * memory; messages that arrive after it is collected do nothing.
     */
    private static class AnimationHandler extends Handler {

        private WeakReference<AttachAudioView> mWeakAav;

        public AnimationHandler(AttachAudioView aav) {
            mWeakAav = new WeakReference<>(aav);
        }

        @Override
        public void handleMessage(Message msg) {
            AttachAudioView aav = mWeakAav.get();
            if (aav != null) {
                if (msg.what == 1) {
                    // what 1 is a countdown tick carrying the remaining seconds; what 2, sent once
                    // the count reaches 1 or less, stops playback a second later.
                    int audBgDt = Math.max(msg.arg1 - 1, 0);
                    aav.setDuration(audBgDt);

                    if (audBgDt > 1) {
                        Message message = obtainMessage();
                        message.arg1 = audBgDt;
                        message.what = 1;
                        sendMessageDelayed(message, 1000);
                    } else {
                        sendEmptyMessageDelayed(2, 1000);
                    }
                } else if (msg.what == 2) {
                    aav.endAnimation();
                }

            }
        }
    }

}

/*
 * Shows the audio-only view of a live broadcast: the broadcaster's avatar, a background ring
 * image, an animated GIF halo and a play button. The constructor inflates the layout once and
 * builds one endless rotation that is reused. init stores the click callback and loads the avatar
 * for the broadcast owner's id. Until init runs, a tap on the button does nothing. startAnimation
 * resizes the three images, spins the avatar and starts the GIF. clearAnimation stops only the
 * avatar's spin, and a play-button tap is passed to IEnterpriseLiveAudioView.audioToStudio.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.app.factory.zjyx.R;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

public class EnterpriseLiveAudioLineView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private View coreView;

    private ImageView ivAuthorHead;
    private ImageView ivAuthorHeadBg;
    private ImageView ivAuthorHeadGif;
    private Button btnPlay;

    /**
     * Built once in the constructor and restarted by each startAnimation call, so repeated calls
     * do not stack new animation objects.
     */
    RotateAnimation rotateAnimation;
    /**
     * Null until init runs, which is why onClick checks it before calling.
     */
    private IEnterpriseLiveAudioView iEnterpriseLiveAudioView;

    public EnterpriseLiveAudioLineView(Context context) {
        this(context, null);
    }

    public EnterpriseLiveAudioLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterpriseLiveAudioLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's own root size is dropped; addView below gives
        // it MATCH_PARENT in both directions instead.
        coreView = mInflater.inflate(R.layout.live_layout_reminds_live_audio_enterprise, null);

        ivAuthorHead = (ImageView) coreView.findViewById(R.id.iv_author_head);
        ivAuthorHeadBg = (ImageView) coreView.findViewById(R.id.iv_author_head_bg);
        ivAuthorHeadGif = (ImageView) coreView.findViewById(R.id.iv_author_head_gif);
        btnPlay = (Button) coreView.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);

        addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both pivots are 0.5 relative to the view itself, so the avatar turns around its own
        // center. With a linear interpolator, 360 degrees every 4000 ms is a steady 90 degrees per
        // second.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(4000);//设置动画持续周期
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(0);//执行前的等待时间

    }

    /**
     * Must be called before the play button can reach the callback; videoLiveBroadcast must be
     * non-null because its owner id is read right away.
     */
    public void init(VideoLiveBroadcast videoLiveBroadcast, IEnterpriseLiveAudioView iEnterpriseLiveAudioView) {
        this.iEnterpriseLiveAudioView = iEnterpriseLiveAudioView;


        // The default circle drawable shows until the avatar for the owner id has loaded into
        // ivAuthorHead.
        NDAvatarLoader avatarDisplay = NDAvatarLoader.with(mContext)
                .placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default))
                .uid(videoLiveBroadcast.getOwner_id());
        avatarDisplay.into(ivAuthorHead);
    }

    /**
     * Sets fixed sizes: the GIF 95dp square, the ring 50dp and the avatar 40dp, so the avatar fits
     * inside the ring. The casts need each image's parent in the inflated layout to be a
     * RelativeLayout, or a ClassCastException is thrown.
     */
    public void startAnimation(int orientation) {
        RelativeLayout.LayoutParams ivAuthorHeadGifLp = (RelativeLayout.LayoutParams) ivAuthorHeadGif.getLayoutParams();
        ivAuthorHeadGifLp.width = ScreenUtil.dip2px(mContext, 95);
        ivAuthorHeadGifLp.height = ScreenUtil.dip2px(mContext, 95);
        ivAuthorHeadGif.setLayoutParams(ivAuthorHeadGifLp);

        RelativeLayout.LayoutParams ivAuthorHeadBgLp = (RelativeLayout.LayoutParams) ivAuthorHeadBg.getLayoutParams();
        ivAuthorHeadBgLp.width = ScreenUtil.dip2px(mContext, 50);
        ivAuthorHeadBgLp.height = ScreenUtil.dip2px(mContext, 50);
        ivAuthorHeadBg.setLayoutParams(ivAuthorHeadBgLp);

        RelativeLayout.LayoutParams ivAuthorHeadLp = (RelativeLayout.LayoutParams) ivAuthorHead.getLayoutParams();
        ivAuthorHeadLp.width = ScreenUtil.dip2px(mContext, 40);
        ivAuthorHeadLp.height = ScreenUtil.dip2px(mContext, 40);
        ivAuthorHead.setLayoutParams(ivAuthorHeadLp);

        ivAuthorHead.startAnimation(rotateAnimation);

        // asGif makes Glide decode the drawable as an animated GIF, SOURCE caches the original
        // data on disk, and centerCrop fills the 95dp square.
        Glide.with(mContext)
                .load(R.drawable.live_audio_line_head_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(ivAuthorHeadGif);
    }

    /**
     * Overrides View.clearAnimation without calling super, so only the avatar's rotation is
     * cleared, not an animation set on this layout.
     */
    @Override
    public void clearAnimation() {
        ivAuthorHead.clearAnimation();
    }

    @Override
    public void onClick(View view) {
        // Forwards only taps on the play button and only once init has supplied a callback.
        if (view.getId() == R.id.btn_play && iEnterpriseLiveAudioView != null) {
            iEnterpriseLiveAudioView.audioToStudio();
        }
    }


    public interface IEnterpriseLiveAudioView {
        void audioToStudio();
    }
}

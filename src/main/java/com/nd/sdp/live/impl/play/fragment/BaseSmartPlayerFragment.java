/*
 * Abstract base for live and replay player screens. Subclasses supply the layout, the current play
 * message and broadcast, reload and data-change handling, sharing, child tab pages as an
 * Observable, and handling of custom IM messages. The base inflates getLayoutResource in
 * onCreateView and gives no-op defaults for rate, speed and stream-type switching and for the play
 * controller. Its capability flags report only download as available unless a subclass overrides
 * them. InnerPage pairs a child fragment with its view id, title string and tab index.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.widget.SmartPlayController;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 播放界面
 */
public abstract class BaseSmartPlayerFragment extends BaseFragment {

    /**
     * These are two separate pairs of codes that both use 0 and 1, so a value only has meaning
     * within its own pair.
     */
    public static final int JUMP_CMP = 0;
    public static final int JUMP_LIST = 1;
    public static final int LAUNCH_LIVE = 0;
    public static final int LAUNCH_REPLAY = 1;


    /**
     * 回调播放消息
     */
    public abstract LivePlayMsg getLivePlayMsg();

    public abstract VideoLiveBroadcast getVideoLiveBroadcast();


    /**
     * 重新加载
     */
    public abstract void reload(VideoLiveBroadcast videoLiveBroadcast);


    /**
     * @param object
     */
    public abstract void changeDisplayData(Object object);


    /**
     * 发送到朋友圈
     */
    public abstract void send2Social();

    public abstract int getLayoutResource();

    public abstract Observable<List<InnerPage>> getChildPagerObservable();


    public abstract void remindCustomMessage(ISDPMessage message);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's top-level element are not
        // applied; the fragment manager attaches the returned view to the container.
        return inflater.inflate(getLayoutResource(), null);
    }

    /**
     * The default does nothing; which and isIM only take effect in subclasses that override this
     * method.
     */
    public void switchVideoRate(int which, boolean isIM) {

    }

    /**
     * 切换播放速度
     */
    public boolean switchSpeed(float speed) {
        // By default this returns false and changes no speed.
        return false;
    }

    /**
     * 弹出播放速度切换框
     */
    public void popupSwitchSpeed() {

    }

    /**
     * 弹出码流选择按钮
     */
    public void popupSwitchWatchType() {

    }

    public boolean hasShareAbility() {
        return false;
    }


    public boolean hasRewardAbility() {
        return false;
    }


    public boolean hasRedpacketAbility() {
        return false;
    }

    public boolean hasWatchTypeAbility() {
        return false;
    }

    public boolean hasDanmuAbility() {
        return false;
    }

    public boolean hasDownloadAbility() {
        return true;
    }

    public void setPlayControllerVisible(int visitor) {

    }

    public abstract Observable<Boolean> isShowSegmentBtnObservable();

    /**
     * Returns null by default, so callers must handle screens that have no controller.
     */
    public SmartPlayController getPlayController() {
        return null;
    }


    /**
     * As a non-static inner class, each InnerPage holds a reference to its enclosing fragment and
     * can only be created through a fragment instance.
     */
    public class InnerPage {
        @IdRes
        private int id;
        @StringRes
        private int nameRes;
        private BaseFragment fragment;
        private int index;

        public InnerPage(@IdRes int id, @StringRes int nameRes, BaseFragment fragment, int index) {
            this.id = id;
            this.nameRes = nameRes;
            this.fragment = fragment;
            this.index = index;
        }

        public int getId() {
            return id;
        }

        public int getNameRes() {
            return nameRes;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public int getIndex() {
            return index;
        }
    }
}

/*
 * Plays a recorded replay for the entertainment room on top of SmartLiveReplayFragment.
 * newInstance stores the replay id, banner path and conversation id. onViewCreated binds the
 * remind overlay and turns off the controller's chat pop-up and expand controls, and
 * onConfigurationChanged turns them off again after each rotation. The presenter drives loading:
 * replayLoadComplete stores the entity used to size the player, and remindUser switches the
 * overlay and records whether the style is NONE so that onPause can act on it. Overlay taps reload
 * or resume depending on the current style and network, and isShowSegmentBtnObservable asks the
 * segment list service whether any segments exist.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.EntertainmentLivePlayActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.remindview.EntertainmentReplayRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

/**
 * 回放界面底层fragment
 */
public class EntertainmentLiveReplayFragment extends SmartLiveReplayFragment {

    /**
     * True only while the last remindUser style was NONE; onPause checks it before calling
     * doClick4State.
     */
    protected Boolean isPalyingStyle = false;

    public EntertainmentLiveReplayFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EntertainmentLiveReplayFragment newInstance(@NonNull String replay_id, String _bannerPath, String
            conversationId) {
        Bundle args = new Bundle();
        EntertainmentLiveReplayFragment fragment = new EntertainmentLiveReplayFragment();
        args.putString("BUNDLE_KEY_REPLAY_ID", replay_id);
        args.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
        args.putString("conversationId", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_entertainment_live_replayer;
    }

    /**
     * Bound in onViewCreated. getCurrentRemindStyle uses it without a null check, so that method
     * must not run before then.
     */
    protected EntertainmentReplayRemindLayout userRemindLayout;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userRemindLayout = (EntertainmentReplayRemindLayout) view.findViewById(R.id.url_remind);
        userRemindLayout.setOnClickListener(this);
        // The chat pop-up and expand controls stay off in this fragment.
        videoController.enableVpcPopChat(false);
        videoController.enableVpcExpands(false);
    }

    @Override
    public void changeDisplayData(Object item) {
        // Only ReplaySegment items reach the presenter; null and other types are ignored.
        if (item != null && item instanceof ReplaySegment) {
            ReplaySegment replaySegment = (ReplaySegment) item;
            presenter.changeSegmentData(replaySegment);
        }
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
         /*根据是否存在分段决定是否显示分段按钮*/
        if (getArguments() != null) {
            // replayID is refreshed from the arguments; with no arguments the earlier value is
            // kept.
            replayID = getArguments().getString("BUNDLE_KEY_REPLAY_ID");
        }
        // Fetches the segment list with 0L as the second argument on the io scheduler. It emits
        // true when items is non-null and non-empty, and false otherwise.
        return new ReplySegmentListDao().getListData(String.valueOf(replayID), 0L)
                .flatMap(new Func1<ReplaySegmentList, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(ReplaySegmentList replaySegmentList) {
                        return (replaySegmentList.items != null && replaySegmentList.items.size() > 0) ?
                                Observable.just(true) : Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause while the overlay shows any style other than NONE leaves the controller alone.
        if(null != videoController && isPalyingStyle) {
            videoController.doClick4State();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the parent's teardown has run.
        presenter.destroy();
    }

    /**
     * 当加载完视频时
     */
    ReplayEntity mReplayEntity;
    @Override
    public void replayLoadComplete(ReplayEntity replayEntity) {
        // Saved before resizing, because reSizePlayerContainer does nothing while the entity is
        // null.
        this.mReplayEntity = replayEntity;
        // The host is told about the loaded replay only when it is a SmartLivePlayActivity.
        if (null != act && act instanceof SmartLivePlayActivity) {
            ((SmartLivePlayActivity)act).replayLoadComplete(mReplayEntity);
        }

        // Replay margins differ from the live player: landscape is 0 and 0, portrait is 80 dp top
        // and 300 dp bottom.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0,0);
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            reSizePlayerContainer(80,300);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0, 0);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reSizePlayerContainer(80, 300);
        }
        // Disabled again after the parent has handled the new configuration.
        videoController.enableVpcPopChat(false);
        videoController.enableVpcExpands(false);
    }

    void reSizePlayerContainer(int topMargins, int buttomMargins) {
        // Nothing changes until replayLoadComplete has stored an entity whose display value is not
        // 1.
        if (mReplayEntity != null && mReplayEntity.getDisplay() != 1) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(0, DisplayUtil.dip2px(getContext(), topMargins), 0,
                    DisplayUtil.dip2px(getContext(), buttomMargins));

            flPlayerContainer.setLayoutParams(layoutParam);
        }

    }

    /**
     * Replay chat messages are not shown by this fragment.
     */
    @Override
    public void addReplayMessage(int startTime, ReplayMessageEntity replayMessageEntity) {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        // Only overlay taps are handled; taps on other views are not passed to super.onClick.
        if (v.getId() == R.id.url_remind) {
            if (userRemindLayout != null) {//根据对应的状态来执行对应的重新加载
                Style style = userRemindLayout.getCurrentPlayState();
                // LOAD_FAIL and NET_IS_MOBILE reload from scratch, while NO_NETWORK resumes. Both
                // paths check presenter.hasNet first; when offline they show a message and keep
                // NO_NETWORK, and any other style does nothing.
                if (style == Style.LOAD_FAIL
                        || style == Style.NET_IS_MOBILE) {
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.reload();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                } else if (style == Style.NO_NETWORK) {

                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.resume();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }

                }

            }
        }

    }

    @Override
    public void remindUser(Style style) {
        AppDebugUtils.logd(getClass().getSimpleName(),"remindUser");
        if (userRemindLayout != null) {

            // The overlay is switched before the controller reacts, so it already shows the new
            // style when FINISH completes playback.
            userRemindLayout.switchRemind(style);
        }
        /*此时播放完毕*/
        if (style == Style.FINISH) {
            // FINISH completes the controller and hides the host's interaction bar, and
            // SWITCH_VIDEO resets it. PAUSE and NONE only update the overlay.
            videoController.complete();
            if (getActivity() instanceof EntertainmentLivePlayActivity) {
                ((EntertainmentLivePlayActivity) getActivity()).setEntertainmentInteractionBarHidden();

            }
        } else if (style == Style.SWITCH_VIDEO) {
            videoController.reset();
        } else if (style == Style.PAUSE) {

        } else if (style == Style.NONE) {

        }
        // Any style other than NONE clears the flag, so onPause only acts during NONE.
        if (style == Style.NONE) {
            isPalyingStyle = true;
        } else {
            isPalyingStyle = false;
        }
    }


    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {

        // Callers get null here rather than an empty Observable.
        return null;
    }

    @Override
    public Style getCurrentRemindStyle() {

        // Reads the overlay directly, with no null check.
        return userRemindLayout.getCurrentPlayState();
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        if (userRemindLayout != null) {
            // Only OFFLINE shows a message, and nothing happens before the overlay is bound;
            // MOBILE_CONNECTED and other statuses are ignored.
            if (ConnectivityStatus.OFFLINE==status) {
                RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
            } else if (ConnectivityStatus.MOBILE_CONNECTED==status) {
            }
        }
    }
}

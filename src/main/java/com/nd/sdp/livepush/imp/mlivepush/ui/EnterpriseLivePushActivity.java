/*
 * Landscape variant of the live push main screen. It builds the enterprise prepare, display and
 * interaction fragments from broadcast fields and handles chat room callbacks. Each received chat
 * message raises the presenter's message count and goes into the interaction fragment's danmaku.
 * If it is a custom message, the "cmd" in its raw JSON decides whether to update the pinned top
 * message or handle a takeover by another platform. Chat login-state callbacks hide the chat
 * content and pinned bar and show a status tip. After a successful login, both are shown again
 * three seconds later.
 */
package com.nd.sdp.livepush.imp.mlivepush.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.MapUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.liveinfo.dao.EditBroadcastPlatDao;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastPlatReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.EditBroadcastPlatResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EnterpriseLiveInteractionFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EnterpriseLivePrepareFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.EnterpriseLivePushDisplayFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LiveInteractionFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LivePushDisplayFragment;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnterpriseLivePushActivity extends SmartLivePushMainActivity implements SmartLiveChatFragment.SmartLiveMainCallback {

    /**
     * Locks the screen to landscape, then hands off to the superclass's data setup and returns its
     * result.
     */
    @Override
    public boolean initDataUponLoadXML(Bundle bundle) {
        // 横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return super.initDataUponLoadXML (bundle);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_mpush_activity_live_push_main_enterprise;
    }

    @Override
    public String getThisActivityName() {
        return getClass().getName();
    }

    /**
     * Passes broadcast id, group id, video flag, begin time, slot time and login type. The
     * broadcast must not be null, because every field is read from it.
     */
    @Override
    public BaseFragment constructLiveInteractionFragment(Broadcast broadcast) {
        return EnterpriseLiveInteractionFragment.newInstance(
                broadcast.getBid(),broadcast.getGid(),
                broadcast.getIf_video(),
                broadcast.getBegin_time(),broadcast.getSlot_time(),
                broadcast.getLogin_type());
    }

    @Override
    public BaseFragment  constructLivePrepareFragment(Broadcast broadcast) {
        // The prepare fragment needs only the begin time and slot time.
        return EnterpriseLivePrepareFragment.newInstance(broadcast.getBegin_time(),broadcast.getSlot_time());
    }

    /**
     * The display fragment gets id, timing, anchor type, name, summary and banner URL, presumably
     * to show details and sharing.
     */
    @Override
    public BaseFragment  constructLivePushDisplayFragment(Broadcast broadcast) {
        return EnterpriseLivePushDisplayFragment.newInstance (
                broadcast.getBid(),
                broadcast.getBegin_time(),broadcast.getSlot_time(),
                broadcast.getAnchor_type(),
                broadcast.getName(),
                broadcast.getSummary(),
                broadcast.getBanner_url());
    }

    /**
     * Pure delegation; there is no enterprise-specific behaviour in this step.
     */
    @Override
    public void doMainPLoadInteractionFragment(Broadcast broadcast, int forceOpen, Throwable throwable) {
        super.doMainPLoadInteractionFragment(broadcast, forceOpen, throwable);
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        Log.v(getClass().getSimpleName(),"onMessageSend"+message.toString());
        // The presenter may not exist yet, so the count is raised only when it is set.
        if(presenter!=null) {
            presenter.increaseChatMsgCount();
        }
        // Messages reach the danmaku only while the interaction fragment is attached to the
        // activity.
        if(mLiveInteractionFragment!=null&&mLiveInteractionFragment.isAdded()){
            ((LiveInteractionFragment)mLiveInteractionFragment).addMessageIntoDamaku(message);
        }
        if (message instanceof ICustomMessage) {
            //只判断动作类型
            Map<String, Object> map = null;
            // If the raw message fails to parse as JSON, the error is printed, map stays null and
            // all command handling is skipped.
            try {
                map = JsonUtils.json2map(message.getRawMessage());
            } catch (IOException e) {
                e.printStackTrace ();
            }
            if (map != null) {
                if (map.containsKey ("cmd")) {
                    String cmd = map.get ("cmd").toString ();
                    //置顶消息
                    if ("LIVE_TOP_MESSAGES".equals (cmd)) {
                        // For the pinned-message command, an empty message map hides the pinned
                        // bar.
                        Map<String,Object> mapMsg = (Map<String,Object>)map.get ("message");
                        if (MapUtils.isEmpty(mapMsg)) {
                            if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
                                ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility (View.GONE);
                            }
                        }else{
                            // An absent or empty items list also hides the pinned bar.
                            ArrayList<Map<String,Object>> items = (ArrayList<Map<String,Object>>)mapMsg.get("items");
                            if(items==null||items.size()==0) {
                                if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
                                    ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility (View.GONE);
                                }
                            }else{
                                // Only the first item is shown. For example, items
                                // [{"sender_uid":"42","content":"hi"}] leads to
                                // setTvChatTopNewsText(42, "hi"). sender_uid goes through toString
                                // and Integer.valueOf, so text that is not an integer throws
                                // NumberFormatException, which is not caught here.
                                Map<String, Object> item = items.get (0);
                                int sender_uid = Integer.valueOf (item.get ("sender_uid").toString ());
                                String topNewsText =  (String)item.get ("content");
                                if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
                                    ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setTvChatTopNewsText (sender_uid, topNewsText);
                                }
                            }
                        }

                    }
                    //如果接到接管消息，则调用finish方法，显示正在被接管信息
                    if ("LIVE_TAKEOVER_BY_OTHER_PLAT".equals (cmd)) {
                        Map<String, Object> mapMsg = (Map<String, Object>) map.get ("message");
                        // plat and bid are read from the command's message map. For example,
                        // {"plat":1,"bid":7} sends plat 1 for broadcast "7".
                        final int plat = Integer.valueOf (mapMsg.get ("plat").toString ());
                        final long bid = Long.parseLong (mapMsg.get ("bid").toString ());
                        EditBroadcastPlatReq editBroadcastPlatReq = new EditBroadcastPlatReq ();
                        editBroadcastPlatReq.setPlat (plat);
                        // Sends the new platform to the server for this broadcast. Only a
                        // successful response takes over the push locally, shows the notice and
                        // closes the screen.
                        new EditBroadcastPlatDao ("" + bid).getObservable (editBroadcastPlatReq).subscribe (new Action1<EditBroadcastPlatResp> () {
                            @Override
                            public void call(EditBroadcastPlatResp editBroadcastPlatResp) {

                                //如果接管成功，则直接finish本界面
                                iInteractionCallMainTakeOverPush ();
                                // Maps plat 0 to "PC" and 1 to "IOS". Any other value leaves an
                                // empty client name in the notice.
                                String client = "";
                                if (plat == 0) {
                                    client = "PC";
                                }
                                if(plat == 1){
                                    client = "IOS";
                                }
                                // Fills the client name into the localized takeover message.
                                String title = String.format(getResources().getString(R.string.sl_push_takeover_by_plat),client);
                                Toast.makeText(getApplicationContext(),title,Toast.LENGTH_LONG).show();
                                finish ();
                            }
                        }, new Action1<Throwable> () {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the error is only printed, and the activity stays
                                // open and keeps pushing.
                                throwable.printStackTrace ();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public String[] registerPermission() {
        // This screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public void onPermissionsResult(boolean b, String s) {

    }

    @Override
    public void addLiveInteractionFragment() {
        // Adds the interaction fragment for the current broadcast. If a display fragment exists,
        // it then shows its share control and hides its speed indicator; INVISIBLE keeps the
        // indicator's space in the layout.
        addLiveInteractionFragment(getBroadcast());
        if(mLivePushDisplayFragment!=null &&
                mLivePushDisplayFragment instanceof LivePushDisplayFragment) {
            ((EnterpriseLivePushDisplayFragment)mLivePushDisplayFragment).setShareVisible(View.VISIBLE);
        }
        if(mLivePushDisplayFragment!=null &&
                mLivePushDisplayFragment instanceof LivePushDisplayFragment) {
            ((EnterpriseLivePushDisplayFragment)mLivePushDisplayFragment).setSpeedVisible(View.INVISIBLE);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The instanceof check also covers a null fragment, so nothing happens before the
        // interaction fragment is created.
        if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatmFl_contentVisibility (View.INVISIBLE );
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility (View.INVISIBLE);
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).showChatServerTipMethod(R.string.smart_chat_room_server_login_success);

            // After 3000 ms, with results observed on the main thread, the chat content and pinned
            // bar become visible again and the login tip has had time to show. Timer errors are
            // ignored. The callback casts the fragment field again at that moment.
            Observable.timer(3000,TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                         .subscribeOn(Schedulers.io())
                           .subscribe(new Action1<Long>() {
                                  @Override
                                  public void call(Long aLong) {
                                      ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatmFl_contentVisibility(View.VISIBLE);
                                      ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility(View.VISIBLE);
                                  }
                              }, new Action1<Throwable>() {
                                  @Override
                                  public void call(Throwable throwable) {

                                  }
                              });
        }
    }
    /**
     * Hides the chat and shows the kicked tip. Unlike login success, nothing here restores the
     * views.
     */
    @Override
    public void onKickedByAnotherLogin() {
        if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatmFl_contentVisibility (View.INVISIBLE );
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility (View.INVISIBLE);
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).showChatServerTipMethod(R.string.smart_chat_room_kicked_by_another_login);
        }
    }
    /**
     * Hides the chat and shows the no-server tip, with no later restore.
     */
    @Override
    public void onRoomNoServer() {
        if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatmFl_contentVisibility (View.INVISIBLE );
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).setChatTopNewsVisibility (View.INVISIBLE);
            ((EnterpriseLiveInteractionFragment) mLiveInteractionFragment).showChatServerTipMethod(R.string.smart_chat_room_no_server);
        }
    }
    /**
     * Hides the chat while logging in; only onLoginSuccess makes it visible again.
     */
    @Override
    public void onShowLoginingChatServer() {
        if (mLiveInteractionFragment instanceof EnterpriseLiveInteractionFragment) {
            ((EnterpriseLiveInteractionFragment)mLiveInteractionFragment).setChatmFl_contentVisibility (View.INVISIBLE );
            ((EnterpriseLiveInteractionFragment)mLiveInteractionFragment).setChatTopNewsVisibility (View.INVISIBLE );
            ((EnterpriseLiveInteractionFragment)mLiveInteractionFragment).showChatServerTipMethod(R.string.smart_chat_room_server_logining);
        }

    }
}

/*
 * Abstract base screen for watching a live broadcast or a replay, plus the static entry points
 * that decide whether and how to open one. A live launch goes from startLivePlay through a network
 * check, then showFillThePassWord (which fetches the broadcast and asks for a password or invite
 * code if needed), then goLivePlay (which checks the permission, throttles and requests a seat). A
 * replay launch goes from startLiveReplay through a network and download check to goLiveReplay.
 * Both paths open the concrete subclass picked by getActivityClass, with a launch-mode extra.
 * Static start and destroy timestamps are shared by every instance and throttle repeated launches.
 */
package com.nd.sdp.live.impl.play;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.dao.GetVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveSeatInDao;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.impl.base.PermissionCheckActivity;
import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.sdp.live.impl.list.SmartLiveListNodeActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class SmartLivePlayActivity extends PermissionCheckActivity implements IActivityInfo, ILiveMsgCallback,UserRemindCallback{

    /**
     * Extra holding an int: goLivePlay puts 0 for a live broadcast and goLiveReplay puts 1 for a
     * replay, so the opened screen can tell which payload key to read.
     */
    protected static final String INTENT_KEY_LAUNCH_MODE = "INTENT_KEY_LAUNCH_MODE"; // 启动模式
    /**
     * Key for the VideoLiveBroadcast, which by then carries the seat hid returned by the seat
     * request.
     */
    protected static final String INTENT_KEY_BROADCAST   = "INTENT_KEY_BROADCAST";   // 当前直播
    /**
     * Key for the ReplayEntity; it is put as a Parcelable, so the entity must implement
     * Parcelable.
     */
    protected static final String INTENT_KEY_REPLAY      = "INTENT_KEY_REPLAY";      // 录播


    /**
     * Back handling runs in a fixed order: the subclass may consume the event first, then a
     * landscape screen is turned back to portrait, and only a portrait screen actually leaves.
     */
    @Override
    public void onBackPressed() {
        if (!onChildInterruptBackPressed()) {
            if (isFullScreen()) {
                orientation();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Return true to stop all further back handling, including the landscape exit.
     */
    public abstract boolean onChildInterruptBackPressed();


    /**
     * Toggles the requested orientation: landscape becomes portrait and anything else becomes
     * landscape. It reads the requested orientation, not the physical one.
     */
    public void orientation() {
        if (isFullScreen()) {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Full screen means only that landscape was explicitly requested; a sensor-driven or
     * unspecified orientation counts as not full screen, so back press will leave instead of
     * rotating.
     */
    protected boolean isFullScreen() {
        return (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * Reports the requested orientation for the IActivityInfo contract, which can differ from what
     * the device shows.
     */
    @Override
    public int getScreenOrientation() {
        return getRequestedOrientation();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recording the destroy time makes beforeStart refuse any new launch for the next 600 ms.
        sDestoryMillis = System.currentTimeMillis();
        // Clears the value set in goLivePlay just before the live screen starts.
        LiveRemindViewProvider.kVLC_CURRENT_BID = ""; //退出直播间置空;
    }

    /**
     * These timestamps are static, so every subclass and every launch path shares one throttle.
     */
    private static long sStartMillis = 0;
    private static long sDestoryMillis = 0;
    /**
     * Milliseconds after a destroy during which launches are refused.
     */
    private static final int releaseMillis = 600; // 销毁后 0.6s 内不允许再启动
    /**
     * Milliseconds after an accepted launch during which further launches are refused.
     */
    private static final int reinMillis = 1000; // 开始后1s内不允许再启动
    /**
     * Returns false, with no message, if fewer than 600 ms have passed since the last destroy or
     * fewer than 1000 ms since the last accepted start. Example: an accepted start at t=5000 and a
     * second call at t=5800 gives 800 < 1000, so it is refused. A call at t=6100 passes and moves
     * the start mark to 6100. Only accepted calls move the mark.
     */
    private static boolean beforeStart(Context context) {
        if(System.currentTimeMillis() - sDestoryMillis < releaseMillis
                || System.currentTimeMillis() - sStartMillis < reinMillis) {
            return false;
        }
        sStartMillis = System.currentTimeMillis();
        return true;
    }

    /**
     * Builds a ReplayEntity that holds only the replay id and runs the full replay flow with it.
     */
    public static void startLiveReplay(final Context context, String  rid) {
        ReplayEntity replayEntity =new  ReplayEntity();
        replayEntity.setReplay_id(rid);
        startLiveReplay(context,replayEntity );
        return;
    }

    /**
     * Offline shows a message and stops. Wi-Fi opens the replay at once. On any other network, a
     * replay already downloaded opens directly. Otherwise list screens ask for confirmation, and
     * other callers show a notice and open anyway.
     */
    public static void startLiveReplay(final Context context, ReplayEntity replayEntity) {

        NetworkChecker networkChecker = new NetworkChecker(context);

        if (networkChecker.isOnline(context.getApplicationContext()) == false) {
            RemindUtils.instance.showMessage(context, R.string.live_remind_net_is_off_line);
        } else if (networkChecker.isWifi(context.getApplicationContext()) == true) {
            goLiveReplay(context, replayEntity);
        } else {//判断是不是已下载
            boolean isDownLoad = false;
            try {
                SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(context);
                // The download record is keyed by the replay id as text; a null id becomes the key
                // "null".
                String key = replayEntity.getReplay_id() + "";
                // The stored value is JSON; the replay counts as downloaded only if it has a
                // non-empty LocalPath whose file still exists on disk.
                String entity_local = sharedPreferences.getString(key);
                if (!TextUtils.isEmpty(entity_local)) {
                    Map<String, Object> map = JsonUtils.json2map(entity_local);
                    if (map.containsKey("LocalPath")) {
                        String path = map.get("LocalPath").toString();
                        if (!TextUtils.isEmpty(path)){
                            File file = new File(path);
                            isDownLoad = file.exists();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any failure while reading or parsing the record is swallowed above and leaves
            // isDownLoad false, so a bad record leads to the network prompt.
            if (isDownLoad) {//已下载
                goLiveReplay(context, replayEntity);
            } else {
                // Only the two list screens get the confirmation dialog; every other context gets
                // just a notice and the replay starts without asking.
                if ((context instanceof SmartLiveListActivity) || (context instanceof SmartLiveListNodeActivity)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(R.string.live_network_confirm_start_task)
                            .setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goLiveReplay(context, replayEntity);
                                }
                            })
                            .setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();

                    alertDialog.show();
                    // The buttons are recolored after show() because an AlertDialog creates its
                    // buttons only when it is shown.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
                } else {
                    RemindUtils.instance.showMessage(context, R.string.live_network_toast);
                    goLiveReplay(context, replayEntity);
                }
            }
        }
    }

    //正式进入回放
    public static void goLiveReplay(final Context context, final ReplayEntity obj) {
        // The permission check runs on the io scheduler and its result is handled on the main
        // thread. A true result allows the launch; false or an error shows the no-permission
        // message.
        RbacFactory.Instance.check("close_watch_replay")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_watch_replay:" + aBoolean);
                        if (aBoolean) {
                            // A throttled launch is dropped without any message.
                            if (SmartLivePlayActivity.beforeStart(context)) {
                                Intent intent = new Intent(context, getActivityClass());
                                // Launch mode 1 marks a replay.
                                intent.putExtra(INTENT_KEY_LAUNCH_MODE, 1);
                                if(obj != null){
                                    intent.putExtra(SmartLivePlayActivity.INTENT_KEY_REPLAY, (Parcelable) obj);
                                }
                                // Starting an activity from a non-Activity context needs a new
                                // task.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            }

                        } else {
                            RemindUtils.instance.showMessage(context, R.string.live_no_permission);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the failure with a null-safe message before denying entry.
                        RbacFactory.Instance.log("close_watch_replay:" + (throwable != null ? throwable.getMessage() : ""));
                        RemindUtils.instance.showMessage(context, R.string.live_no_permission);
                    }
                });


    }


    /**
     * Kept as a thin public entry point for launching by broadcast id.
     */
    public static void startLivePlay(final Context ctx, String bid) {
        rbacStartLivePlay(ctx, bid);
        return;
    }


    /**
     * A null or empty bid shows a load failure. Otherwise it builds a broadcast that holds only
     * the bid; the full details are fetched later in showFillThePassWord.
     */
    private static void rbacStartLivePlay(final Context ctx, String bid) {
        if (TextUtils.isEmpty(bid)) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_load_fail_load_fail);
        } else {
            VideoLiveBroadcast videoLiveBroadcast = new VideoLiveBroadcast();
            videoLiveBroadcast.setBid(bid);

            startLivePlay(ctx, videoLiveBroadcast);
        }

    }

    /**
     * A null broadcast is ignored. Offline shows a message; Wi-Fi goes straight to the entry flow;
     * any other network always asks for confirmation, for every context and with no download
     * check. The first attempt always passes false, so no invite code is asked for yet.
     */
    public static void startLivePlay(final Context ctx, final VideoLiveBroadcast obj) {
        if (obj != null) {
            NetworkChecker networkChecker = new NetworkChecker(ctx);
            if (networkChecker.isOnline(ctx.getApplicationContext()) == false) {
                RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
            } else if (networkChecker.isWifi(ctx.getApplicationContext()) == true) {
                showFillThePassWord(ctx, obj, false);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ctx)
                        .setMessage(R.string.live_network_confirm_start_task)
                        .setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showFillThePassWord(ctx, obj, false);
                            }
                        })
                        .setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
            }
        }
    }

    /**
     * Fetches the full broadcast by bid on the io scheduler and branches on its login type on the
     * main thread: 1 always asks for a password; 2 asks for an invite code only when
     * isNeedShowEnterInvite_code is true and otherwise enters with a null code; 0 enters freely;
     * any other value does nothing.
     */
    public static void showFillThePassWord(final Context context, final VideoLiveBroadcast videoLiveBroadcast,boolean isNeedShowEnterInvite_code) {
        new GetVideoLiveBroadcastDao(videoLiveBroadcast.getBid()).get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoLiveBroadcast>() {
                    @Override
                    public void call(final VideoLiveBroadcast videoLiveBroadcast) {
                        if (videoLiveBroadcast.getLogin_type() == 1) { //密码
                            final EditText inputPassword = new EditText(context);
                            inputPassword.setMaxLines(1);
                            inputPassword.setSingleLine(true);
                            String titleString = context.getString(R.string.live_dialog_please_input_the_broadcast_password);

                            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(titleString)
                                    .setView(inputPassword)
                                    .setNegativeButton(R.string.live_common_cancel, null)
                                    .setPositiveButton(R.string.live_common_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The text is trimmed, so input of only spaces counts
                                            // as empty. The dialog still closes on confirm, so the
                                            // user has to start again after the empty-input
                                            // message.
                                            String passWord = inputPassword.getText().toString().trim();
                                            if (TextUtils.isEmpty(passWord)) {
                                                RemindUtils.instance.showMessage(context, R.string.live_dialog_password_cannot_be_empty);
                                            } else {
                                                goLivePlay(context, videoLiveBroadcast, passWord,isNeedShowEnterInvite_code);
                                            }

                                        }
                                    }).show();
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
                        } else if (videoLiveBroadcast.getLogin_type() == 2) { //邀请码
                            // The invite-code prompt appears only on a retry; goLivePlay calls
                            // back here with true when the server reports that no invite code is
                            // bound.
                            if (!isNeedShowEnterInvite_code) {
                                goLivePlay(context, videoLiveBroadcast, null,isNeedShowEnterInvite_code);
                            } else {
                                final EditText inputPassword = new EditText(context);
                                inputPassword.setMaxLines(1);
                                inputPassword.setSingleLine(true);
                                String titleString = context.getString(R.string.live_dialog_please_input_the_broadcast_invite_code);

                                AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(titleString)
                                        .setView(inputPassword)
                                        .setNegativeButton(R.string.live_common_cancel, null)
                                        .setPositiveButton(R.string.live_common_confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String passWord = inputPassword.getText().toString().trim();
                                                if (TextUtils.isEmpty(passWord)) {
                                                    RemindUtils.instance.showMessage(context, R.string.live_dialog_invitation_code_cannot_be_empty);
                                                } else {
                                                    goLivePlay(context, videoLiveBroadcast, passWord,isNeedShowEnterInvite_code);
                                                }

                                            }
                                        }).show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
                            }

                        } else if (videoLiveBroadcast.getLogin_type() == 0) {//自由进入
                            // Free entry sends no credential.
                            goLivePlay(context, videoLiveBroadcast, null,isNeedShowEnterInvite_code);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Lookup failures are printed and the user sees a load-failure message.
                        ThrowableExtension.printStackTrace(throwable);
                        // Any fetch failure, including a broadcast that cannot be found or parsed,
                        // shows the same load-failure message.
                        RemindUtils.instance.showMessage(context, R.string.live_remind_load_fail_load_fail);
                    }
                });
    }

    //进入播放间
    public static void goLivePlay(final Context context, final VideoLiveBroadcast obj, String pwd,final Boolean NeedInvite_code) {
        // Chains the permission check into the seat request. A denial emits null, a throttled call
        // emits an empty LiveSeatResp, and only an allowed, unthrottled call asks the server for a
        // seat using the bid, login type, credential and invite flag.
        RbacFactory.Instance.check("close_watch_live")
                .flatMap(new Func1<Boolean, Observable<LiveSeatResp>>() {
                    @Override
                    public Observable<LiveSeatResp> call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_watch_live = " + aBoolean);
                        if (!aBoolean) {
                            return Observable.just(null);
                        }else if(!beforeStart(context)){
                            // The empty response reaches the subscriber and only launches if its
                            // hid is non-empty.
                            return Observable.just(new LiveSeatResp());
                        }else{
                            // pwd is null for free entry and for an invite-code entry that was not
                            // asked for; the bid is sent as text via String.valueOf.
                            return new LiveSeatInDao().getObservable(String.valueOf(obj.getBid()),obj.getLogin_type(), pwd,NeedInvite_code);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveSeatResp>() {
                    @Override
                    public void call(LiveSeatResp liveSeatResp) {
                        // Null here can only come from the permission denial above.
                        if (liveSeatResp == null) {
                            RemindUtils.instance.showMessage(context, R.string.live_no_permission);
                        } else if (!TextUtils.isEmpty(liveSeatResp.getHid())) {
                            VLCEventDao.onEvent("vlc_live_watch", "看直播");
                            // PlayActivityStack is cleared before the new play screen is started.
                            PlayActivityStack.clear();
                            // The seat hid is stored on the broadcast, so the play screen receives
                            // it inside the same extra.
                            obj.setSeat_hid(liveSeatResp.getHid());
                            Intent intent = new Intent(context, getActivityClass());
                            // Launch mode 0 marks a live broadcast.
                            intent.putExtra(INTENT_KEY_LAUNCH_MODE, 0);
                            if(obj != null){
                                intent.putExtra(SmartLivePlayActivity.INTENT_KEY_BROADCAST, obj);
                            }
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // Set just before the start; onDestroy resets it to empty.
                            LiveRemindViewProvider.kVLC_CURRENT_BID = obj.getBid(); //进入直播间赋值;
                            context.startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errorMsg starts as the raw exception message; each known server code
                        // replaces it with the localized tip shown to the user, and the final
                        // value is reported below.
                        String errorMsg = throwable.getMessage();
                        // A DaoException without extra error info shows nothing to the user but is
                        // still reported. A non-DAO error shows its raw message.
                        if (throwable instanceof DaoException) {
                            DaoException daoException = (DaoException) throwable;
                            if (daoException.getExtraErrorInfo() != null) {
                                if ("IMP/WATCH_LIMIT".equals(daoException.getExtraErrorInfo().getCode())) {
                                    RemindUtils.instance.showMessage(context, R.string.live_error_tip_watch_limit);
                                    errorMsg = context.getResources().getString(R.string.live_error_tip_watch_limit);
                                } else if ("IMP/HAS_END".equals(daoException.getExtraErrorInfo().getCode())) {
                                    RemindUtils.instance.showMessage(context, R.string.live_error_tip_has_end);
                                    errorMsg = context.getResources().getString(R.string.live_error_tip_has_end);
                                } else if ("IMP/HAS_NO_BORADCAST".equals(daoException.getExtraErrorInfo().getCode())) {
                                    RemindUtils.instance.showMessage(context, R.string.live_error_tip_no_boradcast);
                                    errorMsg = context.getResources().getString(R.string.live_error_tip_no_boradcast);
                                } else if ("IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())) {
                                    // This branch uses a plain short Toast instead of RemindUtils.
                                    Toast.makeText(context, R.string.live_error_tip_no_role, Toast.LENGTH_SHORT).show();
                                    errorMsg = context.getResources().getString(R.string.live_error_tip_no_role);
                                } else if ("IMP/USER_IN_BLACKLIST".equals(daoException.getExtraErrorInfo().getCode())) {
                                    String tipString = context.getResources().getString(R.string.live_chat_room_no_access_to_the_room);
                                    RemindUtils.instance.showMessage(context, tipString);
                                    errorMsg = context.getResources().getString(R.string.live_chat_room_no_access_to_the_room);
                                } else if ("IMP/PASSWORD_ERROR".equals(daoException.getExtraErrorInfo().getCode())) {
                                    String tipString = context.getResources().getString(R.string.live_chat_room_password_error_to_the_room);
                                    RemindUtils.instance.showMessage(context, tipString);
                                    errorMsg = context.getResources().getString(R.string.live_chat_room_password_error_to_the_room);
                                } else if ("IMP/NOT_BIND_INVITE_CODE".equals(daoException.getExtraErrorInfo().getCode())) {
                                    // Retries the whole entry flow with the invite-code prompt
                                    // turned on. No tip is shown, and the raw exception message is
                                    // what gets reported.
                                    showFillThePassWord(context, obj, true);
                                } else if ("IMP/HAS_BIND_INVITE_CODE".equals(daoException.getExtraErrorInfo().getCode())) {
                                    String tipString = context.getResources().getString(R.string.live_chat_room_invitation_code_has_been_bound_to_the_room);
                                    RemindUtils.instance.showMessage(context, tipString);
                                    errorMsg = context.getResources().getString(R.string.live_chat_room_invitation_code_has_been_bound_to_the_room);
                                } else if ("IMP/INVITE_CODE_ERROR".equals(daoException.getExtraErrorInfo().getCode())) {
                                    String tipString = context.getResources().getString(R.string.live_chat_room_invitation_code_error_to_the_room);
                                    RemindUtils.instance.showMessage(context, tipString);
                                    errorMsg = context.getResources().getString(R.string.live_chat_room_invitation_code_error_to_the_room);
                                } else {
                                    // Unknown codes show the server's own message, while the
                                    // reported errorMsg stays the raw exception message.
                                    RemindUtils.instance.showMessage(context, daoException.getExtraErrorInfo().getMessage());
                                }
                            }
                        } else {
                            RemindUtils.instance.showMessage(context, throwable.getMessage());
                        }

                        // The report label is the watch-label format filled with the living-tab
                        // text, and the final report reads "label:errorMsg". Every failure is
                        // reported, including the invite-code retry.
                        String live_list_tab_living = context.getResources().getString(R.string.live_list_tab_living);
                        String lable = String.format(context.getResources().getString(R.string.live_list_in_watch),live_list_tab_living);
                        String raw_message = String.format("%s:%s",lable,errorMsg);

                        VLCEventDao.reportError(raw_message);
                    }
                });
    }


    // 产品类型 2 为娱乐版
    private static Class getActivityClass() {
        // Product type 2 opens the entertainment screen and any other value opens the enterprise
        // one. The static config is read at each launch, so a config change affects the next
        // launch.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
            return EntertainmentLivePlayActivity.class;
        }
        return EnterpriseLivePlayActivity.class;
    }

    /**
     * Callbacks the concrete play screens implement for replay loading, chat-room messages and
     * members, watch-type text, replay download status, and toolbar or landscape chat animations.
     */
    public abstract void replayLoadComplete(ReplayEntity entity);

    public abstract void notifyChatRoomMsg(String sender, String msg, BaseException baseException);

    public abstract void notifyChatRoomMember(String hid, boolean arrive);

    public abstract void notifyWatchTypeText(String text);

    public abstract void notifyReplayDownloadViewStatus(String msg);

    public abstract void setLandscapeChatFragmentPushAnimation(boolean out);

    public abstract void setToolsBarPushAnimation(boolean out);

    /**
     * Lets shared code ask whether the toolbar is currently showing.
     */
    public abstract boolean getToolsBarVisibility();

    /**
     * Lets shared code ask whether the soft keyboard is open.
     */
    public abstract boolean isKeyboardShown();

    /**
     * Empty by default; subclasses that show user reminders override it.
     */
    @Override
    public void onShowUserRemindPre(boolean visibility, VideoLiveBroadcast videoLiveBroadcast, String text) {

    }

    /**
     * Empty by default; subclasses that need the updated broadcast override it.
     */
    @Override
    public void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {

    }

    /**
     * Passes touches straight through and serves as a hook for subclasses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String[] registerPermission() {
        // The permissions that PermissionCheckActivity requests for this screen: external storage,
        // camera and audio recording.
        String[] per = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
        return per;
    }

    @Override
    public void onPermissionsResult(boolean result, String persissionName) {
        // Any denied permission closes the screen. A recognized permission name shows a matching
        // message first, while a null or other name closes it without a message. The message uses
        // the application context because the activity is finishing.
        if (!result) {

            //提示权限不足
            if(persissionName!=null){
                if (persissionName.equals(Manifest.permission.CAMERA)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_camera);
                } else if (persissionName.equals(Manifest.permission.RECORD_AUDIO)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_record);
                } else if (persissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_external_storage);
                }
            }
            finish();
        }
    }

}

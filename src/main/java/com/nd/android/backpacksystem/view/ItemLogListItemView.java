/*
 * Renders one gift-box log row: gift name and icon, amount, relative time, decoded blessing text,
 * sender avatar and name, and for some log types the thanks and return buttons. A voice message is
 * cached on storage under the MD5 of its dentry id; tapping the voice area either plays the cached
 * .amr file, or downloads it to a .temp file, renames it and taps itself again to play. Play state
 * lives in a static map keyed by log id and shared by every row, so a reused row picks up the
 * state of the log it now shows. The thanks and return taps first go through the RBAC aspect,
 * using join points built once when the class loads.
 */
package com.nd.android.backpacksystem.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.activity.MybagActivity;
import com.nd.android.backpacksystem.helper.BackpackImageLoader;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.MD5ArithmeticUtils;
import com.nd.android.backpacksystem.helper.ProgressDownload;
import com.nd.android.backpacksystem.helper.SdCardUtils;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.helper.Utils;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 礼物盒记录列表项的视图
 * 
 */
public class ItemLogListItemView extends LinearLayout {

    /**
     * Kept from the constructor and used for resources, toasts, storage paths and starting pages.
     */
    private Context context;

    /**
     * Set only by setData; the click handlers and sendEvent read it without a null check, so
     * setData must run before any tap.
     */
    private ItemLog itemLog;

    private LinearLayout giftRecordLayout;

    private ImageView giftRecordImage;

    private ImageView recordDownloadImage;

    private ProgressBar loadingProgress;

    /**
     * Taken from giftRecordImage's drawable when a row with a cached voice is bound or tapped; it
     * stays null until then, which is why stopVoiceAnimation checks it.
     */
    private AnimationDrawable voiceAnimation;

    private ImageView giftImage;

    private TextView giftNameText;

    private TextView countText;

    private TextView userNameText;

    private ImageView userHeaderImage;

    private TextView giftTimeText;

    private TextView blessingText;

    private Button thanksButton;

    private Button inReturnButton;
    /**
     * Static, so it outlives individual rows; an entry turns true when playback starts and false
     * on stop, completion or a play error.
     */
    private static Map<Integer, Boolean> playStateMap = new HashMap<Integer, Boolean>();

    private OnClickListener clickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Voice tap: a log already playing is stopped, and the player callback then clears its
            // state and animation; otherwise the cached file is played or fetched.
            if (v.getId() == R.id.llGiftRecord) {

                if (isPlaying(itemLog.getLogId())) {
                    AudioRecordPlayer.stop();
                } else {
                    // The cache name is the MD5 of the voice dentry id, so the same voice always
                    // maps to the same file; .amr is the playable file and .temp the download in
                    // progress.
                    String fileName = MD5ArithmeticUtils.getMd5(itemLog.getVoiceMessage());
                    String filePath = SdCardUtils.getStorePath(context, fileName, ".amr");
                    File file = new File(filePath);
                    // Captured before play so onStartPlayer in buildPlayerConfig animates this
                    // row's icon.
                    voiceAnimation = (AnimationDrawable) giftRecordImage.getDrawable();

                    if (file.exists()) {
                        try {
                            AudioRecordPlayerConfig config = buildPlayerConfig(itemLog.getLogId(), filePath);
                            AudioRecordPlayer.play(context, config);
                        } catch (IllegalArgumentException e) {
                            // A play error leaves the log marked not playing, so the next tap
                            // tries again.
                            setPlayState(itemLog.getLogId(),false);
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            setPlayState(itemLog.getLogId(),false);
                            e.printStackTrace();
                        }
                    } else {
                        // Without network nothing is downloaded and, because of the early return,
                        // no event is sent.
                        if (!CommUtil.judgeNetWorkStatus(context)) {
                            ToastUtils.display(context, R.string.bp_network_error_to_set_network);
                            return;
                        }

                        String downloadUrl = CsManager.getDownCsUrlByRangeDen(itemLog.getVoiceMessage());
                        Logger.d("@@", "@@ getDownloadFileUrl: " + downloadUrl);

                        // Every download started here reports to the downloadListener field, which
                        // renames the file and re-triggers this click on success.
                        ProgressDownload pd = new ProgressDownload(downloadListener);
                        String targetFilePath = SdCardUtils.getStorePath(context, fileName, ".temp");
                        File targetFile = new File(targetFilePath);
                        pd.startDownload(downloadUrl, targetFile);
                    }
                    // Sent after either a playback or a download start, but not after a stop.
                    sendEvent("social_backpack_giftbox_play_voice");
                }

            }

            if (v.getId() == R.id.btnThanks) {
                onThanksClick();
            }
            if (v.getId() == R.id.btnInReturn) {
                onInReturnClick();
            }
        }
    };
    /**
     * Assigned in initJoinPoints from the static initializer; declared without an initializer, so
     * that assignment is not overwritten.
     */
    private static JoinPoint.StaticPart inReturnStaticPart;

    /**
     * Builds an AspectJ join point for this call and hands RbacAspect.checkRbac a closure holding
     * this view and the join point; the permission code is the one in the annotation.
     */
    @RbacCheck(code = "com.nd.social.backpack.send_item", componentId = "com.nd.social.backpack")
    private void onInReturnClick(){
        try {
            JoinPoint point = Factory.makeJP(inReturnStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            aspect.checkRbac(new InReturnClickClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow rethrows any Throwable unchecked, so checked exceptions from the aspect are
            // not wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Return action: without network only a toast is shown; otherwise it opens MybagActivity in
     * present mode aimed at the log's sender uid, stops any voice playback and records the event.
     */
    static final void onInReturnClickBody(ItemLogListItemView target, JoinPoint joinPoint){
        if (!CommUtil.judgeNetWorkStatus(target.context)) {
            ToastUtils.display(target.context, R.string.bp_network_error_to_set_network);
        } else {
            Intent intent = new Intent(target.context, MybagActivity.class);
            intent.putExtra("isPresentMode", true);
            intent.putExtra("uid", target.itemLog.getSourceUid());
            target.context.startActivity(intent);
            AudioRecordPlayer.stop();
            target.sendEvent("social_backpack_giftbox_return");
        }
    }

    /**
     * Reads the row's current itemLog when a download finishes, which may be a different log from
     * the one that started it if the row was rebound meanwhile.
     */
    private ProgressDownload.IProgressListener downloadListener = new ProgressDownload.IProgressListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Shows the play icon again, stops and rewinds the animation and hides the spinner; used
        // on both success and failure.
        private void resetLoadingViews() {
            giftRecordImage.setVisibility(View.VISIBLE);
            stopVoiceAnimation();
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            // The download icon gives way to the spinner while the file is fetched.
            recordDownloadImage.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgress(long total, long currentSize) {
        }

        @Override
        public void onSuccess(String downloadPath) {
            resetLoadingViews();

            // replace swaps every ".temp" in the path, e.g. .../abc.temp becomes .../abc.amr, the
            // name that onClick and setData look for.
            String newFilePath = downloadPath.replace(".temp", ".amr");

            File file = new File(downloadPath);
            File newFile = new File(newFilePath);
            file.renameTo(newFile);
            // Simulates a tap so playback starts now that the .amr file exists, but only while this
            // row still shows the log whose voice was downloaded.
            String voiceMessage = itemLog.getVoiceMessage();
            if (!TextUtils.isEmpty(voiceMessage) && downloadPath.equals(SdCardUtils.getStorePath(context,
                    MD5ArithmeticUtils.getMd5(voiceMessage), ".temp"))) {
                giftRecordLayout.performClick();
            }
        }

        @Override
        public void onFail(String e) {
            // After the reset the play icon is hidden again and the download icon shown, so the
            // user can tap to retry.
            resetLoadingViews();
            giftRecordImage.setVisibility(View.GONE);
            recordDownloadImage.setVisibility(View.VISIBLE);
            ToastUtils.display(context, R.string.bp_record_file_down_fail);
        }
    };
    /**
     * Static part for onThanksClick, set up together with inReturnStaticPart.
     */
    private static JoinPoint.StaticPart thanksStaticPart;

    // Join points used by the RBAC aspect to check permissions before the click handlers run
    private static void initJoinPoints(){
        // Called once from the static block; both static parts must exist before any tap, since
        // the click methods pass them to Factory.makeJP.
        Factory factory = new Factory("ItemLogListItemView.java", ItemLogListItemView.class);
        inReturnStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onInReturnClick", "com.nd.android.backpacksystem.view.ItemLogListItemView", "", "", "", "void"), 219);
        thanksStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onThanksClick", "com.nd.android.backpacksystem.view.ItemLogListItemView", "", "", "", "void"), 238);
    }

    /**
     * Same RBAC path as onInReturnClick, with the thank permission code.
     */
    @RbacCheck(code = "com.nd.social.backpack.thank", componentId = "com.nd.social.backpack")
    private void onThanksClick(){
        try {
            JoinPoint point = Factory.makeJP(thanksStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            aspect.checkRbac(new ThanksClickClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onThanksClickBody(ItemLogListItemView target, JoinPoint joinPoint){
        if (!CommUtil.judgeNetWorkStatus(target.context)) {
            ToastUtils.display(target.context, R.string.bp_network_error_to_set_network);
        } else {
            AppFactory.instance().goPage(target.context, "cmp://com.nd.social.im/chat?id=" + String.valueOf(target.itemLog.getSourceUid()));
            AudioRecordPlayer.stop();
            target.sendEvent("social_backpack_giftbox_thank");
        }
    }

    /**
     * Missing keys read as false, so a log that never played shows the idle icon.
     */
    private boolean isPlaying(int logId) {
        return playStateMap.containsKey(logId)? playStateMap.get(logId) :false;
    }
    private void setPlayState(int logId,boolean isPlaying){
        playStateMap.put(logId,isPlaying);
    }

    static {
        // Runs at class load, before any instance can receive a click.
        initJoinPoints();
    }
    /**
     * 构造函数
     * 
     * @param context
     */
    public ItemLogListItemView(Context context) {
        // Views must be inflated before bindListeners looks them up; setData fills them later.
        super(context);
        this.context = context;
        initViews();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null log is ignored and the row keeps showing its previous data.
     */
    public void setData(ItemLog itemLog) {
        if (itemLog != null) {
            this.itemLog = itemLog;

            ItemType type = BackpackSystemData.INSTANCE.getItemType(this.itemLog.getItemTypeId());

            // Unknown item types fall back to the numeric id as text, e.g. id 7 shows "7".
            String name =
                    type == null ? Integer.toString(this.itemLog.getItemTypeId()) : type.getTitle();
            if (TextUtils.isEmpty(name)) {
                giftNameText.setText("");
            } else {
                giftNameText.setText(name);
            }

            // Zero or negative amounts hide the count rather than showing 0.
            if (this.itemLog.getAmount() > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(this.itemLog.getAmount()));
            } else {
                countText.setVisibility(View.GONE);
            }

            String denDentryId = this.itemLog.getVoiceMessage();
            if (TextUtils.isEmpty(denDentryId)) {
                giftRecordLayout.setVisibility(View.GONE);
            } else {
                giftRecordLayout.setVisibility(View.VISIBLE);

                String fileName = MD5ArithmeticUtils.getMd5(denDentryId);
                String filePath =
                        SdCardUtils.getStorePath(context, fileName, ".amr");
                File file = new File(filePath);

                // A cached file shows the play icon, animating only if the static map marks this
                // log as playing, so a reused row stops showing another log's animation.
                if (file.exists()) {
                    giftRecordImage.setVisibility(View.VISIBLE);
                    voiceAnimation = (AnimationDrawable) giftRecordImage.getDrawable();
                    if (isPlaying(this.itemLog.getLogId())) {
                        voiceAnimation.start();
                    } else {
                        stopVoiceAnimation();
                    }
                    recordDownloadImage.setVisibility(View.GONE);
                } else {
                    giftRecordImage.setVisibility(View.GONE);
                    recordDownloadImage.setVisibility(View.VISIBLE);
                }
            }

            giftTimeText.setText(formatTimeAgo(this.itemLog.getLogTime()));

            // Emotion codes in the text are decoded into images sized to the text height; an empty
            // message shows nothing.
            CharSequence blessing =
                    !TextUtils.isEmpty(this.itemLog.getTextMessage()) ? EmotionManager.getInstance()
                            .decode(this.itemLog.getTextMessage(), (int) blessingText.getTextSize(),
                                    (int) blessingText.getTextSize()) : "";
            blessingText.setText(blessing);

            userNameText.setText("");

            // Only log types 1 and 8 get the thanks and return buttons and the sender's name;
            // other types make the buttons INVISIBLE, which keeps their layout space, and clear
            // the name.
            if (this.itemLog.getLogType() == 1
                    || itemLog.getLogType() == 8) {
                inReturnButton.setVisibility(View.VISIBLE);
                thanksButton.setVisibility(View.VISIBLE);
                UserAdapterHelper.displayUser(this.itemLog.getSourceUid(), userNameText);
            } else {
                inReturnButton.setVisibility(View.INVISIBLE);
                thanksButton.setVisibility(View.INVISIBLE);
                userNameText.setText("");
            }
            // "-1" is handed to the image loader when the item type is unknown.
            String faceIcon = "-1";
            if (type != null) {
                faceIcon = type.getIconPath();
            }
            BackpackImageLoader.loadByDentryId(context, giftImage, faceIcon);
            // The sender's avatar is loaded at the SIZE_120 size from CsManager.
            NDAvatarLoader.with(context).forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize())
                    .uid(this.itemLog.getSourceUid()).into(userHeaderImage);
        }
    }

    private void initViews() {
        // attachToRoot true puts the layout's children inside this LinearLayout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.bp_itemlog_list_item, this, true);

        setPadding(Utils.dipToPx(context, 15), 0, Utils.dipToPx(context, 15), 0);

        giftRecordLayout = (LinearLayout) findViewById(R.id.llGiftRecord);
        giftRecordImage = (ImageView) findViewById(R.id.ivGiftRecord);
        recordDownloadImage = (ImageView) findViewById(R.id.ivRecordDownload);
        loadingProgress = (ProgressBar) findViewById(R.id.pbLoading);
        giftImage = (ImageView) findViewById(R.id.ivGiftImage);
        giftNameText = (TextView) findViewById(R.id.tvGiftName);
        countText = (TextView) findViewById(R.id.tvCount);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        userHeaderImage = (ImageView) findViewById(R.id.ivUserHeader);
        giftTimeText = (TextView) findViewById(R.id.tvGiftTime);
        blessingText = (TextView) findViewById(R.id.tvGiftBlessing);
        thanksButton = (Button) findViewById(R.id.btnThanks);
        inReturnButton = (Button) findViewById(R.id.btnInReturn);
    }

    private void bindListeners() {
        giftRecordLayout.setOnClickListener(clickListener);
        thanksButton.setOnClickListener(clickListener);
        inReturnButton.setOnClickListener(clickListener);
    }

    /**
     * Reloads the two button labels from string resources.
     */
    public void updateButtonText() {
        thanksButton.setText(R.string.bp_thanks);
        inReturnButton.setText(R.string.bp_in_return);
    }

    /**
     * denDentryId here receives the local .amr path from onClick and becomes the player's file
     * path. The callback keeps the static map and the animation in step: start marks the log
     * playing and starts voiceAnimation, while stop and completion mark it not playing and stop
     * the animation.
     */
    private AudioRecordPlayerConfig buildPlayerConfig(final int logId, final String denDentryId) {
        return new AudioRecordPlayerConfig.Builder(context)
                .setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStopPlayer() {
                        super.onStopPlayer();
                        Logger.d("@@", "@@ audio player stop.." + logId + ", callbackObj:" + hashCode());
                        setPlayState(logId,false);
                        stopVoiceAnimation();
                    }

                    @Override
                    public void onPlayComplete() {
                        super.onStopPlayer();
                        Logger.d("@@", "@@ audio player stop.." + logId + ", callbackObj:" + hashCode());
                        setPlayState(logId,false);
                        stopVoiceAnimation();
                    }

                    @Override
                    public void onStartPlayer(MediaPlayer mediaPlayer) {
                        super.onStartPlayer(mediaPlayer);
                        Logger.d("@@", "@@ audio player start.." + logId + ", callbackObj:" + hashCode());
                        voiceAnimation.start();
                        setPlayState(logId, true);
                    }
                }).setFilePath(denDentryId)
                .build();
    }

    /**
     * itemId and itemTypeId both carry the item type id; the caller chooses the event name.
     */
    private void sendEvent(String event) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("itemId", itemLog.getItemTypeId());
        params.put("logId", itemLog.getLogId());
        params.put("uid", itemLog.getSourceUid());
        params.put("itemTypeId", itemLog.getItemTypeId());
        CommUtil.sendCustomEvent(getContext(), event, params);
    }

    /**
     * Acts only on a running animation; selectDrawable(0) returns it to the first frame, the idle
     * icon.
     */
    private void stopVoiceAnimation() {
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    /**
     * timeAgo is an epoch-millisecond log time. A negative value gives "" and a future time the
     * from-future label. Within the same calendar day the gap in seconds, at least 1, picks the
     * unit: 45 s gives "45" plus seconds-before, 90 s gives "1" plus minutes-before, 7200 s gives
     * "2" plus hours-before. One day back gives yesterday, two to six days the count, and seven or
     * more is capped at "7".
     */
    private String formatTimeAgo(long timeAgo) {

        if (timeAgo < 0)
            return "";
        Calendar c = Calendar.getInstance();

        int nowDay = c.get(Calendar.DATE);

        Calendar c_targat = Calendar.getInstance();
        c_targat.setTimeInMillis(timeAgo);
        Date now = c_targat.getTime();
        int targetDay = c_targat.get(Calendar.DATE);

        StringBuilder str = new StringBuilder();
        if (c_targat.after(c))
            return str.append(this.context.getString(R.string.bp_from_future)).toString();

        int days = daysBetween(now);
        if (days == 0) {
            if (nowDay == targetDay) {
                long seconds =
                        Math.max(1L, (c.getTimeInMillis() - c_targat.getTimeInMillis()) / 1000);
                if (seconds < 60) {
                    return str.append(seconds).append(this.context.getString(R.string.bp_seconds_before))
                            .toString();
                } else if (seconds < 60 * 60) {
                    return str.append(seconds / 60).append(this.context.getString(R.string.bp_minutes_before))
                            .toString();
                } else if (seconds < 60 * 60 * 60) {
                    return str.append(seconds / (60 * 60))
                            .append(this.context.getString(R.string.bp_hours_before)).toString();
                }
            } else {
                return str.append(this.context.getString(R.string.bp_yesterday)).toString();
            }
        } else if (days == 1)
            return str.append(this.context.getString(R.string.bp_yesterday)).toString();

        else if (days >= 7) {
            return str.append("7").append(this.context.getString(R.string.bp_days_before)).toString();
        } else
            return str.append(days).append(this.context.getString(R.string.bp_days_before)).toString();
        return str.toString();
    }

    /**
     * 计算两个时间差，返回的是的天数
     * 
     * @param date
     * @return
     */
    private int daysBetween(Date date) {
        // Both dates are moved to midnight, today at 00:00:05 and the target at 00:00:01, so the
        // difference is whole days plus about 4 s and integer division drops the extra: the same
        // day gives about 4000 ms, so 0, and the day before about 86,404,000 ms, so 1.
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 5);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 1);
        long between_days = (today.getTimeInMillis() - now.getTimeInMillis()) / (1000 * 3600 * 24);
        return (int) between_days;
    }
    
    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave callers that declare none;
     * the RuntimeException return type only lets callers write throw rethrow(t), since the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
        throw (T)thrown;
    }
}

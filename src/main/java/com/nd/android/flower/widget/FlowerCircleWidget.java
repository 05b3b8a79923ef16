/*
 * Shows a user's received flower count in a circle button and, when enabled, a message bubble
 * beside it that holds either text or a playable voice clip, styled from theme array resources.
 * initData stores the uid and flags, then refreshView queries the count and the ask message
 * through the flower service and applies the theme, and an optional user lookup can switch to the
 * birthday theme. Count and user results come back through callbacks that hold the widget weakly.
 * While attached, the widget listens for a refresh-count broadcast and for send results from the
 * change notifier; on detach it stops its own playback and clears its subscriptions.
 */
package com.nd.android.flower.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.listener.FlowerChangeListener;
import com.nd.android.flower.service.FlowerChangeNotifier;
import com.nd.android.flower.service.FileDownloader;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.FlowerNavigator;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.flower.utils.VoiceFileUtils;
import com.nd.android.skin.Skin;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

import utils.LanguageUtils;

/**
 * The widget uses to show amount and text message of flower with uid
 * The text message of branch of sdk can be a voice message. When click play 
 */
public class FlowerCircleWidget extends LinearLayout implements View.OnClickListener, FlowerChangeListener {
    public static final String TAG = "FlowerCircleWidget";
    /**
     * Broadcast action that makes attached widgets reload their count when the long extra "uid"
     * equals their own uid.
     */
    public static final String REFRESH_COUNT_ACTION = "com.nd.android.flower.widget.RefreshCountAction";
    /**
     * User whose flowers are shown; clicks do nothing unless it is greater than zero, and
     * broadcasts only match a positive value equal to it.
     */
    private long uid;
    /**
     * Last count delivered by the count callback; refreshData shows it at once, before the new
     * query answers, so a refresh does not drop back to zero.
     */
    private int receiveFlower;
    private TextView circleText;
    private TextView msgText;
    /**
     * Message shown in the bubble; refreshAskMsg replaces it only when the text differs, and
     * onClick reads its type and text to locate the voice file.
     */
    private FlowerMsgSet currentData;
    private boolean isFlowerNumVisibility;
    private boolean isFlowerMsgVisibility;
    private View flowerMsgLayout;
    private ProgressBar downloadBar;
    private Context context;
    private int voiceMinWidth;       //min width of voice msgText
    private int voiceMaxWidth;       //max width of voice msgText
    private int msgPadingRight;      //msg paading
    private AnimationDrawable mAnimationRecord;// play recorder
    /**
     * Set by the player callbacks on start and cleared on stop or completion; it decides whether a
     * click on the voice bubble stops or starts playback, and whether detaching stops the player.
     */
    private boolean isPlaying;
    /**
     * Added to the circle's view tree by changeTheme; it reads the circle's width on each layout
     * pass, so the padding follows size changes caused by a new theme.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mCircleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = circleText.getWidth();
            flowerMsgLayout.setPadding(flowerMsgLayout.getPaddingLeft(), flowerMsgLayout.getPaddingTop(),width/2, flowerMsgLayout.getPaddingBottom());
        }
    };

    /**
     * Cleared when the widget is detached from the window.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    // refreshes the flower amount when a broadcast for this uid arrives
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_COUNT_ACTION)) {
                // A missing extra yields 0, which the positive check rejects, so a broadcast
                // without a uid refreshes no widget.
                long rUid = intent.getLongExtra("uid", 0);
                if (rUid > 0 && rUid == uid) {
                    // Refreshes only the count, with forceNet true; the message bubble and the
                    // theme stay as they are.
                    refreshData(true);
                }
            }
        }
    };

    private static final String CIRCLE_TEXT_FLOWER_ICON = "circle_text_flower_icon";
    private static final String CIRCLE_TEXT_TEXT_COLOR = "circle_text_text_color";
    private static final String FLOWER_MSG_LAYOUT_BG = "flower_msg_layout_bg";
    private static final String MSG_TEXT_TEXT_COLOR = "msg_text_text_color";
    private static final String CIRCLE_TEXT_BG = "circle_text_bg";
    private static final String CIRCLE_TEXT_BG_SUC = "circle_text_bg_suc";
    private static final String CIRCLE_TEXT_DRAWABLE_PADDING = "circle_text_drawable_padding";
    private static final String CIRCLE_TEXT_TOP_PADDING = "circle_text_top_padding";
    /**
     * Extension used to build the local path of a downloaded voice message.
     */
    private static final String RECORD_EXT = ".amr";

    /**
     * Theme array name given to initData; while it is empty, getThemeByCustomer falls back to the
     * normal style.
     */
    private String mCustomerTheme;

    private static final String FLOWER_SEND_BUTTON_STYLE_NORMAL = "flower_send_button_style_normal";
    
    /** Send button style */
    private static  final String FLOWER_SEND_BUTTON_STYLE_BIRTH = "flower_send_button_style_birth";
	/**
	 * changeTheme finds each attribute's position with indexOf on this list, so every theme array
	 * must list its entries in exactly this order; for example, the background for the sent state
	 * is read at index 5 and the top padding at index 7.
	 */
	private static final ArrayList<String> themeItem=new ArrayList<String>();
    /**
     * Set by the user-info callback when today is the user's birthday; onResult then keeps the
     * birthday style after a send instead of the customer theme.
     */
    private boolean mIsBirthday;
	static{
	    //the order of the items in a theme array
	    themeItem.add(CIRCLE_TEXT_FLOWER_ICON);
	    themeItem.add(CIRCLE_TEXT_TEXT_COLOR);
	    themeItem.add(FLOWER_MSG_LAYOUT_BG);
	    themeItem.add(MSG_TEXT_TEXT_COLOR);
	    themeItem.add(CIRCLE_TEXT_BG);
	    themeItem.add(CIRCLE_TEXT_BG_SUC);
	    themeItem.add(CIRCLE_TEXT_DRAWABLE_PADDING);
	    themeItem.add(CIRCLE_TEXT_TOP_PADDING);
	}
	
    /**
     * Constructor
     *
     * @param context
     */
    public FlowerCircleWidget(Context context) {
        super(context);
        // Every constructor ends in init, so the child views exist before any public method runs.
        init(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public FlowerCircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public FlowerCircleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Set click listener
     *
     * @param l
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only delegates to LinearLayout; the circle and message views get this widget as their
        // listener in init, so clicks on them go to onClick.
        super.setOnClickListener(l);
    }

    /**
     * inflate the flower_circle_layout.xml and add the view to this view group.
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.flower_circle_layout, this);
        circleText = (TextView) findViewById(R.id.flower_circle_text);
        msgText = (TextView) findViewById(R.id.flower_msg_text);
        flowerMsgLayout = findViewById(R.id.flower_msg_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Both children share one listener; onClick tells them apart by identity.
        circleText.setOnClickListener(this);
        msgText.setOnClickListener(this);
        isFlowerNumVisibility = true;
        isFlowerMsgVisibility = false;
        // Pixel bounds for the width of a voice bubble, used by setMsgText.
        voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
        msgPadingRight = context.getResources().getDimensionPixelOffset(R.dimen.flower_circle_msg_right_pading);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //register broadcast
        IntentFilter filter = new IntentFilter(REFRESH_COUNT_ACTION);
        // Registered on each attach and unregistered on each detach, so only attached widgets
        // react to count broadcasts.
        context.registerReceiver(receiver, filter);
        // Makes this widget receive onResult when a flower send reports a result.
        FlowerChangeNotifier.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
        FlowerChangeNotifier.getInstance().unregister(this);
        // Stops the shared player only while this widget's own callbacks report playback, so a
        // detach does not touch a player that is idle.
        if(isPlaying){
        	AudioRecordManager.stopPlayer();
        }
        mSubscriptions.clear();
    }

    /**
     * init ui date
     *
     * @param uid                       获取送花信息的uid
     * @param isFlowerNumVisibility     是否显示花的icon和数量
     * @param isFlowerMsgVisibility     是否显示花信息
     * @param isJudgeBirthday           是否需要判断生日
     */
    public void initData(long uid, boolean isFlowerNumVisibility, boolean isFlowerMsgVisibility, boolean isJudgeBirthday,String customTheme) {
        // Until this runs, uid is 0 and clicks and broadcasts are ignored.
        this.uid = uid;
        this.isFlowerNumVisibility = isFlowerNumVisibility;
        this.isFlowerMsgVisibility = isFlowerMsgVisibility;
        // An empty theme leaves any earlier custom theme in place rather than clearing it.
        if (!customTheme.isEmpty()) {
			mCustomerTheme = customTheme;
		}
        // Loads the count without forcing the network, fetches the message and applies the
        // customer theme.
        refreshView(false);
        //获取用户信息
        if (isJudgeBirthday) {
            // The birthday lookup starts after refreshView, so when it reports a birthday its
            // theme replaces the customer theme.
            initUser(uid);
        }
    }

    /**
     * Returns the custom theme array name, or the normal style name when none was given.
     */
    public String getThemeByCustomer() {
		if (TextUtils.isEmpty(mCustomerTheme)) {
			return FLOWER_SEND_BUTTON_STYLE_NORMAL;
		}
		return mCustomerTheme;
	}

    /**
     * 获取用户信息，判断是否过生日。
     */
    private void initUser(long uid) {
        // The callback holds the widget weakly; if the widget has been collected when the answer
        // arrives, the result is dropped.
        FlowerService.queryUserInfo(uid, new WidgetGetUserCallBack(this));
    }

    /**
     * 设置按钮图标为生日
     */
    private void setBirthRes() {
        // Picks the birthday style, with the sent or not-sent background depending on whether a
        // flower has already gone to this uid.
        if (FlowerService.hasSentFlower(uid)) {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
        } else {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, false);
        }
    }

    /**
     * Reset flower view and text view
     */
    public void refreshView(boolean forceNet) {
        // Count, message and background are refreshed in turn; the first two finish
        // asynchronously, while the theme is applied at once.
        refreshData(forceNet);
        refreshAskMsg();
        refreshBg();
    }

    /**
     * refresh flower amout
     */
    private void refreshData(boolean forceNet) {
        // With the count hidden, the circle shows no text and no query is made.
        if (!isFlowerNumVisibility) {
            circleText.setText("");
        } else {
            // Shows the cached count immediately; the callback overwrites it when the query
            // answers.
            setFlower(receiveFlower);
            FlowerService.queryFlowerAmount(context, 0, uid, forceNet,
                    new WidgetFlowerResultListener(this));
        }
    }

    /**
     * Judge whether to display text box message.
     * If display, Do the download and interpretation of text information
     */
    private void refreshAskMsg() {
        if (!isFlowerMsgVisibility) {
            flowerMsgLayout.setVisibility(View.GONE);
        } else {
            // Clears any voice icon before the asynchronous message query answers.
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            FlowerService.getAskMessage(context, uid, false, new FlowerService.FlowerMsgCallback() {
                @Override
                public void onResult(FlowerMsgSet data, DaoException e) {
                    if (e == null) {
                        // A missing message becomes an empty set, which setMsgLayout shows as the
                        // default prompt.
                        if (data == null) {
                            data = new FlowerMsgSet();
                        }
                        // When equalText reports the same text as currentData, the bubble is left
                        // untouched.
                        if (!data.equalText(currentData)) {
                            currentData = data;
                            currentData.setType(0);
                            currentData.setUid(uid);
                            setMsgLayout(currentData);
                        }
                    }
                }
            });
        }
    }

    private void refreshBg() {
        // The sent flag selects the sent background entry inside changeTheme.
        if (FlowerService.hasSentFlower(uid)) {
            changeTheme(getThemeByCustomer(), true);
        } else {
            changeTheme(getThemeByCustomer(), false);
        }
    }

    /**
     * Change theme style
     *
     * @param themename the theme name
     * @param issuc is this send flower already ?
     */
    private void changeTheme(String themename,Boolean issuc){
		// Every id stays 0 for an entry the theme array does not provide, because getResourceId is
		// given 0 as its default.
		int circleTextFlowerIcon=0;
		int circleTextTextColor=0;
		int flowerMsgLayoutBg=0;
		int msgTextTextColor=0;
		int circleTextBg=0;
		int circleTextDrawablePadding=0;
		int circleTextTopPadding=0;

		Resources res = getResources();
		// Looks the theme up by name among this package's array resources; getIdentifier returns 0
		// when no such array exists.
		int themeArrayResourceId = res.getIdentifier(themename, "array", context.getPackageName());
		if(themeArrayResourceId==0){//can't find themename
			// Falls back to the normal style array and logs an error, so an unknown theme name
			// still renders.
			int errorThemeArrayResourceId = res.getIdentifier(FLOWER_SEND_BUTTON_STYLE_NORMAL, "array", context.getPackageName());
    		// Obtain typed index by resource id.
			TypedArray typedArray = getResources().obtainTypedArray(errorThemeArrayResourceId);
			// Obtain string array object.
			String[] titleArr = getResources().getStringArray(errorThemeArrayResourceId);
			if (titleArr != null)
			{
				// Each index comes from themeItem; for example, the icon is read from index 0 and
				// the text colour from index 1.
				circleTextFlowerIcon=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
				circleTextTextColor=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
				flowerMsgLayoutBg=typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
				msgTextTextColor=typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
				// The not-yet-sent background sits at index 4 and the sent one at index 5.
				if (!issuc) {
					circleTextBg=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
				}else {
					circleTextBg=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
				}
				circleTextDrawablePadding=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_DRAWABLE_PADDING), 0);
				circleTextTopPadding=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TOP_PADDING), 0);
			}
			// A TypedArray must be recycled after reading so it can be reused.
			typedArray.recycle();
			Logger.e(TAG, "theme resource is 0,set the default theme!");
		}else{
			// A theme that is found is read the same way as the fallback, without logging.
			TypedArray typedArray = getResources().obtainTypedArray(themeArrayResourceId);
			String[] titleArr = getResources().getStringArray(themeArrayResourceId);
			if (titleArr != null)
			{
				circleTextFlowerIcon=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
				circleTextTextColor=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
				flowerMsgLayoutBg=typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
				msgTextTextColor=typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
				if (!issuc) {
					circleTextBg=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
				}else {
					circleTextBg=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
				}
				circleTextDrawablePadding=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_DRAWABLE_PADDING), 0);
				circleTextTopPadding=typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TOP_PADDING), 0);
			}
			typedArray.recycle();
		}    		
		// Drawables and colours are resolved by id through the skin resources, so the active skin
		// decides the actual images and colours.
		Drawable drawable = Skin.getSkin(context).getSkinResources().getDrawable(circleTextFlowerIcon);
        circleText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        circleText.setTextColor(Skin.getSkin(context).getSkinResources().getColor(circleTextTextColor));
		flowerMsgLayout.setBackgroundDrawable(Skin.getSkin(context).getSkinResources().getDrawable(flowerMsgLayoutBg));
        msgText.setTextColor(Skin.getSkin(context).getSkinResources().getColor(msgTextTextColor));

        // The circle background is the sent or not-sent entry chosen above.
        drawable=Skin.getSkin(context).getSkinResources().getDrawable(circleTextBg);
        circleText.setBackgroundDrawable(drawable);

        // A single listener is kept registered across theme changes. It sets the message layout's
        // right padding to half the circle width, so the bubble tucks under the centre of the
        // circle.
        circleText.getViewTreeObserver().removeGlobalOnLayoutListener(mCircleLayoutListener);
        circleText.getViewTreeObserver().addOnGlobalLayoutListener(mCircleLayoutListener);

        // The padding entries are dimension resources read by id and truncated to whole pixels by
        // the int cast.
        circleText.setCompoundDrawablePadding((int)context.getResources().getDimension(circleTextDrawablePadding));
        circleText.setPadding(0, (int)context.getResources().getDimension(circleTextTopPadding), 0, 0);
    }

    /**
     * Display text box informations
     *
     * @param data Text messages
     */
    private void setMsgLayout(FlowerMsgSet data) {
        // The bubble becomes visible before its content is chosen, even when the message type is
        // unrecognised.
        flowerMsgLayout.setVisibility(View.VISIBLE);
		if (data != null) {
			// Empty text, including the empty set built in refreshAskMsg, shows the default
			// prompt.
			if (TextUtils.isEmpty(data.getMsgText())) {
	            setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0);
	            return;
	        }
	        // Type 0 shows the text; type 1 treats the text as the voice file reference and shows
	        // its duration; any other type leaves the previous content.
	        switch (data.getMsgType()) {
	            case 0: // normal
	                setMsgText(data.getMsgText(), false, 0);
	                break;
	            case 1: // voice
	                setMsgText(data.getMsgText(), true, data.getDuration());
	                break;
	            default:
	                break;
	        }
		}else {
			setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0);
		}
    }

    /**
     * setMsgText
     *
     * @param msg      msg text
     * @param isVoice  is a voice
     * @param duration msg text's duration
     */
    private void setMsgText(String msg, boolean isVoice, long duration) {
        // The message view's parent must be a FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgText.getLayoutParams();
        if (!isVoice) {
            msgText.setText(msg);
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Text messages size to their content.
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            Drawable left = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
            String duStr;
			// Whole seconds come from integer division, so a duration of 3500 ms shows as 3
			// followed by the seconds mark, or with the mark first under Arabic.
			if (LanguageUtils.isArabic()) {
				duStr = "''" + (int) Math.floor(duration / 1000);
			}else {
				duStr = (int) Math.floor(duration / 1000) + "''";
			}
            msgText.setText(duStr);
            msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            //宽度按时长增长，120秒时增加 voiceMaxWidth - voiceMinWidth
            int minWidth = voiceMinWidth + msgPadingRight;
            // Width grows linearly from minWidth by up to voiceMaxWidth - voiceMinWidth over 120
            // s; with, say, a min of 60, a max of 200 and a padding of 10, a 60 000 ms clip gives
            // 70 + 140 * 60000 / 120000 = 140, and a 120 000 ms clip gives 210, which is clamped
            // to 200.
            Long lWidth = minWidth + (voiceMaxWidth - voiceMinWidth) * duration / 120000;
            int width = lWidth.intValue();
            // The two clamps keep the width between minWidth and voiceMaxWidth; if minWidth ever
            // exceeds voiceMaxWidth, the second clamp wins.
            if (width < minWidth) {
                width = minWidth;
            }
            if (width > voiceMaxWidth) {
                width = voiceMaxWidth;
            }
            lp.width = width;
            msgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // Reapplying the params requests a new layout with the chosen width.
        msgText.setLayoutParams(lp);
    }

    private void setFlower(int amount) {
        // Zero and negative counts both show as 0, while the content description receives the raw
        // amount.
        if (amount > 0) {
            circleText.setText(String.valueOf(amount));
        } else {
            circleText.setText("0");
        }
        circleText.setContentDescription(context.getString(R.string.flower_cd_im_send_btn,amount));
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until initData has set a positive uid.
        if (uid > 0) {
        	/** Click flower button*/
            if (view == circleText) {
                try {
                    // The user's own uid opens the manager screen; any other uid opens the send
                    // screen with the uid in the flower_uid extra. Any exception, including one
                    // from the current-user lookup, is only logged.
                    long cUid = UserAdapterHelper.getCurrentUserUid();
                    if (uid == cUid) {// 查看自己的花
                        Intent it = new Intent(context, SendFlowerManagerActivity.class);
                        // NEW_TASK lets startActivity succeed when the context is not an activity.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } else {    // 给其他人送花
                        Intent it = new Intent();
                        it.putExtra("flower_uid", uid);
                        FlowerNavigator.startSendFlowerActivity(context, it);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            } else if (view == msgText) {
                // Only messages with a non-zero type are playable, and their text names the voice
                // file.
                if (currentData != null && currentData.getMsgType() != 0) {
                    // The cached copy is looked up under a local path built from the message text
                    // and the .amr extension.
                    String path = VoiceFileUtils.getVoiceFilePath(context, currentData.getMsgText(), RECORD_EXT);
                    // 如果文件存在，直接播放录音
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        playAmr(path);
                    } else {
                        // 如果文件不存在，下载录音
                        String url = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
                        new FileDownloader(new FileDownloader.DownloadCallback() {
                            @Override
                            public void onStart() {
                                // The play icon is hidden while the progress bar is shown.
                                downloadBar.setVisibility(View.VISIBLE);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }

                            @Override
                            public void onProgress(long cur, long total) {

                            }

                            @Override
                            public void onSuccess(String filePath) {
                                downloadBar.setVisibility(View.GONE);
                                Drawable left = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                currentData.setUid(uid);
                                // Playback starts as soon as the download succeeds, without
                                // another click.
                                playAmr(filePath);
                            }

                            @Override
                            public void onFail(String error) {
                                // On failure the play icon is restored and a toast reports the
                                // error; nothing is played.
                                downloadBar.setVisibility(View.GONE);
                                Drawable left = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                ToastUtils2.showToast(context, R.string.flower_msg_set_voice_download_err);
                            }
                        }).download(url, new File(path));
                    }
                }
            }
        }
    }

    // 播放录音
    private void playAmr(final String path) {
    	// A click during playback stops it; otherwise a new player is built whose callbacks keep
    	// isPlaying and the icon animation in step.
    	if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			if (isPlaying) {
				AudioRecordManager.stopPlayer();
			}else {
				AudioRecordPlayerConfig playerConfig = new AudioRecordPlayerConfig.Builder(context)
						.setAudioRecordPlayerCallback(new SensorPlayerCallback(context){
							@Override
							public void onStartPlayer(MediaPlayer pMediaPlayer) {
								super.onStartPlayer(pMediaPlayer);
								isPlaying=true;
								switchPlayingAnimation(true);
							}

							@Override
							public void onPlayComplete() {
								super.onStopPlayer();
								isPlaying=false;
								switchPlayingAnimation(false);
							}
							@Override
							public void onStopPlayer() {
								super.onStopPlayer();
								isPlaying=false;
								switchPlayingAnimation(false);
							}

							private void switchPlayingAnimation(boolean on) {
								// The animation drawable is created lazily and set as the left
								// icon, and created again when the icon has been replaced.
								if (mAnimationRecord == null || msgText.getCompoundDrawables()[0] != mAnimationRecord) {
									mAnimationRecord=(AnimationDrawable)Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
									msgText.setCompoundDrawablesWithIntrinsicBounds(mAnimationRecord, null, null, null);
								}
								
								if (on) {
									mAnimationRecord.start();
								}else {
									// Stopping resets to frame 0 so the icon rests on its first
									// frame.
									if(mAnimationRecord.isRunning()){
										mAnimationRecord.stop();
										mAnimationRecord.selectDrawable(0);
									}
								}
							}
						}).setFilePath(path).build();
				AudioRecordManager.play(context, playerConfig);
			}
		}
    }

    @Override
    public void onResult(int type, long uid, String msg) {
        // A type of -1 means no flower was sent; any other type for this uid switches to the sent
        // background, keeping the birthday style once it has been detected.
        if (type != -1) {  // has Send
            if (this.uid == uid) {
                if (mIsBirthday) {
                    changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
                } else {
                    changeTheme(getThemeByCustomer(), true);
                }
            }
        }
    }

    /**
     * Holds the widget weakly, so a pending user query does not keep it reachable; a collected
     * widget makes result return early.
     */
    public static class WidgetGetUserCallBack implements FlowerService.UserInfoCallback {

        WeakReference<FlowerCircleWidget> mFlowerCircleWidgetWeakReference;

        public WidgetGetUserCallBack(FlowerCircleWidget widget) {
            mFlowerCircleWidgetWeakReference = new WeakReference<>(widget);
        }

        @Override
        public void result(UserInfo user) {
            if (mFlowerCircleWidgetWeakReference.get() == null) {
                return;
            }
            //判断是否是生日，生日的话要显示另外的图标
            if (UserAdapterHelper.isBirthdayToday(user)) {
                // mIsBirthday is set before setBirthRes, so later send results keep the birthday
                // style.
                mFlowerCircleWidgetWeakReference.get().mIsBirthday = true;

                mFlowerCircleWidgetWeakReference.get().setBirthRes();
            }
        }
    }

    private static class WidgetFlowerResultListener implements FlowerService.FlowerCountCallback {
        WeakReference<FlowerCircleWidget> mFlowerCircleWidgetWeakReference;

        public WidgetFlowerResultListener(FlowerCircleWidget widget) {
            mFlowerCircleWidgetWeakReference = new WeakReference<>(widget);

        }

        @Override
        public void onResult(int amount, DaoException e) {
            // An error leaves the previous count on screen; a success updates both the cached
            // count and the circle text.
            if (e == null && mFlowerCircleWidgetWeakReference.get() != null) {
                mFlowerCircleWidgetWeakReference.get().receiveFlower = amount;
                mFlowerCircleWidgetWeakReference.get().setFlower(amount);
            }
        }
    }
}

/*
 * Builds a dialog that sends one backpack item to one user, together with a send count, a blessing
 * text of up to 140 characters and an optional voice clip. The constructor inflates the layout,
 * creates the emotion panel and blessing box, wires the listeners and builds the ripple
 * animations. setData must be called next: it picks the target uid and item and fills in the gift
 * name, icon, count field and default blessing. Recording runs through AudioRecordManager's touch
 * listener, whose callbacks set recordPath and show the clip row; tapping that row plays the clip
 * through AudioRecordPlayer. doSend validates the input and starts GiveData, which calls giveItem
 * off the main thread, then updates the stored item count and reports the result by toast,
 * activity result and an EventBus post.
 */
package com.nd.android.backpacksystem.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.helper.BackpackImageLoader;
import com.nd.android.backpacksystem.helper.BackpackServerMsgParser;
import com.nd.android.backpacksystem.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.SdCardUtils;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.helper.Utils;
import com.nd.android.backpacksystem.listener.CountTextWatcher;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.TimeoutException;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class SendItemActionDialog extends Dialog{

	private Context context;
	private InputMethodManager inputMethodManager;
	private RelativeLayout recordSmileyLayout;
	private LinearLayout recordContainer;
	private TextView recordLengthText;
	/** 语音播放时的动画 */
	private ImageView recordAnimImage;
	private AnimationDrawable recordPlayAnimation;
	private Button deleteRecordButton;
	/**
	 * Path of the clip that GiveData uploads; empty means no clip. The file name generator
	 * overwrites it as soon as a recording starts, and the callbacks then either keep it or roll
	 * it back to lastRecordPath.
	 */
	private String recordPath = "";
	/**
	 * Path of the last recording that finished and still existed on disk. It is restored into
	 * recordPath when a later attempt is cancelled or fails, so a failed attempt does not drop the
	 * clip kept before it.
	 */
	private String lastRecordPath = "";
	private EmotionAppcompatEditText blessingEdit;
	private TextView wordsCountText;
	private TextView recordingTimeText;
	private EmotionView smileyView;
	private Button longClickRecordButton;
	private TextView touchToRecordText;
	private ImageView leftRipple1;
	private ImageView leftRipple2;
	private ImageView leftRipple3;
	private ImageView rightRipple1;
	private ImageView rightRipple2;
	private ImageView rightRipple3;
	private AnimationSet leftRippleAnimSet2;
    private AnimationSet leftRippleAnimSet3;
    private AnimationSet leftRippleAnimSet1;
    private AnimationSet rightRippleAnimSet1;
    private AnimationSet rightRippleAnimSet2;
    private AnimationSet rightRippleAnimSet3;
    private EditText sendCountEdit;
	/**
	 * Item looked up by setData. It stays null until then, or when the id is unknown, and in that
	 * case doSend refuses to send.
	 */
	private Item selectedItem;
    /**
     * True from startRecord until the recording ends, fails or is cancelled. While it is true,
     * keyListener consumes the back key.
     */
    private boolean recording = false;

	/**
	 * Value set by setAward and handed through GiveData to giveItem as its last argument.
	 */
	private String award;
	
	private boolean showSuccessToast = true;
	
	/**是否需要返回操作结果*/
	private boolean resultRequired;
	
	/**目标用户的uid*/
	private long targetUid;
	
	/**
	 * Kept so the panel methods can move the dialog between vertical-centre and bottom gravity.
	 */
	private Window window;
	

	/**
	 * The order matters here. The layout must be set before initViews looks up views, and the
	 * views must exist before setupListeners and initAnimations use them.
	 */
	public SendItemActionDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.bp_dlg_send_item_action);
		initViews();
		setupListeners();
		initAnimations();
	}
	
	/**
	 * Caps a duration at 120000 ms, the same limit that is passed as the maximum record time. For
	 * example, 130 seconds arrives as 130000 ms and is cut to 120000.
	 */
	private long clampDuration(long milliseconds) {
        if (milliseconds > 120000) {
            milliseconds = 120000;
        }

        return milliseconds;
    }
	
	/**
	 * Builds a player config for one file. Its callback keeps the outer playing flag and the play
	 * animation in step with the player, so the next tap on the clip row knows whether to stop or
	 * to play.
	 */
	private AudioRecordPlayerConfig createPlayerConfig(String filePath) {
        return new AudioRecordPlayerConfig.Builder(context)
                .setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {
                    
                    // Loads the animation drawable on first use. Stopping only happens if the
                    // animation is running, and it resets the drawable to frame 0 so the icon
                    // rests on its first frame.
                    private void setPlayingState(boolean playing) {
                        if (recordPlayAnimation == null) {
                            recordAnimImage.setImageResource(R.drawable.bp_anim_play_record_green);
                            recordPlayAnimation = (AnimationDrawable) recordAnimImage.getDrawable();
                        }

                        if (playing) {
                            recordPlayAnimation.start();
                        } else {
                            if (recordPlayAnimation.isRunning()) {
                                recordPlayAnimation.stop();
                                recordPlayAnimation.selectDrawable(0);
                            }
                        }
                    }

                    @Override
                    public void onPlayComplete() {
                        // Completion is handled like a stop: playing is cleared, so the next tap
                        // on the clip row replays the clip.
                        super.onStopPlayer();
                        Logger.d("AudioRecordPlayer", "@@ onPlayComplete...");
                        playing = false;
                        setPlayingState(false);
                    }

                    @Override
                    public void onStartPlayer(MediaPlayer mediaPlayer) {
                        super.onStartPlayer(mediaPlayer);
                        Logger.d("AudioRecordPlayer", "@@ onStartPlayer...");
                        setPlayingState(true);
                        playing = true;
                    }

                    @Override
                    public void onStopPlayer() {
                        super.onStopPlayer();
                        Logger.d("AudioRecordPlayer", "@@ onStopPlayer()...");
                        playing = false;
                        setPlayingState(false);
                    }
                }).setFilePath(filePath)
                .build();
    }
	
	/**
	 * 文本发生变化时，提示用户已经输入的文本长度，以及剩余可输入的文本长度
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		// Rebuilds the counter on every edit. Above 140 characters it colours red the span between
		// the first '(' and the first '/' of the formatted text, so the format resource must
		// contain both, with '(' before '/'. The content description gives the screen reader the
		// 140 limit and the current length.
		public void afterTextChanged(Editable s) {
			// The length is counted in UTF-16 chars of the whole text, including any emotion
			// markup stored in it.
			int textLength = s.toString().length();
			
			String countText = buildWordsCountText(textLength);
			if (textLength > 140) {
				int startIndex = countText.indexOf("(");
				int endIndex = countText.indexOf("/");
				
				SpannableStringBuilder style = new SpannableStringBuilder(countText);  
			     style.setSpan(new ForegroundColorSpan(Color.RED), startIndex + 1,  
			    		 endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				wordsCountText.setText(style);
			} else {
				wordsCountText.setText(countText);
			}

			wordsCountText.setContentDescription(getContext().getString(R.string.bp_read_text_count_change, 140,textLength));
		}
	};
	
	/**
	 * Fills the counter resource with the current length first and the 140 limit second.
	 */
	private String buildWordsCountText(int currentLength) {
		return String.format(context.getString(R.string.bp_send_gift_msg_words_length), currentLength, 140);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {

		// 表情面板
		recordSmileyLayout = (RelativeLayout) findViewById(R.id.rlRecordSmiley);
		// The emotion panel and the blessing box are built in code with the context from
		// Utils.getHostContext instead of being inflated. They are then given fixed ids so
		// clickListener and focusListener can match them by id.
		smileyView = new EmotionView(Utils.getHostContext(), null);
		smileyView.setId(R.id.smiley_view);
		recordSmileyLayout.addView(smileyView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 祝福信息编辑框
		blessingEdit = new EmotionAppcompatEditText(Utils.getHostContext());
		blessingEdit.setId(R.id.etBlessing);
		blessingEdit.setFocusable(true);
		blessingEdit.setCursorVisible(true);
		blessingEdit.setFocusableInTouchMode(true);
		blessingEdit.setEnabled(true);
		blessingEdit.setGravity(Gravity.START | Gravity.TOP);
		blessingEdit.setTextColor(getContext().getResources().getColor(R.color.bp_blessing_text));
		blessingEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.bp_text_size_14sp));
		blessingEdit.setHint(R.string.bp_edit_gift_bless);
		blessingEdit.setHintTextColor(getContext().getResources().getColor(R.color.bp_transparent));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dipToPx(getContext(), 70));
		lp.leftMargin = Utils.dipToPx(getContext(), 5);
		lp.rightMargin = Utils.dipToPx(getContext(), 5);
		// The box sits to the left of the voice clip row, so the text does not run under it.
		lp.addRule(RelativeLayout.LEFT_OF, R.id.llRecordMsg);
		RelativeLayout wrapper = (RelativeLayout) findViewById(R.id.etBlessingWrapper);
		wrapper.addView(blessingEdit, lp);

		window = getWindow();
		// The dialog fills the screen. Vertical centre is its resting position; showSmileyPanel
		// moves it to the bottom while the panel is open.
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		window.setGravity(Gravity.CENTER_VERTICAL);

		recordContainer = (LinearLayout) findViewById(R.id.llRecordMsg);
		recordLengthText = (TextView) findViewById(R.id.tvRecordLength);
		recordAnimImage = (ImageView) findViewById(R.id.ivRecordAnimat);
		deleteRecordButton = (Button) findViewById(R.id.btnDeleteRecord);
		recordingTimeText = (TextView) findViewById(R.id.tvRecordingTime);
		sendCountEdit = (EditText) findViewById(R.id.etSendCount);
		// The count field shares the focus and click listeners with the blessing box; both close
		// the open panel.
		sendCountEdit.setOnFocusChangeListener(focusListener);
		sendCountEdit.setOnClickListener(clickListener);
		
        wordsCountText = (TextView) findViewById(R.id.tvInputWordsLength);
        wordsCountText.setText(buildWordsCountText(0));
        
		blessingEdit.setOnFocusChangeListener(focusListener);
		blessingEdit.setOnClickListener(clickListener);
		
		// Ties the emotion view to blessingEdit. Its send callback does nothing here.
		smileyView.init(6, new IEmotionEventV2() {
			
			@Override
			public void onEmotionSend(String packageId, int category, int index, long emotionId) {
			}
		}, blessingEdit);
		
		longClickRecordButton = (Button) findViewById(R.id.btnLongClickRecord);
		touchToRecordText = (TextView) findViewById(R.id.tvTouchToRecord);

		leftRipple1 = (ImageView) findViewById(R.id.ivLeftRipple1);
		leftRipple2 = (ImageView) findViewById(R.id.ivLeftRipple2);
		leftRipple3 = (ImageView) findViewById(R.id.ivLeftRipple3);
		rightRipple1 = (ImageView) findViewById(R.id.ivRightRipple1);
		rightRipple2 = (ImageView) findViewById(R.id.ivRightRipple2);
		rightRipple3 = (ImageView) findViewById(R.id.ivRightRipple3);
		// A tap on the outer frame closes the dialog (see clickListener). The root and the panel
		// get the same listener, which has no branch for their ids, so taps on them are absorbed
		// instead of reaching the frame.
		findViewById(R.id.bp_parent_fl).setOnClickListener(clickListener);
		findViewById(R.id.rlRoot).setOnClickListener(clickListener);
		recordSmileyLayout.setOnClickListener(clickListener);
        getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	/**
	 * 初始化波纹动画。
	 * @param animations    波纹动画集合
	 */
	private void addRippleAnimations(AnimationSet animations) {
		// Empties the set's animation list before adding alpha, scale and left translate, so a
		// repeated call does not stack duplicates.
		animations.getAnimations().clear();
		animations.addAnimation(createAlphaAnimation());
		animations.addAnimation(createScaleAnimation());
		animations.addAnimation(createLeftTranslateAnimation());
	}

	/**显示表情或录音面板*/
	private void showSmileyPanel(boolean showEmotionView) {
		// Hides the soft keyboard first, so the keyboard and the panel are not open together.
		// Passing false shows only the panel container without the emotion grid; the record button
		// uses it that way.
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
		
		recordSmileyLayout.setVisibility(View.VISIBLE);
		smileyView.setVisibility(showEmotionView ? View.VISIBLE : View.GONE);
		window.setGravity(Gravity.BOTTOM);
	}

	/**给控件设置各种事件监听器*/
	private void setupListeners() {
		
		// keyListener blocks back while a recording is in progress.
		setOnKeyListener(keyListener);
		findViewById(R.id.btnFace).setOnClickListener(clickListener);
		findViewById(R.id.btnRecord).setOnClickListener(clickListener);
		findViewById(R.id.btnSend).setOnClickListener(clickListener);
		// 语音播放
		recordContainer.setOnClickListener(clickListener);
		// 语音删除
		deleteRecordButton.setOnClickListener(clickListener);

		blessingEdit.addTextChangedListener(textWatcher);

		recordingTimeText.setVisibility(View.INVISIBLE);
		// Starts hidden, showing 0 elapsed against the limit: 120000 / 1000 gives 120 seconds.
		recordingTimeText.setText(String.format(context.getString(R.string.bp_recording_time),0,(120000 / 1000) ));
		
		// Record callbacks drive the UI. startRecord stops playback and shows the ripples.
		// recordSuccess and recordTooLong keep the new clip. tryToCancelRecord and recordError
		// restore the last kept clip if its file is still there.
		DefaultAudioRecordCallback audioRecordCallback = new DefaultAudioRecordCallback(getOwnerActivity()){
			
			// Last elapsed time in ms, updated on every tick and used as the clip length when the
			// recording ends.
			private long recordedDuration;
			
			@Override
			public void updateTime(final long currentSecond, final long remainingSecond) {
				super.updateTime(currentSecond, remainingSecond);
				// updateTime reports seconds, so the value is scaled to ms and capped; 45 becomes
				// 45000.
				recordedDuration = clampDuration(currentSecond * 1000);
			}

			@Override
			public void updateVolumeView(double dVolume) {
				super.updateVolumeView(dVolume);
			}

			@Override
			public void recordSuccess(String filePath) {
				super.recordSuccess(filePath);
				recordPath = filePath;
				onRecordSuccess(recordedDuration);
			}

			@Override
			public void startRecord() {
				// Stops any clip playback before recording, so the player and the recorder never
				// run together.
				AudioRecordPlayer.stop();
				super.startRecord();
				touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
				showRipples();
                recording = true;
			}

			@Override
			public void tryToCancelRecord() {
				super.tryToCancelRecord();

				// resetRecordUi writes the long-click prompt, so the release-to-cancel text must
				// be set after it to take effect.
				resetRecordUi();
				touchToRecordText.setText(R.string.bp_release_to_cancel);

                if (recording) {
                    recording = false;
                }
                // Falls back to the last finished clip if its file still exists. Otherwise
                // recordPath keeps whatever path the file name generator set last.
                if (lastRecordPath != null && new File(lastRecordPath).exists()) {
                    recordPath = lastRecordPath;
				}
			}

			@Override
			public void recordError(Throwable throwable) {
				super.recordError(throwable);

                onRecordError();
			}

			@Override
			public void recordTooLong(String filePath, TimeoutException timeoutException) {
				super.recordTooLong(filePath, timeoutException);
				// A recording that reaches the 120000 ms limit is still kept as a finished clip,
				// with its length taken from the last tick.
				recordPath = filePath;

				onRecordSuccess(recordedDuration);
			}

			@Override
			public void normalRecord() {
				super.normalRecord();
				touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
			}
		};
		
		// Limits are a maximum of 120000 ms and a minimum of 3000 ms, with volume updates every
		// 300 ms. File names come from fileNameGenerator.
		AudioRecordConfig config = new AudioRecordConfig.Builder()
			.setMaxRecordTime(120000)
			.setMinRecordTime(3000)
			.setRecrodPathGenerator(fileNameGenerator)
			.setVolumeChangeDuration(300)
			.setCallback(audioRecordCallback)
			.build();
		
		// The returned touch listener runs press-and-hold recording and reports through
		// audioRecordCallback.
		longClickRecordButton.setOnTouchListener(AudioRecordManager.getTouchListener(config));

	}
	/**
	 * 初始化波纹动画。
	 * @param animations    波纹动画集合
	 */
	private void addRightRippleAnimations(AnimationSet animations) {
		// Same as addRippleAnimations, except it uses the right-side translate.
		animations.getAnimations().clear();
		animations.addAnimation(createAlphaAnimation());
		animations.addAnimation(createScaleAnimation());
		animations.addAnimation(createRightTranslateAnimation());
	}

	/**
	 * 初始化波纹动画集
	 */
	private void initAnimations() {
		// 创建波纹动画集合
		if (leftRippleAnimSet2 == null) {
			// Each of the six ripple views gets its own set, with a shared interpolator, and a set
			// is only created if it is still null.
			leftRippleAnimSet2 = new AnimationSet(true);
		}
		if (leftRippleAnimSet3 == null) {
			leftRippleAnimSet3 = new AnimationSet(true);
		}
		if (leftRippleAnimSet1 == null) {
			leftRippleAnimSet1 = new AnimationSet(true);
		}

		// 添加分集动画
		addRippleAnimations(leftRippleAnimSet2);
		addRippleAnimations(leftRippleAnimSet3);
		addRippleAnimations(leftRippleAnimSet1);

		if (rightRippleAnimSet1 == null) {
			rightRippleAnimSet1 = new AnimationSet(true);
		}
		if (rightRippleAnimSet2 == null) {
			rightRippleAnimSet2 = new AnimationSet(true);
		}

		if (rightRippleAnimSet3 == null) {
			rightRippleAnimSet3 = new AnimationSet(true);
		}

		// 添加分集动画
		addRightRippleAnimations(rightRippleAnimSet1);
		addRightRippleAnimations(rightRippleAnimSet2);
		addRightRippleAnimations(rightRippleAnimSet3);
	}

	private Animation createAlphaAnimation() {
		// Every call inflates a new Animation, so no two sets share an instance.
		Animation alphaAnim = AnimationUtils.loadAnimation(context,
				R.anim.bp_record_ripple_alpha);
		return alphaAnim;
	}

	private Animation createScaleAnimation() {
		Animation scaleAnim = AnimationUtils.loadAnimation(context,
				R.anim.bp_record_ripple_scale);
		return scaleAnim;
	}

	/**
	 * Creates translate animation for the left side ripples
	 */
	private Animation createLeftTranslateAnimation() {
		Animation translateAnim = AnimationUtils.loadAnimation(context,
				R.anim.bp_record_ripple_left_translate);
		return translateAnim;
	}

	/**
	 * Creates translate animation for the right side ripples
	 */
	private Animation createRightTranslateAnimation() {
		Animation translateAnim = AnimationUtils.loadAnimation(context,
				R.anim.bp_record_ripple_right_translate);
		return translateAnim;
	}
	
	/** 删除录制的语音文件，重置语音片段 */
	private void deleteRecord() {
		// Does nothing when no clip path is set. Otherwise it deletes the file, empties recordPath
		// so GiveData passes an empty path, and hides the clip row and the delete button.
		// lastRecordPath is left as it is, but once its file is gone, the existence checks skip
		// it.
		if (!TextUtils.isEmpty(recordPath)) {
			File file = new File(recordPath);
			if (file.exists()) {
				file.delete();
			}
			recordPath = "";
			recordContainer.setVisibility(View.GONE);
			deleteRecordButton.setVisibility(View.GONE);
		}
	}
	
	/**隐藏表情面板*/
	private void hideSmileyPanel() {
		// Undoes showSmileyPanel: the dialog goes back to vertical centre and the panel is hidden.
		window.setGravity(Gravity.CENTER_VERTICAL);
		recordSmileyLayout.setVisibility(View.GONE);
	}
	
	/**录音UI重置到设置状态*/
	private void resetRecordUi() {
		// Shared by the success, error and cancel paths. It restores the long-click prompt, hides
		// the timer, clears the recording flag, and stops and hides all six ripples.
		touchToRecordText.setText(R.string.bp_long_click_to_start_record);
		recordingTimeText.setVisibility(View.GONE);
		if (recording) {
            recording = false;
		}
		clearRippleAnimations();
		hideRipples();
	}
	
	private void showRipples() {
		leftRipple1.setVisibility(View.VISIBLE);
		leftRipple2.setVisibility(View.VISIBLE);
		leftRipple3.setVisibility(View.VISIBLE);
		rightRipple1.setVisibility(View.VISIBLE);
		rightRipple2.setVisibility(View.VISIBLE);
		rightRipple3.setVisibility(View.VISIBLE);
		// Each ripple view runs its own set; the views are made visible before the sets start.
		leftRipple1.startAnimation(leftRippleAnimSet1);
		leftRipple2.startAnimation(leftRippleAnimSet2);
		leftRipple3.startAnimation(leftRippleAnimSet3);
		rightRipple1.startAnimation(rightRippleAnimSet1);
		rightRipple2.startAnimation(rightRippleAnimSet2);
		rightRipple3.startAnimation(rightRippleAnimSet3);
	}
	
	private void hideRipples() {
		leftRipple1.setVisibility(View.INVISIBLE);
		leftRipple2.setVisibility(View.INVISIBLE);
		leftRipple3.setVisibility(View.INVISIBLE);
		rightRipple1.setVisibility(View.INVISIBLE);
		rightRipple2.setVisibility(View.INVISIBLE);
		rightRipple3.setVisibility(View.INVISIBLE);
	}
	
	private void clearRippleAnimations() {
		// Animations are cleared before hideRipples sets the views invisible, so no ripple keeps
		// running on a hidden view.
		leftRipple1.clearAnimation();
		leftRipple2.clearAnimation();
		leftRipple3.clearAnimation();
		rightRipple1.clearAnimation();
		rightRipple2.clearAnimation();
		rightRipple3.clearAnimation();
	}
	
	@Override
	public void cancel() {
		// Also stops clip playback, so the audio does not keep playing after the dialog closes.
		// GiveData calls this when a send finishes.
		super.cancel();
		AudioRecordPlayer.stop();
	}
	
	
	/**发送物品*/
	public void doSend() {
		// The checks run in this order, and each failure shows one toast and returns: no network,
		// blessing over 140 characters, empty count, no item. setData must have been called first,
		// or selectedItem is null. targetUid and award are captured when the task is created.
		if(!CommUtil.judgeNetWorkStatus(context)){
			ToastUtils.display(context, R.string.bp_network_error_to_set_network);
			return;
		}
        if(blessingEdit.getText().length()>140){
            ToastUtils.display(context, R.string.bp_words_length_too_long);
            return;
        }
		if(TextUtils.isEmpty(sendCountEdit.getText())){
			ToastUtils.display(context, R.string.bp_send_count_empty);
			return;
		}
		if(selectedItem == null){
			ToastUtils.display(context, R.string.bp_present_fail);
			return;
		}
		new GiveData(targetUid,award).execute(true);
	}
	
	
	/**
	 * Pressing back with no panel open announces that the dialog closed. The listener returns
	 * true, consuming back, only while recording; otherwise the dialog handles back in its usual
	 * way.
	 */
	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
	            if (recordSmileyLayout.getVisibility() != View.VISIBLE) {
	            	findViewById(R.id.bp_parent_fl).announceForAccessibility(getContext().getString(R.string.bp_read_dialog_has_closed));
	            }  
	        }
			return keyCode == KeyEvent.KEYCODE_BACK && recording;
		}
	};
	

	

	/**
	 * Called by the recorder for each new recording. It names the file after the current time in
	 * ms with an .amr extension and writes the path into recordPath at once, which is why the
	 * cancel and error paths restore lastRecordPath afterward.
	 */
	private IFileNameGenerator fileNameGenerator = new IFileNameGenerator() {
		
		@Override
		public String getFileName() {
			recordPath = SdCardUtils.getStorePath(context, String.valueOf(System.currentTimeMillis()), ".amr");
			return recordPath;
		}
	};
	
	/** 各控件的点击事件处理 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			// Tapping the clip row toggles playback: it stops the clip if it is playing, otherwise
			// it plays recordPath. If building or starting the player throws, playing is reset so
			// the next tap tries again.
			if (R.id.llRecordMsg == id) {
				if(playing){
					AudioRecordPlayer.stop();
				} else {
				    try {
				        AudioRecordPlayerConfig playerConfig = createPlayerConfig(recordPath);
				        AudioRecordPlayer.play(context, playerConfig);
                    } catch (Exception e) {
                        playing = false;
                        e.printStackTrace();
                    }
				}
			} else if (R.id.btnDeleteRecord == id) {
				// 删除录音
				AudioRecordPlayer.stop();
				deleteRecord();
			} else if (R.id.btnFace == id) {
				// 显示表情面板
				insertingFace = true;
				showSmileyPanel(true);
                blessingEdit.requestFocus();
                CommUtil.sendCustomEvent(context, "social_backpack_sendgift_insert_face");
			} else if (R.id.btnRecord == id) {
				// The record panel opens only after RECORD_AUDIO is granted. If it is refused, the
				// base listener's failure handling runs and the panel stays closed.
				PermissionUtil.request(StyleUtils.contextWrapperToActivity(getContext())
						, new BasePermissionResultListener() {
							@Override
							public void onSuccess(Activity activity) {
								// 显示录音面板
								showSmileyPanel(false);
								CommUtil.sendCustomEvent(context, "social_backpack_sendgift_insert_voice");
							}

							@Override
							public void onFailure(Activity activity) {
								super.onFailure(activity);
							}
						}, Manifest.permission.RECORD_AUDIO);

			} else if (R.id.btnSend == id) {
				// 发送按钮
				doSend();
                CommUtil.sendCustomEvent(context, "social_backpack_sendgift_send");
			} else if (sendCountEdit.getId() == id || blessingEdit.getId() == id) {
				// Tapping either text field closes an open panel, so the field can be edited.
				if (recordSmileyLayout.getVisibility() == View.VISIBLE) {
					hideSmileyPanel();
				}
			}else if (R.id.bp_parent_fl == id) {
            	findViewById(R.id.bp_parent_fl).announceForAccessibility(getContext().getString(R.string.bp_read_dialog_has_closed));
            	// dismiss, unlike cancel, does not pass through the cancel override above.
            	dismiss();
            }
		}
	};
	/**
	 * Shared by clickListener and focusListener; see the face button branch.
	 */
	boolean insertingFace =false;
	/**
	 * Only gaining focus matters here. The count field always closes an open panel, while the
	 * blessing box leaves it open once, right after the face button is pressed.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (v.getId() == sendCountEdit.getId()) {
					// 发送个数编辑框，获得焦点隐藏表情和录音面板
					if (recordSmileyLayout.getVisibility() == View.VISIBLE) {
						hideSmileyPanel();
					}
				} else if (v.getId() == blessingEdit.getId()) {
					// 祝福编辑框，获得焦点隐藏表情和录音面板
					if (recordSmileyLayout.getVisibility() == View.VISIBLE &&
							!insertingFace) {
						hideSmileyPanel();
					}
					// Cleared on every focus gain of the blessing box, so only the first gain
					// after the face button is exempt.
					insertingFace = false;
				}
			}

		}
	};
	
	/**
	 * Tracks clip playback. The player callback sets it, and the clip row click reads it.
	 */
	private boolean playing =false;
	/**
	 * Restores the previous clip path if its file still exists, so a failed attempt leaves the
	 * clip already shown usable.
	 */
	public void onRecordError() {
        resetRecordUi();

        if (recording) {
            recording = false;
        }
        if (lastRecordPath != null && new File(lastRecordPath).exists()) {
            recordPath = lastRecordPath;
        }
    }
	
	/** 录音成功后，显示已经录音的状态 */
	public void onRecordSuccess(long duration) {
		// Shows the clip row with the duration text and a content description in whole seconds
		// (45300 ms reads as 45). It moves focus there for screen readers, shows the delete
		// button, and keeps the path as lastRecordPath if the file exists.
		resetRecordUi();

		if (recording) {
            recording = false;
		}

		// 录音已完成
		recordLengthText.setText(Utils.recordTimeToString((int) duration));
		recordContainer.setVisibility(View.GONE);
		recordContainer.setVisibility(View.VISIBLE);
		recordContainer.setContentDescription(getContext().getString(R.string.bp_read_voice_length, duration / 1000));
		recordContainer.setFocusable(true);
		recordContainer.setFocusableInTouchMode(true);
		recordContainer.requestFocus();
		recordContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		deleteRecordButton.setVisibility(View.VISIBLE);
		if (recordPath != null && new File(recordPath).exists()) {
            lastRecordPath = recordPath;
		}
	}
	
	/**
	 * showSuccessToast set to false suppresses the success toast in GiveData.onPostExecute.
	 */
	public void setAward(String award,boolean showSuccessToast){
		this.award = award;
		this.showSuccessToast = showSuccessToast;
	}
	
	/**
	 * Call this after construction and before sending. It sets the recipient and whether the host
	 * activity is finished with a result, then fills the views from the item and its type.
	 */
	public void setData(long uid, int itemId,boolean resultRequired){
		
		
		targetUid = uid;
		
		this.resultRequired = resultRequired;
		
		final View rootView = findViewById(R.id.rlRoot);
		// On every layout pass, compares the height of the visible frame with the root view's
		// height and hides the panel when the difference is negative. For example, a 1200 px
		// visible frame over a 1920 px root view gives -720, which happens when something such as
		// the soft keyboard shrinks the visible frame.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect rectangle = new Rect();
				rootView.getWindowVisibleDisplayFrame(rectangle);
				int keypadHeight = rectangle.bottom - rectangle.top - (rootView.getRootView().getHeight());
				if (keypadHeight < 0) {
					hideSmileyPanel();
				}
			}

		});
		
		
		// The item and its type come from BackpackSystemData.INSTANCE. An unknown id leaves the
		// gift, count, blessing and user views unfilled.
		selectedItem = BackpackSystemData.INSTANCE.getItem(itemId);
		if(selectedItem!=null){
			
			ItemType type = BackpackSystemData.INSTANCE.getItemType(selectedItem.getItemTypeId());
			
			ImageView ivGiftImage = (ImageView) findViewById(R.id.ivGiftImage);					
			BackpackImageLoader.loadByDentryId(context,ivGiftImage, type.getIconPath());
			
			String name = type.getTitle();		
			TextView tvGiftName = (TextView) findViewById(R.id.tvGiftName);
			if(!TextUtils.isEmpty(name)){
				
				tvGiftName.setText(name);		
			}else{
				
				tvGiftName.setText("");		
			}
			
			// The count starts at 1, with the cursor placed after it.
			sendCountEdit.setText("1");
			sendCountEdit.setSelection(sendCountEdit.getText().length());
			new CountTextWatcher(1,selectedItem.getAmount(), sendCountEdit);
			String sendMsg = type.getSendMsg();
			if(!TextUtils.isEmpty(sendMsg)){
				
				// textWatcher is already attached, so setting the default message also updates the
				// counter.
				blessingEdit.setText(sendMsg);
			}else{
				
				blessingEdit.setText("");
			}
			blessingEdit.setSelection(blessingEdit.getText().length());
			blessingEdit.requestFocus();
			
			UserAdapterHelper.displayUser(uid, (TextView) findViewById(R.id.tvName));
			ImageView ivUserHeader =(ImageView) findViewById(R.id.ivUserHeader);
			NDAvatarLoader.with(context).forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).uid(uid).into(ivUserHeader);
		}
	}
	
	/**
	 * Runs the send. onPreExecute shows a progress dialog that cannot be cancelled and copies the
	 * count and blessing text on the main thread. doInBackground looks up the recipient's display
	 * name and calls giveItem. onPostExecute closes both dialogs and reports the result.
	 */
	private class GiveData extends AsyncTask<Boolean, String, Boolean> {
		
		private long uid = 0;
		private String countText = "";
		private String blessingText = "";
		private String award ="";

		private ProgressDialog progressDialog;
		private String errorMessage;
		private String userName ="";

		GiveData(long uid,String award) {
			this.uid = uid;
			this.award = award;
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			try {
		        // The name goes through publishProgress, so onProgressUpdate stores it on the main
		        // thread. A failure here is only logged, and the send goes ahead with an empty
		        // name.
		        publishProgress(CommUtil.getDisplayName(UserAdapterHelper.getUser(uid), uid));
            } catch (Exception e) {
                e.printStackTrace();
            }
			try {
				new BackpackServiceHelper().giveItem(
						context,
						selectedItem.getItemId(),
						uid,
						StringUtils.parseStringToInt(countText, -1),
						blessingText, 
						recordPath,
						award);
			} catch (DaoException e) {
				// Only DaoException becomes a false result, with a message parsed from the server
				// error.
				errorMessage = BackpackServerMsgParser.parse(context, e);
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// The progress dialog and this dialog both close, whatever the result.
			progressDialog.cancel();
			SendItemActionDialog.this.cancel();
			
			if (result) {				
				// The new amount is the held amount minus the count still in the field; holding 5
				// and sending 2 stores 3.
				int amount =selectedItem.getAmount()- StringUtils.parseStringToInt(sendCountEdit.getText().toString(),0);
				// 更新物品数量
				BackpackSystemData.INSTANCE.updateItemCount(selectedItem.getItemId(), amount);
				if(showSuccessToast){					
					Toast.makeText(context,context.getString(R.string.bp_present_succ), Toast.LENGTH_SHORT).show();
				}
				
				// With resultRequired set, the host activity gets RESULT_OK with the uid extra and
				// is finished.
				if(resultRequired){
				    //给调用者返回结果
				    Intent data = new Intent();
				    data.putExtra("uid", uid);
				    Activity pageActivity = StyleUtils.contextWrapperToActivity(context);
				    if(pageActivity != null){
					    pageActivity.setResult(Activity.RESULT_OK, data);
					    pageActivity.finish();
				    }
				}
				
				// Posts the gift-sent string so that subscribers elsewhere can refresh.
				EventBus.getDefault().post("event_bp_gift_sent");
				
			} else {	
				
				// Uses the generic failure text when there is no parsed message. Otherwise it
				// fills a {userName} placeholder, but only once onProgressUpdate has delivered a
				// name.
				if(TextUtils.isEmpty(errorMessage)){					
					errorMessage=context.getString(R.string.bp_present_fail);
				} else if (errorMessage.contains("{userName}")
						 && !TextUtils.isEmpty(userName)) {
					errorMessage = errorMessage.replace("{userName}", userName);
				}
				
				Toast.makeText(context,errorMessage, Toast.LENGTH_SHORT).show();
			}	
		}
		
		@Override
		protected void onPreExecute() {

			// Indeterminate and not cancelable, so the user cannot dismiss it while the request
			// runs.
			progressDialog = ProgressDialog.show(StyleUtils.contextWrapperToActivity(context),null, context.getString(R.string.bp_send_gifts_please_wait),true, false);
			// The texts are read here on the main thread, because doInBackground must not touch
			// the views.
			countText = sendCountEdit.getText().toString();
			blessingText = blessingEdit.getText().toString();
		}

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Keeps the first published value as the recipient's name; an empty call leaves it
            // unchanged.
            if (values != null && values.length >= 1) {
                userName = values[0];
            }
			
		}
		
	}
	
}

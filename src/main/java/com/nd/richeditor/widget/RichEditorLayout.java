/*
 * A vertical LinearLayout that wraps a RichTextEditor with a toolbar for picking pictures,
 * recording audio and toggling anonymous mode. Picking launches the photo picker from the hosting
 * Activity; the Activity must pass its result to onActivityResult, which inserts each returned
 * path into the editor. Recorded audio goes straight into the editor through the dialog's
 * callback. Content is read either directly with getEditData or through an asynchronous censor
 * check. During that check the editor subtree is disabled and toolbar actions are refused until
 * the inner listener gets a result or a failure. release closes the editor and also runs on
 * detach.
 */
package com.nd.richeditor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.richeditor.bean.EditorData;
import com.nd.richeditor.sdk.censor.RichCensorProgressListener;
import com.nd.richeditor.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑器封装类 发布时，getEditData 获取内容
 * <p>
 * 使用时需要注意调用以下几个方法
 * {@link #onActivityResult(int, int, Intent)} {@link #release()}
 *
 */

public class RichEditorLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Request code the picker is started with; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1;
    /**
     * Picker limit used until setPhotoPickerMaxCount changes it.
     */
    private static final int DEFAULT_PHOTO_PICKER_MAX_COUNT = 1;

    /**
     * Activity found by unwrapping the constructor's context; the picker and the record dialog are
     * started from it.
     */
    private Activity mContext;
    private RichTextEditor mRichTextEditor;

    private View mIbSelectAudio;
    private View mTvAnonymous;
    private AudioRecordDialog mRecordDialog;

    /**
     * Y of the last DOWN and of the latest MOVE, compared on UP to detect a downward swipe.
     */
    private float mLastPosY;
    private float mCurPosY;

    private String mSourceId;

    private static final int MAX_IMAGE_COUNT = 10;

    /**
     * True while a censor check runs; checkIsLock reads it to block the picture and audio actions.
     */
    private boolean isLock;
    private int mPhotoPickerMaxCount = DEFAULT_PHOTO_PICKER_MAX_COUNT;
    /**
     * Caller's listener stored by getEditDataWithCensorCheckAsync and notified by
     * mInnerCensorListener.
     */
    private RichCensorProgressListener mRichCensorProgressListener;

    public RichEditorLayout(Context context) {
        this(context, null);
    }

    /**
     * Throws IllegalArgumentException when no Activity can be found behind the context, before
     * anything is inflated.
     */
    public RichEditorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = StyleUtils.contextWrapperToActivity(context);

        if (mContext == null) {
            throw new IllegalArgumentException("context 必须是Activity");
        }
        LayoutInflater.from(context).inflate(R.layout.richeditor_rich_editor_layout, this);
        initLayout();
    }

    /**
     * 设置sourceId
     */
    public void setSourceId(String sourceId) {
        // Stored here and also pushed to the editor, so later images are uploaded under this
        // source id.
        mSourceId = sourceId;
        if (mRichTextEditor != null) {
            mRichTextEditor.setSourceId(sourceId);
        }
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        mRichTextEditor = (RichTextEditor) findViewById(R.id.richtext_editor);

        findViewById(R.id.select_pic).setOnClickListener(this);
        mIbSelectAudio = findViewById(R.id.select_audio);
        mIbSelectAudio.setOnClickListener(this);
        mTvAnonymous = findViewById(R.id.tv_anonymous);
        mTvAnonymous.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastPosY = ev.getY();
                mCurPosY = mLastPosY;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A downward drag of more than 25px between DOWN and UP hides the keyboard.
                // mCurPosY starts at the DOWN position, so a tap with no MOVE never counts as a
                // swipe.
                if (mCurPosY - mLastPosY > 0 && Math.abs(mCurPosY - mLastPosY) > 25) {
                    mRichTextEditor.hideKeyBoard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.select_pic) {
            if (!checkIsLock()) {
                selectPicFromLocal();
            }
        } else if (i == R.id.select_audio) {
            if (!checkIsLock()) {
                showRecorderDialog();
            }
        } else if (i == R.id.tv_anonymous) {
            mTvAnonymous.setSelected(!mTvAnonymous.isSelected());
        }
    }

    /**
     * Shows the lock toast as a side effect each time it is called while locked.
     */
    protected boolean checkIsLock() {
        if (isLock) {
            ToastUtils.display(getResources().getString(R.string.richeditor_censor_lock_tips));
        }
        return isLock;
    }


    /**
     * 从本地选择图片
     */
    public void selectPicFromLocal() {
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(1)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setMaxCount(mPhotoPickerMaxCount)
                .setDoneTextRes(R.string.richeditor_select)
                .build();
        // The picker's result comes back to the host Activity under REQUEST_CODE_CHOOSE_PICTURE
        // and must be forwarded to onActivityResult.
        PhotoPickerActivity.startWithConfig(mContext, REQUEST_CODE_CHOOSE_PICTURE, config);
    }


    /**
     * Stops shared audio playback before recording. The dialog is built and configured only on
     * first use and reused afterwards; a null AudioInfo from the dialog inserts nothing.
     */
    public void showRecorderDialog() {
        AudioRecordPlayer.INSTANCE.stop();
        if (mRecordDialog == null) {
            mRecordDialog = new AudioRecordDialog(mContext);
            mRecordDialog.setOnRecordDialogResultListener(new AudioRecordDialog.IOnRecordDialogResultListener() {

                @Override
                public void onRecordDialogResult(AudioInfo audioInfo) {
                    if (audioInfo != null) {
                        mRichTextEditor.insertAudio(audioInfo);
                    }
                }
            });
            mRecordDialog.setMaxAudioDuration(120);// 最大录音时长
            mRecordDialog.setSupportMerge(true);// 是否支持合并功能
            mRecordDialog.setClickRecord(true);
            mRecordDialog.setTimeOutCountDown(10); // 在剩余10秒时提示超时
        }
        mRecordDialog.show(null);
    }

    /**
     * Handles only a successful picker result. A null intent, a missing PhotoPickerResult under
     * "SELECTED_PHOTOS_V2", or an empty path list all return silently; otherwise images are
     * inserted in list order.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_CHOOSE_PICTURE) {                        // 图片选择结果回调
            return;
        }

        if (data == null) {
            return;
        }

        PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
        if (result == null || result.getPathList() == null || result.getPathList().isEmpty()) {
            return;
        }

        List<String> list = result.getPathList();
        for (String path : list) {
            mRichTextEditor.insertImage(path);
        }
    }

    public void release() {
        if (mRichTextEditor != null) {
            mRichTextEditor.close();
        }
    }

    /**
     * release runs here too, so a host that already called release will see the editor closed a
     * second time.
     */
    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }


    /**
     * 获取编辑框内容
     *
     * @return 编辑框内容
     */
    public SpannableStringBuilder getEditData() {
        return mRichTextEditor.getEditData();
    }

    /**
     * 带监听的获取编辑内容
     */
    public void getEditDataWithCensorCheckAsync(RichCensorProgressListener listener) {
        // When locked, this only shows the toast and the listener is not stored. Otherwise it
        // replaces any earlier listener, and results arrive through mInnerCensorListener.
        if (!checkIsLock()) {
            mRichCensorProgressListener = listener;
            mRichTextEditor.getEditDataWithCensorCheckAsync(mInnerCensorListener);
        }
    }

    /**
     * 判断内容是否全部为已经上传的图片和音频
     */
    public boolean isAllHttpImagesAudio() {
        return mRichTextEditor.isAllHttpImagesAudio();
    }

    /**
     * 是否选择了匿名
     */
    public boolean isAnonymous() {
        return mTvAnonymous.isSelected();
    }

    /**
     * 图片是否显示删除按钮
     *
     * @param showCloseBtn true显示
     */
    public void setShowCloseBtn(boolean showCloseBtn) {
        mRichTextEditor.setShowCloseBtn(showCloseBtn);
    }

    /**
     * 设置编辑框富文本内容改变监听
     */
    public void setRichEditorTextWatcher(RichEditorTextWatcher watcher) {
        mRichTextEditor.setRichEditorTextWatcher(watcher);
    }

    /**
     * 设置匿名按钮是否显示
     */
    public void setShowAnonymous(boolean showAnonymous) {
        if (mTvAnonymous != null) {
            mTvAnonymous.setVisibility(showAnonymous ? VISIBLE : GONE);
        }
    }

    /**
     * 设置录音按钮是否显示
     */
    public void setShowSelectAudio(boolean showSelectAudio) {
        if (mIbSelectAudio != null) {
            mIbSelectAudio.setVisibility(showSelectAudio ? VISIBLE : GONE);
        }
    }


    /**
     * 富文本编辑器布局元素
     */
    public LinearLayout getEditDataViewLayout() {
        return mRichTextEditor.getEditDataViewLayout();
    }

    /**
     * 富文本编辑器
     */
    public RichTextEditor getRichTextEditor() {
        return mRichTextEditor;
    }

    /**
     * 是否有文件正在上传
     *
     * @return true 正在上传
     */
    public boolean hasFileUploading() {
        return mRichTextEditor.hasFileUploading();
    }

    /**
     * Walks the editor's children in order and builds text, image and audio entries. Newlines in
     * text become "<br>". Images and audio are kept only when they have a URL, and empty text is
     * skipped. A null layout, or a single empty text child, gives null. For example, children
     * [text "a\nb", image without URL, audio with URL "x" and duration 5] give [text "a<br>b",
     * audio "x","5"].
     */
    @Deprecated
    @Nullable
    public List<EditorData> getEditorData() {
        LinearLayout layout = mRichTextEditor.getEditDataViewLayout();
        if (layout != null) {
            List<EditorData> editoDataList = null;
            int count = layout.getChildCount();
            editoDataList = new ArrayList<>(count);
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View view = layout.getChildAt(i);
                    if (view instanceof AbstractCensorTextEditor) {
                        AbstractCensorTextEditor textEditor = (AbstractCensorTextEditor) view;
                        if (count == 1 && TextUtils.isEmpty(textEditor.getRawContent())) {
                            return null;
                        }

                        if (!TextUtils.isEmpty(textEditor.getRawContent())) {
                            String content = textEditor.getRawContent().replace("\n", "<br>");
                            EditorData data = EditorData.createText(content);
                            editoDataList.add(data);
                        }
                    } else if (view instanceof DataImageView) {
                        DataImageView imageView = (DataImageView) view;
                        String dentryId = imageView.getUrl();
                        if (!TextUtils.isEmpty(dentryId)) {
                            // The image entry carries URL, type, bitmap width and height, and file
                            // size as strings; width and height are 0 when no bitmap was ever
                            // loaded.
                            EditorData data = EditorData.createImg(dentryId, imageView.getMime(), Integer.toString(imageView.getBitmapWidth()), Integer.toString(imageView.getBitmapHeight()), Long.toString(imageView.getImageSize()));
                            editoDataList.add(data);

                        }
                    } else if (view instanceof DataAudioView) {
                        DataAudioView audioView = (DataAudioView) view;
                        String dentryID = audioView.getUrl();
                        if (!TextUtils.isEmpty(dentryID)) {
                            EditorData data = EditorData.createAudio(dentryID, Integer.toString(audioView.getDuration()));
                            editoDataList.add(data);
                        }
                    }
                }
            }
            return editoDataList;
        }
        return null;
    }


    public void hideKeyboard() {
        if (mRichTextEditor != null) {
            mRichTextEditor.hideKeyBoard();
        }
    }

    /**
     * 设置允许添加照片的最大张数
     */
    public void setPhotoPickerMaxCount(int size) {
        this.mPhotoPickerMaxCount = size;
    }

    public int getPhotoPickerMaxCount() {
        return mPhotoPickerMaxCount;
    }

    /**
     * 设置编辑框显示内容
     *
     * @param formatContent 内容
     */
    public void setEditData(String formatContent) {
        if (mRichTextEditor != null) {
            mRichTextEditor.setEditData(formatContent);
        }
    }

    /**
     * Locking disables the whole editor subtree, so its children stop taking input while the check
     * runs.
     */
    private void lock() {
        isLock = true;
        enable(false, mRichTextEditor);
    }

    private void unlock() {
        isLock = false;
        enable(true, mRichTextEditor);
    }

    /**
     * Recurses depth-first, setting the enabled flag on every group and on every leaf view beneath
     * it.
     */
    private void enable(boolean enable, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setEnabled(enable);
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View subView = group.getChildAt(i);
                enable(enable, subView);
            }
        } else {
            view.setEnabled(enable);
        }
    }

    /**
     * 设置敏词处理模式
     *
     * @param mode 处理模式
     */
    public void setCensorMode(String mode) {
        mRichTextEditor.setCensorMode(mode);
    }

    /**
     * 设置敏词处理策略
     *
     * @param strategy 处理策略
     */
    public void setCensorCheckStrategy(int strategy) {
        mRichTextEditor.setCheckStragtegy(strategy);
    }

    /**
     * 设置敏词回调
     */
    public void setCensorActionDelegate(MultipleCensorActionDelegate delegate) {
        mRichTextEditor.setCensorActionDelegate(delegate);
    }

    public void setCensorHighlightTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            mRichTextEditor.setCensorHighlightTextColor(textColor);
        }
    }

    /**
     * Bridges the editor's censor callbacks to the caller. Start locks the layout and failure
     * unlocks it, each forwarding to the caller when set. A result also unlocks, then, only when
     * both the result and the caller are non-null, reports the result, followed by onNext or
     * onIntercept with the current content.
     */
    private CensorProgressListener mInnerCensorListener = new CensorProgressListener() {
        @Override
        public void onCensorStart() {
            lock();
            if (mRichCensorProgressListener != null) {
                mRichCensorProgressListener.onCensorStart();
            }
        }

        @Override
        public void onCensorResult(CensorResult result) {
            unlock();
            if (result != null && mRichCensorProgressListener != null) {
                mRichCensorProgressListener.onCensorResult(result);

                if (!result.isShouldIntercept()) {
                    mRichCensorProgressListener.onNext(getEditData());
                } else {
                    // For example, mode "REPLACE" gives ismodify false; any other mode gives true.
                    boolean ismodify = !result.getCensorMode().equals("REPLACE");
                    mRichCensorProgressListener.onIntercept(getEditData(), ismodify);
                }
            }
        }

        @Override
        public void onCensorFailure(Throwable t) {
            unlock();
            if (mRichCensorProgressListener != null) {
                mRichCensorProgressListener.onCensorFailure(t);
            }
        }
    };

}

/*
 * Builds a vertically scrolling editor whose single LinearLayout child holds text boxes that can
 * check their content for censorship, interleaved with image and audio views. Inserting media
 * splits the box that last had focus at its cursor and puts the media between the two halves.
 * Pressing backspace at the start of a box deletes the media above it or merges the box into the
 * one above. Removing media animates, and the text boxes on either side are merged when that
 * animation ends. mLastFocusEdit is the anchor for every insertion. getEditData turns the children
 * into an HTML div string, and setEditData parses such a string with Jsoup and rebuilds the views.
 */
package com.nd.richeditor.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.CensorEditor;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.richeditor.utils.CommonUtils;
import com.nd.richeditor.utils.MultiAudioPlayerHelper;
import com.nd.richeditor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * des:富文本编辑器
 */
@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ScrollView implements CensorEditor<MultipleCensorActionDelegate> {

    private static final String TAG = "RichTextEditor";
    // createEditText post-increments this, so text boxes get tags 1, 2, 3 and so on in creation
    // order; media views are not tagged here.
    private int viewTagIndex = 1; // 新生的view都会打一个tag，对每个view来说，这个tag是唯一的。
    private LinearLayout allLayout; // 这个是所有子view的容器，scrollView内部的唯一一个ViewGroup
    private LayoutTransition mTransitioner; // 只在图片View添加或remove时，触发transition动画
    // Holds the index of the media view just removed. After removal the view that was below it
    // moves into this index, so mergeEditText treats index-1 and index as the two neighbours.
    // Example: with [text, image, text], removing the image stores 1, and the merge then compares
    // children 0 and 1.
    private int disappearingImageIndex = 0;
    // A single player shared by every audio view; close() releases it.
    private MultiAudioPlayerHelper mAudioPlayerHelper = new MultiAudioPlayerHelper();

    // This count and mAudioCount are changed by the insert and remove paths rather than recomputed
    // from the children, and handleTextWatcherCallback depends on them.
    private int mImageCount; //图片数量
    private int mAudioCount; //音频数量
    private CensorTextEditor mLastFocusEdit; //最后一个获得焦点的EditText
    // Read only when a media view is created, so changing it later does not affect views that
    // already exist.
    private boolean mShowCloseBtn = false;

    /**
     * EditText是否为空
     */
    private boolean mEditTextEmpty = true;

    private RichEditorTextWatcher mRichEditorTextWatcher; //富文本编辑器文本监听
    // Passed to the constructor of each new image and audio view; set it before inserting media.
    private String mSourceId;

    // The first box, created in the constructor; handleTextWatcherCallback shows or clears its
    // hint.
    private CensorTextEditor mDefaultEditText;

    // Copied into each new text box by createEditText; setCheckStragtegy also updates the boxes
    // that already exist.
    private int mCensorCheckStrategy = 17;

    private String mHighLightTextColor = "#ff0000";

    // Null until setCensorActionDelegate is called; while it is null,
    // getEditDataWithCensorCheckAsync only logs a warning.
    private MultipleCensorActionDelegate mCensorActionDelegate;

    // Null until setCensorMode is called; each new box receives whatever value is stored when it
    // is created.
    private String mCensorMode;

    @Override
    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // allLayout must exist before setupLayoutTransitions runs, because that method installs
        // the transition on it.
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setBackgroundColor(Color.WHITE);

        setupLayoutTransitions();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // allLayout is the only direct child of this ScrollView; all content views are added to
        // it.
        addView(allLayout, layoutParams);

        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mDefaultEditText = createEditText();
        mDefaultEditText.setHint(R.string.richeditor_input_advert_body);
        allLayout.addView(mDefaultEditText, firstEditParam);
        // Set here so that insertions made before any box gains focus still have an anchor.
        mLastFocusEdit = mDefaultEditText;
    }


    /**
     * 关键KEYEVENT，判断回退按键
     */
    private OnKeyListener keyListener = new OnKeyListener() {

        // Acts only on the key-down of the delete key in a text view. It returns false so the
        // EditText still handles the key itself, which deletes a character whenever the cursor is
        // not at 0.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 判断 点击了键盘的回退按键 & 判断控件类型 文本控件
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 删除键的key为67
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && v instanceof EditText) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
            }
            return false;
        }
    };

    /**
     * 图片删除监听
     */
    private DataImageView.OnCloseItemListener btnListener = new DataImageView.OnCloseItemListener() {
        @Override
        public boolean OnItemClick(DataImageView dataImageView) {
            onImageCloseClick(dataImageView);
            // Returns true after the view has been removed through onImageCloseClick.
            return true;
        }
    };

    /**
     * 音频删除监听
     */
    private DataAudioView.OnCloseItemListener mAudioCloseListener = new DataAudioView.OnCloseItemListener() {
        @Override
        public boolean OnItemClick(DataAudioView dataAudioView) {
            onAudioCloseClick(dataAudioView);
            return true;
        }

        @Override
        public void onPlayAudio(DataAudioView view, AudioInfo audioInfo, ImageView effectView) {
            // Starts or stops playback of the clicked audio's URI and passes effectView to the
            // helper.
            mAudioPlayerHelper.playOrStop(getContext(), audioInfo.getUri(), effectView);
        }
    };

    /**
     * 焦点变化监听
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus gains are tracked; focus losses are ignored, so mLastFocusEdit keeps
            // pointing at the last box even after focus moves elsewhere.
            if (hasFocus && v instanceof CensorTextEditor) {
                mLastFocusEdit = (CensorTextEditor) v;
            }
        }
    };

    /**
     * 文本框文本变化监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Trimmed, so text made only of whitespace counts as empty. The flag reflects only the
            // box whose text changed most recently, not all boxes.
            mEditTextEmpty = charSequence == null || TextUtils.isEmpty(charSequence.toString().trim());
            handleTextWatcherCallback();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        // Uses the selection start, so a range selection that begins at 0 also takes the
        // delete-or-merge path.
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经到开始位置了，才激发删除图片或者与上一个view onMerge的操作
        if (startSelection == 0) {
            int editIndex = allLayout.indexOfChild(editTxt); //删除的view下标
            // For the first child the index is -1, and ViewGroup.getChildAt returns null, so the
            // null check below leaves the first box alone.
            View preView = allLayout.getChildAt(editIndex - 1); //获得上一个view
            if (null != preView) {
                if (preView instanceof DataImageView) {
                    //若是上一个view是图片
                    onImageCloseClick((DataImageView) preView);
                } else if (preView instanceof DataAudioView) {
                    // 若是上一个view是音频，则删除
                    onAudioCloseClick((DataAudioView) preView);
                } else if (preView instanceof EditText) {
                    // 若是上一个view是文本框，则合并文本框
                    String str1 = editTxt.getText().toString();
                    // Every EditText child is made by createEditText, so it can be cast to
                    // CensorTextEditor.
                    CensorTextEditor preEdit = (CensorTextEditor) preView;
                    String str2 = preEdit.getText().toString();

                    // 合并文本view时，不需要transition动画
                    allLayout.setLayoutTransition(null);
                    // The transition is detached for this removal, so it neither animates nor
                    // fires the CHANGE_DISAPPEARING callback that would start mergeEditText with
                    // an old disappearingImageIndex.
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner); // 恢复transition动画

                    // 文本合并
                    preEdit.setText(str2 + str1);
                    preEdit.requestFocus();
                    preEdit.setSelection(str2.length(), str2.length());
                    mLastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * 移除图片，上下文本在transition动画结束后合并
     */
    private void onImageCloseClick(DataImageView view) {
        // Removals are ignored while any transition is running, so disappearingImageIndex cannot
        // be overwritten before the pending merge reads it.
        if (!mTransitioner.isRunning()) {
            view.stopUpload();
            //被移除图片元素的下标
            disappearingImageIndex = allLayout.indexOfChild(view);
            // The transition is still attached, so this removal animates, and when it ends
            // mergeEditText joins the text boxes that were on either side.
            allLayout.removeView(view);
            mImageCount--;
            handleTextWatcherCallback();
        }
    }

    /**
     * 生成文本输入框
     */
    private CensorTextEditor createEditText() {
        // Inflated with no parent; the cast assumes the root of the layout is a CensorTextEditor.
        CensorTextEditor editText = (CensorTextEditor) LayoutInflater.from(getContext()).inflate(R.layout.richeditor_rich_text_edit_textview, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);
        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(mTextWatcher);
        // The current censor settings are copied here, so new boxes match the ones the setters
        // have already updated.
        editText.setCheckStragtegy(mCensorCheckStrategy);
        editText.setCensorMode(mCensorMode);
        editText.setCensorActionDelegate(mCensorActionDelegate);
        editText.setCensorHighlightTextColor(mHighLightTextColor);
        return editText;
    }

    /**
     * 生成图片View
     */
    private DataImageView createImageLayout() {
        final DataImageView layout = new DataImageView(getContext(), mSourceId);
        layout.setShowCloseBtn(mShowCloseBtn);
        layout.setOnCloseItemListener(btnListener);
        return layout;
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath 图片的本地路径
     */
    public void insertImage(String imagePath) {
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();

        int lastEditIndex = allLayout.indexOfChild(mLastFocusEdit);

        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 黏贴到defaulteditText 或者默认布局  直接添加图片
            addImageViewAtIndex(lastEditIndex, imagePath);
        } else {
            // 光标所在的上个控件的文字在光标前面 分割原来的文字
            mLastFocusEdit.setText(editStr1);
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            // 如果是光标后面还有文字或者是最后插入的是View选择创建它
            if (allLayout.getChildCount() - 1 == lastEditIndex || editStr2.length() > 0) {
                // 如果光标所在控件的文字在光标后面 创建一个文字控件， 并把光标后面的文字放入
                addEditTextAtIndex(lastEditIndex + 1, editStr2);
            }
            addImageViewAtIndex(lastEditIndex + 1, imagePath);
            // At this point mLastFocusEdit is the lower box, or the original box if none was
            // added; the cursor moves to the end of its text.
            mLastFocusEdit.requestFocus();
            if (!TextUtils.isEmpty(mLastFocusEdit.getText().toString())) {
                String editStr = mLastFocusEdit.getText().toString();
                mLastFocusEdit.setSelection(editStr.length(), editStr.length());
            }
        }
        mImageCount++;
        // The keyboard is shown for the anchor box, and the hint and external callback are
        // refreshed to reflect the new image count.
        afterInsertImage();
        handleTextWatcherCallback();
    }

    private void afterInsertImage() {
        if (mLastFocusEdit != null) {
            CommonUtils.showSoftInput(getContext(), mLastFocusEdit);
        }
    }

    private void afterInsertAudio() {
        if (mLastFocusEdit != null) {
            CommonUtils.showSoftInputSelectionStart(getContext(), mLastFocusEdit);
        }
    }

    // Uses the same cursor-splitting logic for remote images, which come from setEditData with
    // their size attributes. Unlike the public overload, it hides the keyboard and does not call
    // handleTextWatcherCallback.
    private void insertImage(String url, String mime, int height, int width, long size) {
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();

        int lastEditIndex = allLayout.indexOfChild(mLastFocusEdit);

        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 黏贴到defaulteditText 或者默认布局  直接添加图片
            addImageViewAtIndex(lastEditIndex, url, mime, height, width, size);
        } else {
            // 光标所在的上个控件的文字在光标前面 分割原来的文字
            mLastFocusEdit.setText(editStr1);
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            // 如果是光标后面还有文字或者是最后插入的是View选择创建它
            if (allLayout.getChildCount() - 1 == lastEditIndex || editStr2.length() > 0) {
                // 如果光标所在控件的文字在光标后面 创建一个文字控件， 并把光标后面的文字放入
                addEditTextAtIndex(lastEditIndex + 1, editStr2);
            }
            addImageViewAtIndex(lastEditIndex + 1, url, mime, height, width, size);
            mLastFocusEdit.requestFocus();
            if (!TextUtils.isEmpty(mLastFocusEdit.getText().toString())) {
                String editStr = mLastFocusEdit.getText().toString();
                mLastFocusEdit.setSelection(editStr.length(), editStr.length());
            }
        }
        mImageCount++;
        hideKeyBoard();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of mLastFocusEdit, so that box needs to be attached to a window.
        imm.hideSoftInputFromWindow(mLastFocusEdit.getWindowToken(), 0);
    }

    private void addEditTextAtIndex(final int index, String editStr) {
        CensorTextEditor editText2 = createEditText();
        editText2.setText(editStr);
        // The transition is turned off so that adding the box does not animate. The new box
        // becomes the anchor but does not request focus here.
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2, index);
        allLayout.setLayoutTransition(mTransitioner); // 添加之后恢复transition动画
        mLastFocusEdit = editText2;
    }

    /**
     * 文字后面添加一个文本控件
     */
    private void addEditTextAtLast(String editStr) {
        CensorTextEditor editText = createEditText();
        editText.setText(editStr);
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText);
        allLayout.setLayoutTransition(mTransitioner); // 添加之后恢复transition动画
        // Unlike addEditTextAtIndex, this version also requests focus and moves the cursor to the
        // end of the text.
        setLastFocusEdit(editText);
    }

    private void addImageViewAtIndex(final int index, String url, String mime, int height, int width, long size) {
        DataImageView imageLayout = createImageLayout();
        // Sets the view's size before the URL is loaded; the size value passed in is written back
        // out by getEditData.
        imageLayout.setImageViewLp(height, width);
        imageLayout.setUrlImageView(url, mime);
        imageLayout.setImageSize(size);
        allLayout.addView(imageLayout, index);
    }

    private void addImageViewAtIndex(final int index, String imagePath) {
        DataImageView imageLayout = createImageLayout();
        imageLayout.setImageView(imagePath);
        allLayout.addView(imageLayout, index);
    }

    /**
     * 根据view的宽度，动态缩放bitmap尺寸
     *
     * @param width view的宽度
     */
    private Bitmap getScaledBitmap(String filePath, int width) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);

        int sampleSize = 1;
        if (opt.outWidth > width) {
            sampleSize = opt.outWidth / width + 1;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, opt);
    }

    /**
     * 初始化transition动画
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        allLayout.setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Acts only when the whole transition has finished and the change is of type
                // CHANGE_DISAPPEARING, which is the case where siblings move after a removal.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    // transition动画结束，合并EditText
                    mergeEditText();
                }
            }
        });
        // The 200 ms duration applies to every animation type of this transition.
        mTransitioner.setDuration(200);
    }

    /**
     * 图片删除的時合并上下EditText
     */
    private void mergeEditText() {
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);
        // Both neighbours must be text boxes. If the removed view was the first child, index-1
        // gives null and nothing is merged.
        if (preView != null && preView instanceof EditText && nextView != null && nextView instanceof EditText) {
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String str1 = preEdit.getText().toString();
            String str2 = nextEdit.getText().toString();
            String mergeText;
            // Example: "ab" and "cd" become "ab\ncd" with the cursor at 2. If the lower box is
            // empty it is dropped and no newline is added.
            if (str2.length() > 0) {
                mergeText = str1 + "\n" + str2;
            } else {
                mergeText = str1;
            }

            // 删除前，取消transition动画
            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            preEdit.setSelection(str1.length(), str1.length());
            allLayout.setLayoutTransition(mTransitioner); // 恢复transition动画
        }
    }

    /**
     * 判断是否全为Http图片,即本地图片是否已经上传
     *
     * @return 是否全为Http图片，即已经上传
     */
    public boolean isAllHttpImagesAudio() {
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            // Returns false at the first media element whose URL is empty; it returns true when
            // there is no media at all.
            if (itemView instanceof MultiDataElement && TextUtils.isEmpty(((MultiDataElement) itemView).getUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有元素正在上传
     *
     * @return 是否有元素正在上传
     */
    public boolean hasFileUploading() {
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            // Returns true at the first media element that reports it is uploading.
            if (itemView instanceof MultiDataElement && ((MultiDataElement) itemView).isUploading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成符合接口规范的编辑后的数据
     *
     * @return message字符串
     */
    @Override
    public SpannableStringBuilder getEditData() {
        SpannableStringBuilder spaned = new SpannableStringBuilder();
        int num = allLayout.getChildCount();
        if (num > 0) {
            spaned.append("<div>");
            for (int index = 0; index < num; index++) {
                View itemView = allLayout.getChildAt(index);
                if (itemView instanceof AbstractCensorTextEditor) {
                    AbstractCensorTextEditor item = (AbstractCensorTextEditor) itemView;
                    // Returns null only when the sole child is an empty box. With more than one
                    // child, empty boxes are skipped, so two empty boxes give "<div></div>".
                    if (num == 1 && TextUtils.isEmpty(item.getRawContent())) { //没有富文本编辑内容 返回null
                        return null;
                    }
                    if (!TextUtils.isEmpty(item.getRawContent())) {
                        // HTML special characters are escaped first, then newlines become <br>.
                        // Example: "a<b\nc" becomes "a&lt;b<br>c".
                        String text = TextUtils.htmlEncode(item.getRawContent()).replace("\n", "<br>");
                        spaned.append("<div class=\"content-text\"><span>" + text + "</span></div>");
                    }
                } else if (itemView instanceof DataImageView) {
                    DataImageView item = (DataImageView) itemView;
                    String src = item.getUrl();
                    // The placeholders are filled in from the view: src and mime are escaped, and
                    // width, height and size are written as plain numbers. Children other than
                    // text boxes and images add nothing.
                    String image = "<div class=\"content-img\"><img src=\"_src_\" mime=\"_mime_\" width=\"_width_\" height=\"_height_\" size=\"_size_\" style=\"max-width:100%;height:auto;\"/></div>"
                            .replace("_src_", TextUtils.htmlEncode(src))
                            .replace("_mime_", TextUtils.htmlEncode(item.getMime()))
                            .replace("_width_", Integer.toString(item.getBitmapWidth()))
                            .replace("_height_", Integer.toString(item.getBitmapHeight()))
                            .replace("_size_", Long.toString(item.getImageSize()));
                    spaned.append(image);
                }
            }
            spaned.append("</div>");
        }

        return spaned;
    }

    /**
     * 获取所有子view的容器
     */
    public LinearLayout getEditDataViewLayout() {
        return allLayout;
    }

    //解析编辑的内容信息进行解析并展示到编辑器中
    public void setEditData(String s) {
        // Expects the layout that getEditData writes: the first element of the body is a wrapper,
        // and each of its children wraps an img or a span as its first child. child(0) throws if
        // either element is missing.
        Document document = Jsoup.parse(s);
        Element bodyChild = document.body().child(0);
        Elements children = bodyChild.children();
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            Element element = children.get(i).child(0);
            String tagName = element.tagName();
            if ("img".equals(tagName)) {
                String src = element.attr("src");
                if (src.startsWith("http://") || src.startsWith("https://")) {
                    String mime = element.attr("mime");
                    int height = 1, width = 1;
                    long size = 0;
                    try {
                        // Parsed through Double, so "120.5" becomes 120. Values parsed before a
                        // failure are kept and the rest keep their defaults. Example: a bad width
                        // keeps the height already parsed but leaves width 1 and size 0.
                        height = (int) Double.parseDouble(element.attr("height"));
                        width = (int) Double.parseDouble(element.attr("width"));
                        size = Long.parseLong(element.attr("size"));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setEditData: ", e);
                    }
                    insertImage(src, mime, height, width, size);
                } else if (src.startsWith("file://")) {
                    insertImage(src.replace("file://", ""));
                }
            } else if ("span".equals(tagName)) {
                // html() returns the escaped inner markup. Html.fromHtml turns <br> back into
                // newlines and decodes entities, and toString removes any styling.
                String text = element.html();
                View itemView = allLayout.getChildAt(allLayout.getChildCount() - 1);
                // If the last child is an empty box, the text fills it; otherwise a new box is
                // added at the end. This stops an empty box from being left before each span.
                if (itemView instanceof CensorTextEditor && TextUtils.isEmpty(((CensorTextEditor) itemView).getText().toString())) {
                    ((CensorTextEditor) itemView).setText(Html.fromHtml(text).toString());
                    setLastFocusEdit((CensorTextEditor) itemView);
                } else {
                    addEditTextAtLast(Html.fromHtml(text).toString());
                }
            }
        }
    }

    public int getImageViewCount() {
        return mImageCount;
    }

    public int getAudioViewCount() {
        return mAudioCount;
    }

    /**
     * 设置最后一个获得焦点的EditText
     *
     * @param editText EditText
     */
    private void setLastFocusEdit(CensorTextEditor editText) {
        // Requests focus and puts the cursor at the end of the text, if there is any.
        mLastFocusEdit = editText;
        mLastFocusEdit.requestFocus();
        String editStr = editText.getText().toString();
        if (!TextUtils.isEmpty(editStr)) {
            mLastFocusEdit.setSelection(editStr.length(), editStr.length());
        }
    }

    public void close() {
        // Releases the player and stops uploads on every media element; the views themselves stay
        // in the layout.
        mAudioPlayerHelper.release();
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            if (itemView instanceof MultiDataElement) {
                ((MultiDataElement) itemView).stopUpload();
            }
        }
    }

    /**
     * 插入音频
     *
     * @param audioInfo 音频相关信息
     */
    public void insertAudio(AudioInfo audioInfo) {
        String lastEditStr = mLastFocusEdit.getText().toString();

        int cursorIndex = mLastFocusEdit.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();

        int lastEditIndex = allLayout.indexOfChild(mLastFocusEdit);

        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 黏贴到defaulteditText 或者默认布局  直接添加音频
            addAudioViewAtIndex(lastEditIndex, audioInfo);
        } else {
            // 光标所在的上个控件的文字在光标前面 分割原来的文字
            mLastFocusEdit.setText(editStr1);
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            // 如果是光标后面还有文字或者是最后插入的是View选择创建它
            if (allLayout.getChildCount() - 1 == lastEditIndex || editStr2.length() > 0) {
                // 如果光标所在控件的文字在光标后面 创建一个文字控件， 并把光标后面的文字放入
                addEditTextAtIndex(lastEditIndex + 1, editStr2);
            }
            addAudioViewAtIndex(lastEditIndex + 1, audioInfo);
            mLastFocusEdit.requestFocus();
            if (!TextUtils.isEmpty(mLastFocusEdit.getText().toString())) {
                String editStr = mLastFocusEdit.getText().toString();
                mLastFocusEdit.setSelection(editStr.length(), editStr.length());
            }
        }
        mAudioCount++;
        afterInsertAudio();
        handleTextWatcherCallback();
    }

    private void onAudioCloseClick(DataAudioView view) {
        // Ignored while a transition is running. It shares disappearingImageIndex with the image
        // path, so removing audio also merges the text boxes around it after the animation.
        if (!mTransitioner.isRunning()) {
            // Playback of this view's audio path is stopped before the view is removed.
            mAudioPlayerHelper.stopPlayByPath(view.getAudioPath());
            view.stopUpload();
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
            mAudioCount--;
            handleTextWatcherCallback();
        }
    }

    /**
     * 添加音频view
     */
    private void addAudioViewAtIndex(final int index, AudioInfo audioInfo) {
        DataAudioView dataAudioView = createAudioLayout();
        dataAudioView.setAudioInfo(audioInfo);
        allLayout.addView(dataAudioView, index);
    }

    /**
     * 创建音频view
     */
    private DataAudioView createAudioLayout() {
        DataAudioView layout = new DataAudioView(getContext(), mSourceId);
        layout.setShowCloseBtn(mShowCloseBtn);
        layout.setOnCloseItemListener(mAudioCloseListener);
        return layout;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        mShowCloseBtn = showCloseBtn;
    }

    public void setRichEditorTextWatcher(RichEditorTextWatcher richEditorTextWatcher) {
        this.mRichEditorTextWatcher = richEditorTextWatcher;
        // Called straight away so the new listener receives the current empty state.
        handleTextWatcherCallback();
    }

    private void handleTextWatcherCallback() {
        // True only when the most recently changed box is empty and there are no images or audio.
        // The default box shows its hint only in that case.
        boolean val = mEditTextEmpty && mImageCount == 0 && mAudioCount == 0;
        if (mDefaultEditText != null) {
            mDefaultEditText.setHint(val ? getResources().getString(R.string.richeditor_input_advert_body) : "");
        }
        if (mRichEditorTextWatcher != null) {
            mRichEditorTextWatcher.onTextChanged(val);
        }
    }

    /**
     * view下方添加文本框，防止连续插入view后无法添加文字
     *
     * @param lastEditIndex 下方最后一个editText位置
     */
    private void appendEditAtMultiView(int lastEditIndex) {
        int prevViewIndex = lastEditIndex - 1;
        if (prevViewIndex >= 0) {
            View prevView = allLayout.getChildAt(prevViewIndex);
            if (!(prevView instanceof EditText)) {
                addEditTextAtIndex(lastEditIndex, "");
            }
        } else if (lastEditIndex == 0) {
            addEditTextAtIndex(lastEditIndex, "");
        }
    }

    /**
     * 获取当前审核模式
     */
    @Override
    public String getCensorMode() {
        return mCensorMode;
    }

    // Stores the mode and pushes it to the boxes that exist now; boxes created later read the
    // field in createEditText.
    @Override
    public void setCensorMode(String mode) {
        mCensorMode = mode;
        AbstractCensorTextEditor editor;
        for (int i = 0, childCount = allLayout.getChildCount(); i < childCount; i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof AbstractCensorTextEditor) {
                editor = (AbstractCensorTextEditor) child;
                editor.setCensorMode(mCensorMode);
            }
        }
    }

    @Override
    public int getCheckStragtegy() {
        return mCensorCheckStrategy;
    }

    @Override
    public void setCheckStragtegy(int checkStragtegy) {
        // Stores the value and applies it to the existing boxes; later boxes receive it through
        // createEditText.
        mCensorCheckStrategy = checkStragtegy;
        AbstractCensorTextEditor editor;

        for (int i = 0, childCount = allLayout.getChildCount(); i < childCount; i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof AbstractCensorTextEditor) {
                editor = (AbstractCensorTextEditor) child;
                editor.setCheckStragtegy(checkStragtegy);
            }
        }
    }

    @Override
    public void toastCensorError(String errorMessage) {
        ToastUtils.display(errorMessage);
    }


    @Override
    public String getRawContent() {
        SpannableStringBuilder data = getEditData();
        // An empty string stands in for the null that getEditData returns when there is no
        // content.
        return data == null ? "" : data.toString();
    }

    @Override
    public void setCensorHighlightTextColor(String color) {
        // Stores the color for future boxes and applies it to the existing ones.
        mHighLightTextColor = color;
        for (int i = 0, childCount = allLayout.getChildCount(); i < childCount; i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof AbstractCensorTextEditor) {
                AbstractCensorTextEditor editor = (AbstractCensorTextEditor) child;
                editor.setCensorHighlightTextColor(mHighLightTextColor);
            }
        }
    }

    @Override
    public void getEditDataWithCensorCheckAsync(CensorProgressListener listener) {
        // Collects the non-empty boxes in layout order and hands them to the delegate, which
        // reports results through the listener. While the delegate is null, the listener is not
        // called here.
        if (mCensorActionDelegate != null) {
            int childCount = allLayout.getChildCount();
            List<AbstractCensorTextEditor> editorList = new ArrayList<AbstractCensorTextEditor>();
            for (int i = 0; i < childCount; i++) {
                View child = allLayout.getChildAt(i);
                if (child instanceof AbstractCensorTextEditor) {
                    AbstractCensorTextEditor editor = (AbstractCensorTextEditor) child;
                    if (!TextUtils.isEmpty(editor.getRawContent())) {
                        editorList.add(editor);
                    }
                }
            }
            mCensorActionDelegate.requestMultipleEditorCensor(editorList, listener);
        } else {
            Log.w(TAG, "please call setCensorActionDelegate(DefaultMultipleCensorActionDelegate) first ");
        }
    }

    @Override
    public String getSourceId() {
        return mSourceId;
    }

    @Override
    public void setCensorActionDelegate(MultipleCensorActionDelegate delegate) {
        // Existing boxes get the delegate now; boxes created later get it through createEditText.
        mCensorActionDelegate = delegate;
        int childCount = allLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof AbstractCensorTextEditor) {
                AbstractCensorTextEditor editor = (AbstractCensorTextEditor) child;
                editor.setCensorActionDelegate(mCensorActionDelegate);
            }
        }
    }
}

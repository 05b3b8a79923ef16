/*
 * An EditText that takes part in a censor check and shows its outcome.
 * getEditDataWithCensorCheckAsync hands the editor and a listener to the CensorActionDelegate.
 * setCensorContent and setCensorContentWithHighlight replace the visible text with checked
 * content, and toastCensorError shows a message. The replace strategy field decides what counts as
 * the user's input: after setCensorContent (17), getRawContent returns the stored mRawContent;
 * otherwise it returns the visible text. The isChangeFromCensor flag is shared with the text
 * watcher. Text set by setCensorContentWithHighlight keeps its color spans, while every other edit
 * strips them and restores the cursor relative to the end of the text.
 */
package com.nd.module_texteditor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CensorTextEditor extends EmotionAppcompatEditText implements AbstractCensorTextEditor<CensorActionDelegate> {
    public static final int TOAST_DEFAULT_GRAVITY = -1;
    private CensorActionDelegate mCensorActionDelegate;
    private String mSourceId;
    private String mCensorMode = "NONE";
    private int mCensorCheckStragtegy = 17;
    /**
     * Starts at 18, so getRawContent returns the visible text until setCensorContent switches it
     * to 17.
     */
    private int mCensorReplaceStragtegy = 18;
    private String mCensorHighlightTextColor = "#ff0000";
    /** User's original input, kept when the shown text is replaced by the censor result */
    private String mRawContent = "";
    /**
     * Set just before a censor-driven setText and cleared at the end of afterTextChanged, so it
     * covers exactly one text change.
     */
    private boolean isChangeFromCensor;
    private boolean mEnableToastWhenCensorCheck = true;
    private int mToastGravity = TOAST_DEFAULT_GRAVITY;

    public CensorTextEditor(Context context) {
        this(context, null);
    }

    public CensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers, mTextWatcher included, run before this constructor body, so the
        // watcher registered here is never null.
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void init() {
        addTextChangedListener(mTextWatcher);
    }

    @Override
    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    @Override
    public String getSourceId() {
        return mSourceId;
    }

    @Override
    public void setCensorActionDelegate(CensorActionDelegate censorActionDelegate) {
        this.mCensorActionDelegate = censorActionDelegate;
    }

    @Override
    public void setCensorMode(String censorMode) {
        mCensorMode = censorMode;
    }

    @Override
    public String getCensorMode() {
        return mCensorMode;
    }

    @Override
    public int getCheckStragtegy() {
        return mCensorCheckStragtegy;
    }

    @Override
    public void setCheckStragtegy(int censorCheckStragtegy) {
        mCensorCheckStragtegy = censorCheckStragtegy;
    }

    @Override
    public void getEditDataWithCensorCheckAsync(CensorProgressListener censorProgressListener) {
        // Without a delegate the call does nothing and the listener is never invoked.
        if (mCensorActionDelegate != null) {
            mCensorActionDelegate.requestEditorCensor(this, censorProgressListener);
        }
    }

    @Override
    public void setCensorContent(String needCheckContent, String rawContent) {
        mCensorReplaceStragtegy = 17;
        // setText fires the watcher, which sets mRawContent to the checked text, so the assignment
        // below must come after it to keep the caller's raw input.
        setText(needCheckContent);
        mRawContent = rawContent;
    }

    @Override
    public void setCensorContentWithHighlight(String needCheckContent, String highlightTag) {
        mCensorReplaceStragtegy = 18;
        isChangeFromCensor = true;
        if (!TextUtils.isEmpty(highlightTag)) {
            // HTML collapses consecutive spaces, so spaces are escaped first
            String content = TextUtils.htmlEncode(needCheckContent).replace(" ", "&#x0020;");
            // Turn every tagged range into a font tag with the highlight color and size
            Pattern pattern = Pattern.compile("&lt;" + highlightTag + "&gt;.*?&lt;/" + highlightTag  + "&gt;");
            // The pattern is non-greedy and its dot does not cross line breaks, so each match runs
            // from an opening tag to the nearest closing tag on the same line. With tag HL, "a
            // <HL>x</HL>" is encoded to "a&#x0020;&lt;HL&gt;x&lt;/HL&gt;", and the match is the
            // "&lt;HL&gt;x&lt;/HL&gt;" part.
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String tmp = matcher.group(0);
                String changedTmp = tmp.replace("&lt;" + highlightTag + "&gt;",
                        "<font color='" + getCensorHighlightTextColor() + "' size='" + String.valueOf(getCensorHighlightTextSize()) + "'>")
                        .replace("&lt;/" + highlightTag + "&gt;", "</font>");
                // The matcher keeps scanning the string it was built on. replace swaps every
                // identical occurrence at once, so a repeated tagged word is converted on its
                // first find and later finds of it change nothing.
                content = content.replace(tmp, changedTmp);
            }

            // Highlight string use HTML font color attribute, but TextView will auto trim spaces and enter
            // solution: replace enter to <br/>，space to &#x0020;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            content = content.replace("\n ", "<br/>&#x0020;");
            content = content.replace("\n", "<br/>");
            // fromHtml turns the entities back into characters and the font color into spans.
            // afterTextChanged leaves those spans in place because isChangeFromCensor is still
            // true.
            Spanned spanned = Html.fromHtml(content);
            builder.append(spanned);
            setText(builder);
            setSelection(builder.length());
        } else {
            setText(needCheckContent);
            setSelection(needCheckContent.length());
        }
    }

    /**
     * set it if you don't need toast when censor check result path error
     */
    public void setToastWhenCensorCheckEnable(boolean enable) {
        mEnableToastWhenCensorCheck = enable;
    }

    /**
     * set toast gravity
     * {@link android.view.Gravity#TOP}
     */
    public void setToastGravity(int gravity) {
        mToastGravity = gravity;
    }

    @Override
    public void toastCensorError(final String errorMessage) {
        if (mEnableToastWhenCensorCheck) {
            NDToastManager.showToast(getContext(), errorMessage, Toast.LENGTH_SHORT, mToastGravity);
        }
    }

    @Override
    public SpannableStringBuilder getEditData() {
        return new SpannableStringBuilder(getRawContent());
    }

    @Override
    public String getRawContent() {
        // After setCensorContent("a**", "abc") this returns "abc". Once the user types, the
        // watcher overwrites mRawContent with the visible text.
        return mCensorReplaceStragtegy == 17 ? mRawContent : getText().toString();
    }

    @Override
    public void setCensorHighlightTextColor(String censorHighlightTextColor) {
        // Null or empty values are ignored, keeping the previous color, "#ff0000" by default.
        if (!TextUtils.isEmpty(censorHighlightTextColor)) {
            mCensorHighlightTextColor = censorHighlightTextColor;
        }
    }

    @Override
    public String getCensorHighlightTextColor() {
        return mCensorHighlightTextColor;
    }

    @Override
    public int getCensorHighlightTextSize() {
        // Rounds the pixel text size to the nearest integer, so 42.6 becomes 43. This is the size
        // written into the highlight font tags.
        return Math.round(getTextSize());
    }

    protected TextWatcher mTextWatcher = new TextWatcher() {
        int index;
        boolean isSelectionEnd;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Censor-driven changes skip this step and keep the values from the last user edit;
            // afterTextChanged ignores them for that change.
            if (!isChangeFromCensor) {
                int position = getSelectionEnd();
                isSelectionEnd = getSelectionEnd() == s.length();
                // In "hello" with the cursor after "he", index becomes 3, the count of characters
                // after the cursor.
                if (!isSelectionEnd) {
                    /* Save the number of characters after the cursor */
                    index = s.length() - position;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            /* Drop highlight spans and restore the cursor position after the text changes */
            mRawContent = editable.toString();
            // mRawContent is updated on every change, censor-driven or not. Span removal and
            // cursor restore run only for non-empty user edits.
            if (!TextUtils.isEmpty(editable) && !isChangeFromCensor) {
                ForegroundColorSpan[] color = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
                for (ForegroundColorSpan span : color) {
                    editable.removeSpan(span);
                }
                if (isSelectionEnd) {
                    setSelection(editable.length());
                } else {
                    // The cursor keeps the same number of characters after it. Typing "XY" into
                    // "hello" with index 3 gives length 7 and position 4, right after "XY".
                    int position = editable.length() - index;
                    // Deleting enough text can leave fewer characters than index, so the position
                    // is clamped to 0.
                    if (position < 0) {
                        position = 0;
                    }
                    setSelection(position);
                }
            }
            // Cleared on every path, so only the single change after a censor setText is treated
            // as censor-driven.
            isChangeFromCensor = false;
        }
    };
}

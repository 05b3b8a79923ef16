/*
 * Drives a search bar with a text field, a clear button and a cancel area, in one of two states.
 * In view state the field cannot take focus. In edit state it can, and the cancel area is shown. A
 * touch on the field enters edit state. The cancel button, performClickCancel and stop return to
 * view state, hide the keyboard through the shared imm and report onSearchCancelled. Every text
 * change toggles the clear button and is forwarded to the SearchListener, and state transitions go
 * to the StateListener.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

/**
 * <p>Title: SearchBarWidget</p>
 * <p>Description: 搜索组件</p>
 */

public class SearchBarWidget extends LinearLayout {

    /**
     * State codes for setSearchBarState: VIEW hides the cancel layout and makes the field
     * unfocusable, EDIT shows it and lets the field take focus.
     */
    public static final int LAYOUT_STATE_VIEW = 1;
    public static final int LAYOUT_STATE_EDIT = 2;


    private EditText mSearchEditText;
    private LinearLayout mSearchCancelLayout;
    private Button mSearchCancelButton;
    private SearchListener mOnSearchListener = null;
    private StateListener mOnStateListener = null;
    private ImageButton clearinput;

    private final int DEFAULTWIDTH = 90;

    public interface SearchListener {
        /**
         * Called upon search text changed.
         *
         * @param text changed search text
         */
        void onSearchTextChanged(String text);


        /**
         * Called when the search is cancelled.
         */
        void onSearchCancelled();

    }

    public interface StateListener {
        void onEditModeEntered();

        void onEditModeExited();
    }

    /**
     * imm is fetched from the inflated field's context, so viewInit must run first; logicInit has
     * already left the field unfocusable when showSoftInput is requested.
     */
    public SearchBarWidget(final Context context) {
        super(context);

        viewInit(context);

        logicInit();

        imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mSearchEditText, 0);
    }

    public SearchBarWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        viewInit(context);

        logicInit();

        imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mSearchEditText, 0);
    }

    /**
     * Inflates the bar layout into this LinearLayout and caches its children by id.
     */
    private void viewInit(final Context context) {

        inflate(context, R.layout.chat_search_bar_layout, this);

        mSearchCancelLayout = (LinearLayout) findViewById(R.id.search_cancel_layout);
        mSearchCancelButton = (Button) findViewById(R.id.search_cancel_button);
        clearinput = (ImageButton) findViewById(R.id.btn_clear_input);
        mSearchEditText = (EditText) findViewById(R.id.search_text);
    }

    /**
     * The anonymous listener fields attached here are already assigned, because Java runs field
     * initializers before the constructor body. The cancel and clear buttons share one click
     * listener that tells them apart by id.
     */
    private void logicInit() {
        if (mSearchCancelButton != null) {
            mSearchCancelButton.setOnClickListener(mSearchCancelClickListener);
        }
        if (clearinput != null) {
            clearinput.setOnClickListener(mSearchCancelClickListener);
        }

        if (mSearchEditText != null) {
            mSearchEditText.setOnTouchListener(mSearchEditTextOnClickListener);
            mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        }
        setTextEditable(false);
    }

    /**
     * true makes the field focusable, also by touch, and requests focus; false clears focus before
     * dropping focusability.
     */
    public void setTextEditable(final boolean flag) {
        if (flag) {
            mSearchEditText.setFocusableInTouchMode(true);
            mSearchEditText.setFocusable(true);
            mSearchEditText.requestFocus();
        } else {
            mSearchEditText.setFocusableInTouchMode(false);
            mSearchEditText.clearFocus();
            mSearchEditText.setFocusable(false);
        }
    }

    /**
     * The clear button only empties the text, and the watcher then hides it and reports the empty
     * string. Any other view leaves edit state, hides the keyboard if the field is attached to a
     * window, and reports onSearchCancelled to a registered listener.
     */
    private OnClickListener mSearchCancelClickListener = new OnClickListener() {

        public void onClick(final View v) {
            if (v.getId() == R.id.btn_clear_input) {
                mSearchEditText.setText("");
            } else {
                if (mSearchCancelLayout != null && mSearchCancelLayout.getVisibility() == View.VISIBLE) {
                    setSearchBarState(LAYOUT_STATE_VIEW);
                }
                if (imm != null && mSearchEditText.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mOnSearchListener != null) {
                    mOnSearchListener.onSearchCancelled();
                }
            }
        }
    };


    /**
     * Returns false so the EditText still handles the touch; a touch while the cancel layout is
     * hidden first makes the field focusable through edit state.
     */
    private OnTouchListener mSearchEditTextOnClickListener = new OnTouchListener() {

        public boolean onTouch(final View view, final MotionEvent event) {
            if (mSearchCancelLayout != null && mSearchCancelLayout.getVisibility() != View.VISIBLE) {
                setSearchBarState(LAYOUT_STATE_EDIT);
            }
            return false;
        }
    };

    /**
     * Non-empty text shows the clear button and empty text hides it. Each change, programmatic
     * ones such as setText("") included, reaches the search listener.
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {

        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            String newText = s.toString();
            if (newText != null && newText.length() > 0) {
                clearinput.setVisibility(View.VISIBLE);
            } else {
                clearinput.setVisibility(View.GONE);
            }
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearchTextChanged(newText);
            }
        }

        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // do nothing;
        }

        public void afterTextChanged(final Editable s) {
            // do nothing;
        }
    };


    /**
     * Each branch acts only on a real transition, judged by the cancel layout's visibility, so
     * repeated calls fire no state callback again. Leaving edit state clears the text first, so
     * the search listener sees onSearchTextChanged("") before onEditModeExited.
     */
    public void setSearchBarState(final int state) {

        if (mSearchCancelLayout.getWidth() == 0) {
            mSearchCancelLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (mSearchCancelLayout.getMeasuredWidth() == 0) {
            }
        }
        switch (state) {
            case LAYOUT_STATE_VIEW:
                if (mSearchCancelLayout.getVisibility() != View.GONE) {
                    mSearchEditText.setText("");
                    setTextEditable(false);
                    mSearchCancelLayout.setVisibility(View.GONE);
                    if (mOnStateListener != null) {
                        mOnStateListener.onEditModeExited();
                    }
                }
                break;

            case LAYOUT_STATE_EDIT:

                if (mSearchCancelLayout.getVisibility() != View.VISIBLE) {
                    setTextEditable(true);
                    mSearchCancelLayout.setVisibility(View.VISIBLE);
                    if (mOnStateListener != null) {
                        mOnStateListener.onEditModeEntered();
                    }
                }
                break;

        }

    }

    /**
     * Skips the call while the field has no window token; HIDE_NOT_ALWAYS does not hide a keyboard
     * shown with SHOW_FORCED.
     */
    public void hideInputStatus() {
        if (imm != null && mSearchEditText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showInputStatus() {
        if (imm != null) {

            imm.showSoftInput(mSearchEditText, 0);
        }
    }

    /**
     * Builds a 300 ms horizontal slide that keeps its end position. Entering moves from
     * searchCancelBtnWidth pixels right back to 0, so a width of 90 starts the button 90 px to the
     * right; exiting reverses it.
     */
    private TranslateAnimation getButtonTranslateAnimation(final boolean enterOrExit, final int searchCancelBtnWidth) {
        TranslateAnimation anim = null;

        if (enterOrExit) {
            anim = new TranslateAnimation(searchCancelBtnWidth, 0, 0, 0);
        } else {
            anim = new TranslateAnimation(0, searchCancelBtnWidth, 0, 0);
        }
        anim.setDuration(300);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Mirror of the button slide: entering moves from 0 to -searchCancelBtnWidth, so a width of 90
     * shifts the view 90 px left.
     */
    private TranslateAnimation getImageTranslateAnimation(final boolean enterOrExit, final int searchCancelBtnWidth) {
        TranslateAnimation anim = null;

        if (enterOrExit) {
            anim = new TranslateAnimation(0, -searchCancelBtnWidth, 0, 0);
        } else {
            anim = new TranslateAnimation(-searchCancelBtnWidth, 0, 0, 0);
        }
        anim.setDuration(300);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * A null argument is ignored, so a listener cannot be removed this way.
     */
    public void setOnSearchListener(final SearchListener listener) {
        if (listener != null) {
            mOnSearchListener = listener;
        }
    }


    public void setOnStateListener(final StateListener listener) {
        if (listener != null) {
            mOnStateListener = listener;
        }
    }

    /**
     * Hides the cancel layout directly, not through setSearchBarState, so focusability is
     * unchanged and onEditModeExited is not sent.
     */
    public void clearEditText() {
        if (mSearchEditText != null) {
            mSearchEditText.setText("");
        }
        if (mSearchCancelLayout.getVisibility() != View.GONE) {
            mSearchCancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as the cancel button, but the text is cleared even when already in view state.
     */
    public void stop() {
        mSearchEditText.setText("");
        if (mSearchCancelLayout != null && mSearchCancelLayout.getVisibility() == View.VISIBLE) {
            setSearchBarState(LAYOUT_STATE_VIEW);
        }

        if (imm != null && mSearchEditText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearchCancelled();
        }
    }

    /**
     * hasFocus is captured now; 500 ms later, on a Handler bound to the calling thread's looper,
     * the keyboard is shown only if focus was gained.
     */
    void onFocusChange(final View v, final boolean hasFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    showInputStatus();
                }
            }
        }, 500);
    }

    private InputMethodManager imm;

    /**
     * Null or empty text is ignored. Otherwise the cancel layout is shown without notifying the
     * state listener, and the cursor is placed after the new text.
     */
    public void setSearchText(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mSearchCancelLayout.setVisibility(View.VISIBLE);
            mSearchEditText.setText(msg);
            mSearchEditText.setSelection(mSearchEditText.getEditableText().length());
            setTextEditable(true);
        }
    }

    public String getSearchText() {
        return mSearchEditText == null ? "" : mSearchEditText.getText().toString();
    }

    public boolean isCancelLayoutVisible() {
        return (mSearchCancelLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Runs the cancel button's own click listener, so the effect matches a tap; nothing happens if
     * the button is missing.
     */
    public void performClickCancel() {
        if (mSearchCancelButton != null) {
            mSearchCancelButton.performClick();
        }
    }

    public void setHint(final String hintText) {
        mSearchEditText.setHint(hintText);
    }
}

/*
 * Builds the title and optional explanation inputs for vote publishing and reports each edit,
 * trimmed, to an OnVoteDescribeListener. Each EditText gets a VoteTextWatcher whose callback
 * forwards the field's current text. An add/delete button shows or hides the explanation block,
 * clearing its text on hide. Setters accept prefilled values, and the getters return the raw,
 * untrimmed text.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 创建投票--基本描述view
 */
public class VotePublishDescribeView extends LinearLayout {

    private View mExplainRoot;
    private EditText mTitleEdit, mExplainEdit;
    private TextView mExplainAddAndDeleteText;

    private OnVoteDescribeListener mListener;
    private Context mContext;

    public VotePublishDescribeView(Context context) {
        this(context, null);
    }

    public VotePublishDescribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotePublishDescribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_describe_view, this);

        mTitleEdit = (EditText) findViewById(R.id.ndvote_publish_voteTitle);
        mExplainRoot = findViewById(R.id.ndvote_publish_explain_root);
        mExplainEdit = (EditText) findViewById(R.id.ndvote_publish_explain_editText);
        mExplainAddAndDeleteText = (TextView) findViewById(R.id.ndvote_publish_explain_addOrDelText);

        // The title watcher is given 50 and the explanation watcher 150 along with its field; both
        // callbacks do nothing while mListener is null, so edits made before setListener are not
        // reported.
        mTitleEdit.addTextChangedListener(new VoteTextWatcher(mTitleEdit, 50, new VoteTextWatcher.OnTextWatcherListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mListener != null) {
                    mListener.onVoteTitle(mTitleEdit.getText().toString().trim());
                }
            }
        }));

        mExplainEdit.addTextChangedListener(new VoteTextWatcher(mExplainEdit, 150, new VoteTextWatcher.OnTextWatcherListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mListener != null) {
                    mListener.onVoteExplain(mExplainEdit.getText().toString().trim());
                }
            }
        }));

        mExplainAddAndDeleteText.setOnClickListener(OnExplainAddAndDelTextClick());

    }

    /**
     * Acts as a toggle: a hidden block is shown with the field's current text, which is empty
     * after an earlier hide, and a shown block is hidden and cleared.
     */
    private View.OnClickListener OnExplainAddAndDelTextClick() {
        return v -> {
            if (v.getId() == R.id.ndvote_publish_explain_addOrDelText) {
                if (!isExplainViewVisible()) {
                    showExplainView(true, mExplainEdit.getText().toString());
                } else {
                    showExplainView(false, null);
                }
            }
        };
    }

    /**
     * Empty or null titles are ignored, so this cannot clear a title already entered.
     */
    public VotePublishDescribeView setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleEdit.setText(title);
        }
        return this;
    }

    /**
     * Only a non-empty explanation opens the block; an empty one leaves the block as it is rather
     * than hiding it.
     */
    public VotePublishDescribeView setExplain(String explain) {
        if (!TextUtils.isEmpty(explain)) {
            showExplainView(true, explain);
        }
        return this;
    }

    public VotePublishDescribeView setListener(OnVoteDescribeListener listener) {
        this.mListener = listener;
        return this;
    }

    private boolean isExplainViewVisible() {
        return mExplainRoot.getVisibility() == VISIBLE;
    }

    /**
     * Hiding clears the text, which fires the explanation watcher, so a set listener receives an
     * empty explanation. Showing switches the button to its delete label and loads the given text
     * into the field.
     */
    private void showExplainView(boolean isShow, String explain) {
        if (!isShow) {
            mExplainRoot.setVisibility(GONE);
            mExplainEdit.setText("");
            mExplainAddAndDeleteText.setText(R.string.ndvote_publish_add_expain_btn_text);
        } else {
            mExplainRoot.setVisibility(VISIBLE);
            mExplainAddAndDeleteText.setText(R.string.ndvote_publish_del_expain_btn_text);
            if (TextUtils.isEmpty(explain)) {
                mExplainEdit.setText("");
            }
            mExplainEdit.setText(explain);
        }
    }

    /**
     * Untrimmed, unlike the value passed to onVoteTitle.
     */
    public String getTitle() {
        return mTitleEdit.getText().toString();
    }

    /**
     * Empty whenever the block has been hidden, because hiding clears the field.
     */
    public String getExplain() {
        return mExplainEdit.getText().toString();
    }

    public EditText getTitleEdit() {
        return mTitleEdit;
    }

    public EditText getExplainEdit() {
        return mExplainEdit;
    }

    /**
     * Called after each text change with the trimmed contents of the edited field.
     */
    public interface OnVoteDescribeListener {
        void onVoteTitle(String title);

        void onVoteExplain(String explain);
    }
}

/*
 * Search view that submits from the keyboard even when the query text is empty. The constructor
 * finds the inner text field and attaches its own editor-action listener. The query listener is
 * also kept in a field, so the custom submit can call it directly.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.zjyx.R;

public class SearchViewSupportEmptySubmit extends SkinSearchView {
    private SearchView.SearchAutoComplete mSearchSrcTextView;

    private final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Runs for any editor action, not only the search key. Returning true consumes the
            // event.
            onCustomSubmitQuery();
            return true;
        }
    };

    public SearchViewSupportEmptySubmit(Context context) {
        this(context, null);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        mSearchSrcTextView.setOnEditorActionListener(mOnEditorActionListener);
    }

    private OnQueryTextListener mOnQueryChangeListener;

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        // Kept here as well as passed to super, so onCustomSubmitQuery can call onQueryTextSubmit
        // itself.
        mOnQueryChangeListener = listener;
    }

    private void onCustomSubmitQuery() {
        CharSequence query = mSearchSrcTextView.getText();
        // An empty string is still submitted. The keyboard is hidden and the dropdown dismissed
        // only when no listener is set or the listener returns false; a listener returning true
        // handles it itself.
        if (query != null && (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query.toString()))) {
            setImeInvisible();
            mSearchSrcTextView.dismissDropDown();
        }
    }

    private void setImeInvisible() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}

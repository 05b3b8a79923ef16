/*
 * Extends the skinnable search view so its query field is a single-line box that is expanded and
 * focused from the start and shows no copy or paste menu. Each constructor calls init after super
 * has set up the view. init looks up the inner text field and close button by id and configures
 * them. The getters then hand those same views, and the current query text, to callers.
 */
package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: NetdiskSearchView<br>
 *     在SearchEditFrame上setMaxLines
 */
public class NetdiskSearchView extends SkinSearchView {

    private final String TAG = NetdiskSearchView.class.getSimpleName();

    private SearchView.SearchAutoComplete mSearchSrcTextView;
    private ImageView mCloseButton;

    private int mLastTagEndIndex;
    boolean mFilter = true;

    public NetdiskSearchView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetdiskSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetdiskSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // These ids belong to the support SearchView's own child views, so the lookup works only
        // after super has built that layout, which is why every constructor calls init last.
        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        mCloseButton = (ImageView)findViewById(R.id.search_close_btn);
        // Search EditText
        if (mSearchSrcTextView != null) {
            // Max text lines allowed on single line.
            mSearchSrcTextView.setMaxLines(1);
        }

        // Requesting focus and calling setIconified(false) shows the field expanded at once
        // instead of as a collapsed search icon.
        mSearchSrcTextView.requestFocus();
        setIconified(false);
        //不支持复制、粘贴
        mSearchSrcTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        //不支持复制、粘贴
        mSearchSrcTextView.setLongClickable(false);
    }

    public ImageView getCloseButton() {
        return mCloseButton;
    }

    /**
     * Reads the live text of the query field each time; an empty field gives an empty string.
     */
    public String getKeyWord() {
        return mSearchSrcTextView.getText().toString();
    }

    public EditText getSearchEditText() {
        return mSearchSrcTextView;
    }

}

/*
 * Shows a panel of five search categories and reports taps on them as integer type codes. init
 * inflates the panel into this layout and registers this object as the click handler of each
 * category entry. onClick maps the tapped entry's id to its code and passes it to the single
 * registered OnSearchListener, if one is set.
 */
package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: SearchMask中填充内容<br>
 */
public class SearchMaskContent extends RelativeLayout implements View.OnClickListener {

    /**
     * The codes run from 100 to 104, one for each entry handled in onClick, so a listener can
     * compare the value it receives against these constants.
     */
    public final static int SEARCH_TYPE_DOC = 100;
    public final static int SEARCH_TYPE_AUDIO = 101;
    public final static int SEARCH_TYPE_VIDEO = 102;
    public final static int SEARCH_TYPE_IMAGE = 103;
    public final static int SEARCH_TYPE_MORE = 104;

    private OnSearchListener mOnSearchListener;

    public SearchMaskContent(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        // With attachToRoot set to true, inflate returns this layout itself, so the lookups below
        // search the content that was just added.
        View v = LayoutInflater.from(context).inflate(R.layout.netdisk_layout_search_mask, this, true);
        v.findViewById(R.id.ll_doc).setOnClickListener(this);
        v.findViewById(R.id.ll_audio).setOnClickListener(this);
        v.findViewById(R.id.ll_video).setOnClickListener(this);
        v.findViewById(R.id.ll_image).setOnClickListener(this);
        v.findViewById(R.id.ll_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each entry id maps to exactly one code, for example a tap on ll_video calls
        // onSearch(102). A tap is dropped when no listener is set, and ids other than these five
        // are ignored.
        int id = v.getId();
        if (id == R.id.ll_doc) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_DOC);
            }
        } else if (id == R.id.ll_audio) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_AUDIO);
            }
        } else if (id == R.id.ll_video) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_VIDEO);
            }
        } else if (id == R.id.ll_image) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_IMAGE);
            }
        } else if (id == R.id.ll_more) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_MORE);
            }
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * reporting.
     */
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }

    /**
     * Receives one of the SEARCH_TYPE_ codes each time a category entry is tapped.
     */
    public interface OnSearchListener {
        void onSearch(int searchType);
    }
}

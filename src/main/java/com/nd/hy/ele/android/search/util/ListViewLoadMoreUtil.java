/*
 * Manages a footer row on a ListView that reports paging status: loading, failed, no more data,
 * idle or hidden. The constructor inflates the footer, caches its progress bar and text view in a
 * BottomHolder stored as the view's tag, and adds the footer to the list. setBottomState later
 * reads that holder back to change how the footer looks. setBottomClick attaches a click handler
 * to the whole footer.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class ListViewLoadMoreUtil {

    private Context mContext;
    private ListView mListView;
    private View mBottomView;
    private int mPageSize;
    private LoadFailListener mLoadFailListener;

    /** 底部提示条 显示加载中 */
    public static final int BOTTOM_STATE_LOADING = 0;
    /** 底部提示条 显示加载失败 */
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    /** 底部提示条 显示已经加载到最后一页 */
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    /** 底部提示条 闲置状态 */
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    /** 底部提示条 进行有数据加载，隐藏提示条 */
    public static final int BOTTOM_STATE_HIND = 4;

    /**
     * Last state applied to the footer; setBottomState compares each request against it.
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    /**
     * 在Listview中使用时，需要的context and listview
     *
     * @param context
     * @param listView
     */
    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize) {
        mContext = context;
        mListView = listView;
        mPageSize = pageSize;
        // Inflated with a null parent, since addFooterView below attaches it to the list.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_search_lv_bottom_loading_layout, null);
        BottomHolder holder = new BottomHolder();
        holder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        holder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // The holder is kept as the tag so setBottomState can reach the child views without
        // looking them up again.
        mBottomView.setTag(holder);
        listView.addFooterView(mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    /**
     * 设置底部
     *
     * @param state
     *            BOTTOM_STATE_LOADING BOTTOM_STATE_LOAD_FAIL BOTTOM_STATE_NO_MORE_DATE
     *            BOTTOM_STATE_LOAD_IDLE
     */
    public void setBottomState(int state, int pageSize) {
        // Repeating the current state does nothing, so repeated calls with the same state leave
        // the views untouched.
        if (loadState != state) {
            loadState = state;
            BottomHolder holder = (BottomHolder) mBottomView.getTag();

            switch (state) {
                // Loading is the only state that shows the progress bar next to the text.
                case BOTTOM_STATE_LOADING:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.stateTv.setVisibility(View.VISIBLE);
                    holder.stateTv.setText(R.string.ele_mysearch_listview_loading);
                    break;
                case BOTTOM_STATE_LOAD_FAIL:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setVisibility(View.VISIBLE);
                    holder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_loadfail));
                    break;
                case BOTTOM_STATE_NO_MORE_DATE:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setVisibility(View.VISIBLE);
                    holder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_no_more_data));
                    break;
                case BOTTOM_STATE_LOAD_IDLE:
                    /** 闲置状态时，提示条设为不可见而不是移除 */
                    mBottomView.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setVisibility(View.GONE);
                    break;
                case BOTTOM_STATE_HIND:
                    // Hiding touches only the footer itself; the child views keep their last
                    // settings until another state sets them.
                    mBottomView.setVisibility(View.GONE);
                    break;

                // Unknown values are still stored in loadState, even though the views stay as they
                // were.
                default:
                    break;
            }

        }
    }

    public void setBottomClick(View.OnClickListener onClickListener) {
        mBottomView.setOnClickListener(onClickListener);
    }

    public int getLoadState() {
        return loadState;
    }

    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView stateTv;
    }

    public interface LoadFailListener {
        void onLoadFail();
    }
}

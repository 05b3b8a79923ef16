/*
 * Holds the favorites list and a selection of favorites, gives every row one shared listener, and
 * picks every row's layout from the cell layout config of the current source. Rows report clicks
 * to mInnerListener, which in edit mode toggles the row's favorite in the selection and otherwise
 * forwards the click to the page's OnItemClickListener. The page sets the list, source and sort
 * type and must notify the adapter itself, while the edit switch, the swipe switch and clear()
 * rebind all rows. Selected favorites are matched by equals, so the selection survives a new list
 * only for favorites equal to ones in it.
 */
package com.nd.module_collections.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.ui.adapter.holder.BaseItem;
import com.nd.module_collections.ui.adapter.holder.DictStudentItem;
import com.nd.module_collections.ui.adapter.holder.NormalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary favorites: one row a word, laid out by the source's cell layout config
 * (layout 2: the student dictionary's row; else the normal row, layout 3 with the spelling), with
 * an edit mode that selects rows and a swipe menu that deletes one.
 */
public class CollectionsDictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LAYOUT_STUDENT = 2;

    public interface OnItemClickListener {
        void onItemClick(int position, View v, Favorite favorite);

        /** The selection changed; true when at least one row is selected. */
        void onItemCheck(boolean moveDelEnable);

        void onCommonDeleteClick(int position, View v, Favorite favorite);

        void onCustomClick(int position, View v);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View v);
    }

    /** What the rows report to the adapter. */
    public interface InnerItemClickListener {
        void onItemClick(int position, View v, BaseItem item, Favorite favorite);

        void onItemLongClick(int position, View v, BaseItem item);

        void onCommonDeleteClick(int position, View v, Favorite favorite);

        void onCustomClick(int position, View v);
    }

    protected List<Favorite> mList = new ArrayList<>();
    /**
     * Selected favorites in the order they were tapped; it is emptied when edit mode is turned off
     * and by clear().
     */
    private final List<Favorite> mSelected = new ArrayList<>();
    private boolean mEditMode;
    private boolean mSwipeEnable = true;
    private int mSortType;
    private String mSource;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mLongClickListener;

    /**
     * In edit mode a tap adds or removes the favorite and updates only that row's selected state,
     * without rebinding. For example, tapping the same row twice leaves the selection as it was,
     * and each tap reports whether anything is still selected. Long-press, delete and custom
     * clicks are forwarded in any mode, and each is dropped when no listener is set.
     */
    private final InnerItemClickListener mInnerListener = new InnerItemClickListener() {
        @Override
        public void onItemClick(int position, View v, BaseItem item, Favorite favorite) {
            if (mEditMode) {
                if (mSelected.contains(favorite)) {
                    mSelected.remove(favorite);
                } else {
                    mSelected.add(favorite);
                }
                item.notifyVSelected(true, mSelected.contains(favorite));
                if (mItemClickListener != null) {
                    mItemClickListener.onItemCheck(isDeleteForwardEnable());
                }
            } else if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, v, favorite);
            }
        }

        @Override
        public void onItemLongClick(int position, View v, BaseItem item) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(position, v);
            }
        }

        @Override
        public void onCommonDeleteClick(int position, View v, Favorite favorite) {
            if (mItemClickListener != null) {
                mItemClickListener.onCommonDeleteClick(position, v, favorite);
            }
        }

        @Override
        public void onCustomClick(int position, View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onCustomClick(position, v);
            }
        }
    };

    /**
     * Does not notify the adapter, so the caller must. Null becomes an empty list, and retainAll
     * drops selected favorites that are no longer in the new list, so isDeleteForwardEnable does
     * not count rows that have gone.
     */
    public void setList(List<Favorite> list) {
        mList = list == null ? new ArrayList<Favorite>() : list;
        mSelected.retainAll(mList);
    }

    public void setSortType(int sortType) {
        mSortType = sortType;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Out-of-range positions, such as the footer row a subclass adds, give null instead of
     * throwing.
     */
    public Favorite getFavoriteItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Leaving edit mode forgets the selection, while entering it keeps the selection; all rows
     * rebind so they pick up the new mode.
     */
    public void toggleEditMode(boolean edit) {
        mEditMode = edit;
        if (!edit) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    public void toggleSwipeMode(boolean swipe) {
        mSwipeEnable = swipe;
        notifyDataSetChanged();
    }

    public boolean isDeleteForwardEnable() {
        return !mSelected.isEmpty();
    }

    public List<Favorite> getSelectedList() {
        return new ArrayList<>(mSelected);
    }

    public ArrayList<String> getSelectedIdList() {
        ArrayList<String> ids = new ArrayList<>();
        for (Favorite favorite : mSelected) {
            ids.add(favorite.getFavId());
        }
        return ids;
    }

    /** Clears the selection. */
    public void clear() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Looked up afresh on each call, so getItemViewType and onBindViewHolder both see the current
     * source's config; with no source there is no config.
     */
    private DicCellLayoutConfig getConfig() {
        return mSource == null ? null : DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(mSource);
    }

    /**
     * The type depends only on the source, never on the position, so all rows share one layout: 1
     * when there is no config, otherwise the config's layout value, where 2 picks the student row
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        DicCellLayoutConfig config = getConfig();
        return config == null ? 1 : config.getLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseItem item;
        // Any type other than LAYOUT_STUDENT, 1 included, gets the normal row.
        if (viewType == LAYOUT_STUDENT) {
            item = new DictStudentItem(inflater.inflate(R.layout.collections_dict_item_student, parent, false));
        } else {
            item = new NormalItem(inflater.inflate(R.layout.collections_dict_item_normal, parent, false));
        }
        item.setItemClickListener(mInnerListener);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItem item = (BaseItem) holder;
        Favorite favorite = mList.get(position);
        item.setPosition(position);
        item.setFavorite(favorite);
        // Swiping is offered only when it is enabled and edit mode is off, so a row cannot be
        // swiped while rows are being selected.
        item.bind(mEditMode, mSelected.contains(favorite), mSortType, mList, mSwipeEnable && !mEditMode,
                getConfig(), mSource, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

/*
 * Shows a list of Favorite records in a RecyclerView and picks one item view class for each
 * record's content type. getItemViewType maps the content_type string at each position to a
 * view-type constant, and onCreateViewHolder builds the matching view. onBindViewHolder then wires
 * the optional click callbacks and hands the record to the view through ICollectionListItem. Every
 * row shares one check-box flag, and toggling it through showCheckBox or hideCheckBox rebinds all
 * rows. The constructor and setData keep the caller's list reference, so edits to that list appear
 * only after a notify call.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.ListItem.ICollectionListItem;
import com.nd.module_collections.ui.widget.ListItem.ListItemAudio;
import com.nd.module_collections.ui.widget.ListItem.ListItemFile;
import com.nd.module_collections.ui.widget.ListItem.ListItemImage;
import com.nd.module_collections.ui.widget.ListItem.ListItemLink;
import com.nd.module_collections.ui.widget.ListItem.ListItemRichText;
import com.nd.module_collections.ui.widget.ListItem.ListItemText;
import com.nd.module_collections.ui.widget.ListItem.ListItemUnknown;
import com.nd.module_collections.ui.widget.ListItem.ListItemVideo;

import java.util.List;

public class CollectionsListAdapter extends RecyclerView.Adapter {
    private List<Favorite> data;
    private Context mContext;
    /**
     * View-type constants start at 10000 and rise by one, so each content type gets its own id;
     * ITEM_TYPE_NORMAL is the fallback used when a position has no record.
     */
    private final int ITEM_TYPE_NORMAL = 10000;
    private final int ITEM_TYPE_LINK = 10000 + 1;
    private final int ITEM_TYPE_IMAGE = 10000 + 2;
    private final int ITEM_TYPE_AUDIO = 10000 + 3;
    private final int ITEM_TYPE_VIDEO = 10000 + 4;
    private final int ITEM_TYPE_FILE = 10000 + 5;
    private final int ITEM_TYPE_TEXT = 10000 + 6;
    private final int ITEM_TYPE_RICH_TEXT = 10000 + 7;
    private final int ITEM_TYPE_UNKNOWN = 10000 + 8;

    /**
     * Every bind reads this flag, but writing the public field directly does not redraw anything;
     * showCheckBox and hideCheckBox also call notifyDataSetChanged.
     */
    public boolean isShowCheckBox;

    private String TAG = CollectionsListAdapter.class.getSimpleName();

    private OnItemClickLintener mOnItemClickLintener;
    private OnItemLongClickLintener mOnItemLongClickLintener;

    public CollectionsListAdapter(Context context, List<Favorite> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view built for this type becomes the holder's itemView, which onBindViewHolder later
        // casts to ICollectionListItem.
        return new Holder(createViewHolder(viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        // A listener is attached on each bind only when a callback is registered, and the
        // anonymous class keeps the position passed to this bind.
        if (mOnItemClickLintener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLintener.onItemClick(position, v);
                }
            });
        }

        if (mOnItemLongClickLintener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickLintener.onItemLongClick(position, v);
                    // Returning false reports the long press as not consumed, so the view's normal
                    // click handling is not suppressed.
                    return false;
                }
            });
        }

        // The instanceof check skips binding for any view that does not implement
        // ICollectionListItem instead of failing on the cast.
        if (itemHolder.itemView != null && itemHolder.itemView instanceof ICollectionListItem) {
            ICollectionListItem collectionListItem = (ICollectionListItem) itemHolder.itemView;
            Favorite favorite = data.get(position);
            boolean isVisibleDivider = true;
            // Only the last row hides its divider: with 3 records, positions 0 and 1 show it and
            // position 2 does not.
            if (getItemCount() - 1 == position) {
                isVisibleDivider = false;
            }
            collectionListItem.setData(favorite, isVisibleDivider, isShowCheckBox);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionType(position);
    }

    /**
     * Maps a view-type id to a new item view; any id not listed, including ITEM_TYPE_NORMAL, falls
     * back to a text item.
     */
    private View createViewHolder(int viewType) {
        View collectionListItem;
        switch (viewType) {
            case ITEM_TYPE_LINK:
                collectionListItem = new ListItemLink(mContext);
                break;
            case ITEM_TYPE_IMAGE:
                collectionListItem = new ListItemImage(mContext);
                break;
            case ITEM_TYPE_AUDIO:
                collectionListItem = new ListItemAudio(mContext);
                break;
            case ITEM_TYPE_VIDEO:
                collectionListItem = new ListItemVideo(mContext);
                break;
            case ITEM_TYPE_FILE:
                collectionListItem = new ListItemFile(mContext);
                break;
            case ITEM_TYPE_TEXT:
                collectionListItem = new ListItemText(mContext);
                break;
            case ITEM_TYPE_RICH_TEXT:
                collectionListItem = new ListItemRichText(mContext);
                break;
            case ITEM_TYPE_UNKNOWN:
                collectionListItem = new ListItemUnknown(mContext);
                break;
            default:
                collectionListItem = new ListItemText(mContext);
                break;
        }
        return collectionListItem;
    }

    /**
     * Resolves the type from the record's content_type string through ContentType.getTypeByString;
     * a null list or a null record keeps ITEM_TYPE_NORMAL, which createViewHolder renders as a
     * text item.
     */
    private int getPositionType(int position) {
        int type = ITEM_TYPE_NORMAL;
        if (data != null && data.get(position) != null) {
            ContentType contentType;
            contentType = ContentType.getTypeByString(data.get(position).content_type);
            switch (contentType) {
                case IMAGE:
                    type = ITEM_TYPE_IMAGE;
                    break;
                case TEXT:
                    type = ITEM_TYPE_TEXT;
                    break;
                case VIDEO:
                    type = ITEM_TYPE_VIDEO;
                    break;
                case AUDIO:
                    type = ITEM_TYPE_AUDIO;
                    break;
                case LINK:
                    type = ITEM_TYPE_LINK;
                    break;
                case FILE:
                    type = ITEM_TYPE_FILE;
                    break;
                case RICHTEXT:
                    type = ITEM_TYPE_RICH_TEXT;
                    break;
                case UNKNOWN:
                    type = ITEM_TYPE_UNKNOWN;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows and never asks for a view
        // type.
        return data == null ? 0 : data.size();
    }

    public void showCheckBox() {
        isShowCheckBox = true;
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void hideCheckBox() {
        isShowCheckBox = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickLintener(OnItemClickLintener onItemClickLintener) {
        mOnItemClickLintener = onItemClickLintener;
    }

    public void setOnItemLongClickLintener(OnItemLongClickLintener onItemLongClickLintener) {
        mOnItemLongClickLintener = onItemLongClickLintener;
    }

    public List<Favorite> getData() {
        return data;
    }

    public void setData(List<Favorite> data) {
        // Swaps the list reference without notifying, so the caller must call notifyDataSetChanged
        // or a similar method before the rows change.
        this.data = data;
    }

    /**
     * Both callbacks receive the position captured at bind time and the row view that was touched.
     */
    public interface OnItemClickLintener {
        void onItemClick(int position, View view);
    }

    public interface OnItemLongClickLintener {
        void onItemLongClick(int position, View view);
    }

    /**
     * A plain holder with no cached child views; all binding goes through the itemView itself.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}

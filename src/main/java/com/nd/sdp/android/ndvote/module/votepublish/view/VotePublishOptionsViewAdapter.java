/*
 * Renders a list of VoteItem rows into a given LinearLayout without a ListView, keeping one cached
 * row view per index in mViewList. setList and add inflate views for indices not yet cached, and
 * notifyDataSetChanged clears the container and rebinds each cached view to the item at its index
 * through getView. Each row's EditText carries its current position as a tag, so its text watcher
 * writes edits into whichever item the row is bound to now. Image taps and deletions are reported
 * to OnPublishOptionsAdapterListener, which changes the list and then calls notifyDataSetChanged.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.config.VoteImageLoader;
import com.nd.sdp.android.ndvote.util.ImageLoaderUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VotePublishOptionsViewAdapter {

    private Context mContext;

    private LinearLayout mContainer;

    private LayoutInflater mInflater;

    /**
     * List owned by the caller; this class reads and writes its items in place.
     */
    private List<VoteItem> mList;

    private OnPublishOptionsAdapterListener mListener;

    /**
     * When true, every row shows the image slot and reports image taps.
     */
    private boolean isPicType = false;

    /**
     * Cached row views indexed by position; they are added as the list grows and never removed, so
     * this can hold more views than mList has items.
     */
    private List<View> mViewList = new ArrayList<>();

    static class ViewHolder {
        EditText itemText;
        ImageView addIcon;
        ImageView delIcon;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    VotePublishOptionsViewAdapter(Context context, LinearLayout container, OnPublishOptionsAdapterListener listener, boolean isPicType) {
        mContext = context;
        mContainer = container;
        mListener = listener;
        this.isPicType = isPicType;

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    /**
     * Copies existing itemText into itemChar so rows display it, then inflates views only for
     * indices past the cache. Example: with 2 cached views and a 3-item list, one view is made for
     * index 2. A null or empty list leaves the container as it was.
     */
    public void setList(List<VoteItem> list) {
        mList = list;

        if (mList != null && mList.size() > 0) {
            int cur = mViewList.size();
            int count = mList.size();
            for (int i = 0; i < count; i++) {
                VoteItem voteItem = list.get(i);
                if (voteItem.getItemText() != null) {
                    voteItem.setItemChar(voteItem.getItemText());
                }
                if (i >= cur) {
                    View view = getView(i, null);
                    mViewList.add(view);
                }
            }

            notifyDataSetChanged();
        }
    }

    public void add(VoteItem voteItem) {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (voteItem.getItemText() != null) {
            voteItem.setItemChar(voteItem.getItemText());
        }

        mList.add(voteItem);

        // The view for the new last index is built before the redraw, so the redraw finds a cached
        // view at every position.
        mViewList.add(getView(getCount() - 1, null));

        notifyDataSetChanged();
    }

    void notifyDataSetChanged() {
        // Clearing first also drops whatever the other adapter sharing this container drew.
        mContainer.removeAllViews();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Reuses the cached view for index i and rebinds it to item i.
                View view = getView(i, mViewList.get(i));

                mContainer.addView(view);
            }
        }
    }

    private View getView(int position, View convertView) {
        final ViewHolder holder;

        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.ndvote_vote_publish_options_list_item, null);

            holder = new ViewHolder();

            holder.addIcon = (ImageView) view.findViewById(R.id.ndvote_publish_options_list_item_pic);
            holder.itemText = (EditText) view.findViewById(R.id.ndvote_publish_options_list_item_text);
            // The tag holds the row's position and is read by the text watcher on every edit.
            holder.itemText.setTag(position);
            holder.delIcon = (ImageView) view.findViewById(R.id.ndvote_publish_options_list_item_delItem);

            // 输入框监听
            holder.itemText.addTextChangedListener(new VoteTextWatcher(holder.itemText, 50, (editable) -> {
                // The tag is read at edit time, so after a rebind the edit goes to the item now at
                // this position.
                int pos = (int)holder.itemText.getTag();
                if (! TextUtils.isEmpty(editable.toString())) {
                    mList.get(pos).setItemText(editable.toString());
                } else {
                    mList.get(pos).setItemText("");
                }
                mList.get(pos).setItemChar(editable);
            }));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // Updated before setText below, because setText fires the watcher, which writes into
            // mList at the tag's position.
            holder.itemText.setTag(position);
        }

        final VoteItem voteItem = mList.get(position);

        // add icon
        if (isPicType) {
            holder.addIcon.setVisibility(View.VISIBLE);

            // A picture id is turned into a file path for the image loader; without one the
            // add-photo placeholder is shown.
            if (!TextUtils.isEmpty(voteItem.getDentryId())) {
                String url = ImageLoaderUtil.getFilePath(voteItem.getDentryId());
                ImageLoader.getInstance().displayImage(url, holder.addIcon, VoteImageLoader.getVoteImgOptions());
            } else {
                holder.addIcon.setImageResource(R.drawable.ndvote_add_photo_selector);
            }

            // add icon click callback
            holder.addIcon.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAddItemImg(mList, voteItem, position);
                }
            });

        } else {
            holder.addIcon.setVisibility(View.GONE);
        }

        // title
        CharSequence charSeq = voteItem.getItemChar();
        // Empty rows get a numbered hint: position 0 shows "1、" followed by the hint string.
        if (!TextUtils.isEmpty(charSeq)) {
            holder.itemText.setText(charSeq);
        } else {
            holder.itemText.setText("");
            StringBuilder sb = new StringBuilder();
            sb.append(position + 1).append("、");
            sb.append(mContext.getResources().getString(R.string.ndvote_publish_options_ItemEditTextHint));
            holder.itemText.setHint(sb.toString());
        }


        // delete icon
        if (getCount() > 2) {
            holder.delIcon.setVisibility(View.VISIBLE);
            //delete icon click callback
            holder.delIcon.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDeleteItem(mList, voteItem, position);
                }
            });
        } else {
            holder.delIcon.setVisibility(View.GONE);
        }

        return view;
    }

    List<EditText> getEditTextList() {
        // Reads only the first getCount() cached views, so extra views left over after deletions
        // are skipped.
        final int count = getCount();
        List<EditText> list = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            View v = mViewList.get(i);
            if (v != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                list.add(holder.itemText);
            }
        }
        return list;
    }

    public interface OnPublishOptionsAdapterListener {
        void onAddItemImg(List<VoteItem> list, VoteItem voteItem, int position);

        void onDeleteItem(List<VoteItem> list, VoteItem voteItem, int position);
    }
}

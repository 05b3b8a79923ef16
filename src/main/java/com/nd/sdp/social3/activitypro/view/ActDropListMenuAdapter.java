/*
 * Backs a drop-down list menu with a deduplicated list of menu items and draws each row with a
 * text label, an icon and an optional badge. Items enter through addData, addItem or setData, and
 * each of these skips null and already-present items. getView reads items back by position through
 * getItem. A row's child views are looked up once and cached in a ViewHolder kept as the view's
 * tag, so a recycled row only rebinds its data.
 */
package com.nd.sdp.social3.activitypro.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.badge.IBadgeData;
import com.nd.sdp.android.common.ui.badge.NdBadge;
import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenu;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActDropListMenuAdapter<T extends IDropMenuDataItem> extends BaseAdapter implements IListMenuAdapter<T> {
    /**
     * The one backing list used by every add, clear and get call; getData returns this same list,
     * not a copy, so changes made through it show up in the adapter.
     */
    private final List<T> mDataList = new ArrayList<>();
    private IListMenu mMenu;

    public ActDropListMenuAdapter(IListMenu menu) {
        mMenu = menu;
    }

    public List<T> getData() {
        return mDataList;
    }

    public IListMenuAdapter addData(T o) {
        // Duplicates are found with List.contains and so depend on the item type's equals; a
        // repeat is dropped without error and the adapter is still returned for chaining.
        if (o != null && !mDataList.contains(o)) {
            mDataList.add(o);
        }
        return this;
    }

    public int getCount() {
        return this.mDataList.size();
    }

    public IListMenuAdapter addItem(T item) {
        if (item != null && !this.mDataList.contains(item)) {
            this.mDataList.add(item);
        }
        return this;
    }

    public IListMenuAdapter clearData() {
        this.mDataList.clear();
        return this;
    }

    public T getItem(int position) {
        // A negative position, or one at or past the size, gives null instead of throwing, and
        // getView then leaves the row unbound.
        return this.mDataList.size() > position && position >= 0 ? (T) this.mDataList.get(position) : null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    @SuppressLint({"ResourceType"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a new row is inflated, given a 44 dp minimum height and tagged with a holder; a
        // recycled convertView keeps the holder it was tagged with here.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_drop_list_menu, null);
            ActDropListMenuAdapter.ViewHolder holder = new ActDropListMenuAdapter.ViewHolder(view);
            view.setTag(holder);
            view.setMinimumHeight(ResourceUtils.dpToPx(parent.getContext(), 44));
        }

        ActDropListMenuAdapter.ViewHolder holder = (ActDropListMenuAdapter.ViewHolder) view.getTag();
        T item = this.getItem(position);
        if (holder != null && item != null) {
            holder.tv.setText(item.getText());
            if (this.isShowIcon()) {
                holder.iv.setVisibility(View.VISIBLE);
                // The old drawable is cleared first so a recycled row does not keep showing the
                // previous item's icon while Glide loads; an item with no URL uses its resource id
                // instead.
                holder.iv.setImageDrawable(null);
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    Glide.with(holder.iv.getContext()).load(item.getIconUrl()).into(holder.iv);
                } else {
                    holder.iv.setImageResource(item.getIconResId());
                }
            } else {
                holder.iv.setVisibility(View.GONE);
            }

            IBadgeData badgeData = item.getBadgeData();
            if (badgeData == null) {
                holder.badge.setVisibility(View.GONE);
            } else {
                // A badge changes the row's right padding and the label's weight: a "dot" badge
                // gets 15 dp of right padding and every other type 10 dp, while a "text" badge
                // sets the label weight to 0 so the label wraps its text, and other types keep
                // weight 1.
                LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
                holder.badge.setVisibility(View.VISIBLE);
                // The current left padding is read back so only the right edge changes; top and
                // bottom padding are set to 0.
                int left = holder.parent.getPaddingLeft();
                if ("dot".equals(badgeData.getType())) {
                    holder.parent.setPadding(left, 0, ResourceUtils.dpToPx(holder.badge.getContext(), 15), 0);
                } else {
                    holder.parent.setPadding(left, 0, ResourceUtils.dpToPx(holder.badge.getContext(), 10), 0);
                }

                if ("text".equals(badgeData.getType())) {
                    tvLp.weight = 0.0F;
                } else {
                    tvLp.weight = 1.0F;
                }

                holder.badge.setBadgeData(badgeData);
            }
        }

        return view;
    }

    public boolean isShowIcon() {
        return true;
    }

    public IListMenuAdapter setShowIcon(boolean showIcon) {
        return this;
    }

    public IListMenuAdapter setData(List<T> data) {
        // Replaces the contents in place rather than swapping the list. Each incoming item goes
        // through addData, so null and duplicate entries are dropped, and a null list leaves the
        // adapter empty.
        this.mDataList.clear();

        for (int i = 0; data != null && i < data.size(); i++) {
            addData((T) data.get(i));
        }

        return this;
    }

    /**
     * Caches a row's label, icon and badge views; these fields stay null if the holder is built
     * with a null view.
     */
    private static class ViewHolder {
        public View parent;
        public TextView tv;
        public ImageView iv;
        public NdBadge badge;

        public ViewHolder(View parent) {
            this.parent = parent;
            if (parent != null) {
                this.tv = (TextView) parent.findViewById(R.id.tv);
                this.iv = (ImageView) parent.findViewById(R.id.iv);
                this.badge = (NdBadge) parent.findViewById(R.id.badge);
            }

        }
    }
}

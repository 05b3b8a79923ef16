/*
 * Binds each ClockIn to a list row showing its name, underlined address, begin-end time and
 * clock-in count, and routes the row's taps. A tap on the row body opens the detail screen, a tap
 * on the address opens a map, and the more icon opens a three-entry menu whose choices go to the
 * registered OnItemMenuSelectListener. The Context is captured when a holder is created and used
 * by every click handler. The biz context id must be set through setBizContextId before a row is
 * tapped for the detail screen to receive it.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.activity.ClockInDetailActivity;
import com.nd.social3.clockin.view.dialog.MenuDialog;

/**
 * 群签到列表
 */

public class ClockInViewBinder extends ItemViewBinder<ClockIn, ClockInViewBinder.ClockInItemViewHolder> {

    /**
     * Passed unchanged to the detail screen on a row click; stays null until setBizContextId is
     * called.
     */
    private String mBizContextId;
    /**
     * Taken from the parent of the most recently created holder; used to open the menu dialog, the
     * detail screen and the map.
     */
    private Context mContext;
    /**
     * Receives the menu choices; while it is null, menu picks are ignored. It is public, so it can
     * be set directly as well as through setOnItemMenuSelectListener.
     */
    public OnItemMenuSelectListener mMenuSelectListener;

    public ClockInViewBinder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBizContextId(String bizContextId) {
        mBizContextId = bizContextId;
    }

    @NonNull
    @Override
    protected ClockInItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Kept for the click handlers, which run later and have no other Context at hand.
        mContext = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent is
        // still passed so the layout params resolve.
        return new ClockInItemViewHolder(inflater.inflate(R.layout.clockin_item_clockin_detail, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ClockInItemViewHolder holder, @NonNull final ClockIn item) {
        // A new listener is set on every bind, so a recycled holder opens the item it now shows,
        // not the one it was first bound to.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doItemClick(view, item);
            }
        });

        holder.clockInName.setText(item.getName());
        bindAddress(holder, item);
        bindTime(holder, item);
        // The count is joined to an empty string so it is shown as text, because an int passed to
        // setText would be read as a string resource id.
        holder.count.setText("" + item.getClockInCount());

        // The item is stored as the view tag and read back in the click, so the menu acts on
        // whichever item is bound at tap time.
        holder.more.setTag(item);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ClockIn data = (ClockIn) view.getTag();
                if (data != null) {
                    DialogHelper.createSignInMoreMenuDialog(mContext, data, new MenuDialog.OnMenuClickListener() {
                        @Override
                        public void onMenuClick(int position) {
                            // Menu positions map to actions by order: 0 saves the QR code, 1 edits
                            // and 2 deletes, and any other position does nothing.
                            if (position == 0) {
                                if (mMenuSelectListener != null) {
                                    mMenuSelectListener.onSaveQRCode(data);
                                }
                            } else if (position == 1) {
                                if (mMenuSelectListener != null) {
                                    mMenuSelectListener.onEdit(data);
                                }
                            } else if (position == 2) {
                                if (mMenuSelectListener != null) {
                                    mMenuSelectListener.onDelete(data);
                                }
                            }
                        }
                    }).show();
                }
            }
        });
    }

    private void bindAddress(ClockInItemViewHolder holder, ClockIn item) {
        // With no address the view is hidden, and because holders are recycled the other branch
        // must set it VISIBLE again.
        if (StringUtil.isEmpty(item.getAddress())) {
            holder.address.setVisibility(View.GONE);
        } else {
            String address = item.getAddress();

            // For example, address "A" with addressLast "B" shows "A B", underlined over its whole
            // length.
            if (!StringUtils.isEmpty(item.getAddressLast())) {
                address += " " + item.getAddressLast();
            }

            SpannableString ss = new SpannableString(address);
            ss.setSpan(new UnderlineSpan(), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The tag lets the one shared address listener find which item was tapped.
            holder.address.setTag(item);
            holder.address.setText(ss);
            holder.address.setVisibility(View.VISIBLE);

            holder.address.setOnClickListener(mOnAddressClickListener);
        }
    }

    /**
     * Shows "begin-end", each as yyyy-MM-dd HH:mm, only when both times are above zero; otherwise
     * the time view is cleared.
     */
    private void bindTime(ClockInItemViewHolder holder, ClockIn item) {
        // Clearing the text in the other branch keeps a recycled row from showing the previous
        // item's times.
        if (item != null && item.getBeginTime() > 0 && item.getEndTime() > 0) {
            String beginTimeStr = TimeUtil.getDataTime(item.getBeginTime(), "yyyy-MM-dd HH:mm");
            String endTimeStr = TimeUtil.getDataTime(item.getEndTime(), "yyyy-MM-dd HH:mm");
            holder.time.setText(beginTimeStr + "-" + endTimeStr);
        } else {
            holder.time.setText("");
        }
    }

    private void doItemClick(View view, ClockIn item) {
        // A null item makes the tap do nothing.
        if (item != null) {
            ClockInDetailActivity.start(mContext, mBizContextId, item.getClockId(), 1);
        }
    }

    private View.OnClickListener mOnAddressClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Object data = view.getTag();
            if (data instanceof ClockIn) {
                ClockIn clock = (ClockIn) data;
                double lat = clock.getLatitude();
                double lng = clock.getLongitude();
                // Only the main address, without addressLast, is given to the map as the place
                // name.
                String name = clock.getAddress();
                ClockInHelper.goToMapAddress(lat, lng, name, mContext);
            }
        }
    };

    /**
     * Callbacks for the three entries of the more menu, each given the item the menu was opened
     * on.
     */
    public interface OnItemMenuSelectListener {
        void onSaveQRCode(ClockIn data);

        void onEdit(ClockIn data);

        void onDelete(ClockIn data);
    }

    public void setOnItemMenuSelectListener(OnItemMenuSelectListener listener) {
        mMenuSelectListener = listener;
    }

    /**
     * Looks up the row's child views once, so each bind reuses the same references.
     */
    class ClockInItemViewHolder extends RecyclerView.ViewHolder {

        public TextView clockInName;
        public TextView time;
        public TextView address;
        public TextView count;
        public ImageView more;
        public View detailLayout;

        ClockInItemViewHolder(View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.layout_clockin_detail);
            clockInName = (TextView) itemView.findViewById(R.id.clockin_name);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            count = (TextView) itemView.findViewById(R.id.clockin_count);
            more = (ImageView) itemView.findViewById(R.id.menu_more);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

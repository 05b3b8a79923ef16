/*
 * Shows each member's record of one clock-in. It reuses ClockInJoinViewBinder.bindRecord for name
 * and status, then decides the supply button: visible, with a click handler, only for unsigned
 * records when a clock-in is known.
 */
package com.nd.social3.clockin.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

/**
 * Binds a user's record of a clock-in; a user who has not signed in gets a "supply" button that the
 * OnSignSupplyListener answers (signing the user in afterwards).
 */
public class ClockInRecordViewBinder extends ItemViewBinder<ClockInRecord, ClockInRecordViewBinder.RecordViewHolder> {

    public interface OnSignSupplyListener {
        void onSupply(View view, ClockInRecord record);
    }

    /**
     * Clock-in the list belongs to; when it is null, no supply button is ever shown.
     */
    private final ClockIn mClockIn;
    /**
     * Read at click time, not bind time, so a listener set after binding still receives clicks.
     */
    private OnSignSupplyListener mOnSignSupplyListener;

    public ClockInRecordViewBinder(ClockIn clockIn) {
        mClockIn = clockIn;
    }

    public void setOnSignSupplyListener(OnSignSupplyListener listener) {
        mOnSignSupplyListener = listener;
    }

    @NonNull
    @Override
    protected RecordViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecordViewHolder(inflater.inflate(R.layout.clockin_item_clockin_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecordViewHolder holder, @NonNull final ClockInRecord item) {
        ClockInJoinViewBinder.bindRecord(holder.name, holder.status, item);
        // Both branches set visibility and listener because holders are recycled; otherwise a
        // holder last bound to an unsigned record would keep its visible button and its old click
        // target.
        if (item.getStatus() == 1 || mClockIn == null) {
            holder.supply.setVisibility(View.GONE);
            holder.supply.setOnClickListener(null);
        } else {
            holder.supply.setVisibility(View.VISIBLE);
            // The lambda captures this item, so a click reports the record bound at that time;
            // with no listener set, the click does nothing.
            holder.supply.setOnClickListener(view -> {
                if (mOnSignSupplyListener != null) {
                    mOnSignSupplyListener.onSupply(view, item);
                }
            });
        }
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        View supply;

        RecordViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.clockin_record_name);
            status = (TextView) itemView.findViewById(R.id.clockin_record_status);
            supply = itemView.findViewById(R.id.clockin_record_supply);
        }
    }
}

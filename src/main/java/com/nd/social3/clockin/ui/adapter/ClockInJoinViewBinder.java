/*
 * Shows one clock-in record in a RecyclerView list through the multi-type ItemViewBinder. It
 * inflates the shared record layout, writes the name and sign-in status, and hides the supply
 * button. Its static bindRecord holds the name-and-status logic that ClockInRecordViewBinder also
 * calls, so a change there affects both lists.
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
import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

/**
 * Binds a clock-in the user joined: the user's name and when the user signed in (or that the user has not yet).
 */
public class ClockInJoinViewBinder extends ItemViewBinder<ClockInRecord, ClockInJoinViewBinder.JoinViewHolder> {

    @NonNull
    @Override
    protected JoinViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new JoinViewHolder(inflater.inflate(R.layout.clockin_item_clockin_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull JoinViewHolder holder, @NonNull ClockInRecord item) {
        bindRecord(holder.name, holder.status, item);
        // Joined items never offer the supply button, which the shared layout contains.
        holder.supply.setVisibility(View.GONE);
    }

    /** Name, and the sign-in time for a signed record (status 1) or the not-signed text. */
    static void bindRecord(TextView name, TextView status, ClockInRecord item) {
        // Falls back to the numeric uid when the record has no user name; for example, uid 1001
        // shows "1001".
        name.setText(item.getUserName() != null ? item.getUserName() : String.valueOf(item.getUid()));
        if (item.getStatus() == 1) {
            String time = "";
            try {
                // inTime is parsed as epoch milliseconds. A non-numeric value, including null
                // (parseLong throws NumberFormatException for null), is shown raw or as empty
                // text.
                time = TimeUtil.getDataTime(Long.parseLong(item.getInTime()), "yyyy-MM-dd HH:mm");
            } catch (NumberFormatException e) {
                time = item.getInTime() == null ? "" : item.getInTime();
            }
            // The time fills the format argument of the signed string resource.
            status.setText(status.getContext().getString(R.string.clockin_record_signed, time));
        } else {
            status.setText(R.string.clockin_record_unsigned);
        }
    }

    /**
     * Caches the three views of the shared record layout, so each bind skips findViewById.
     */
    static class JoinViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        View supply;

        JoinViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.clockin_record_name);
            status = (TextView) itemView.findViewById(R.id.clockin_record_status);
            supply = itemView.findViewById(R.id.clockin_record_supply);
        }
    }
}

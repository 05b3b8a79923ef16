/*
 * Shows the user's apply forms in a RecyclerView, with an optional trailing progress row while
 * more pages may load. getItemCount adds one slot when mHasMoreData is true, and getItemViewType
 * marks that last slot TYPE_PROGRESS, so data rows are bound only for positions inside mValues.
 * addData appends a page to the list given to the constructor, and setServerMillis supplies the
 * time used to judge out-of-date forms when rows are bound. Tapping a data row opens that form's
 * detail screen.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.impl.mapply.ui.ApplyFormDetailActivity;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.List;

public class MyApplyAdapter extends RecyclerView.Adapter {
    public static final int TYPE_DATA = 1;
    public static final int TYPE_PROGRESS = -999;
    /**
     * The caller's list itself is stored and grown by addData, so the caller and the adapter share
     * it.
     */
    private final List<ApplyForm> mValues;
    /**
     * Held weakly, yet bindData and the click handler dereference it directly, so rows must only
     * be bound and clicked while the context is alive.
     */
    private WeakReference<Context> wContext;
    @NonNull
    private LayoutInflater mLayoutInflater;
    /**
     * Starts true, so an empty list still shows one progress row.
     */
    private boolean mHasMoreData = true;
    /**
     * Zero until setServerMillis is called; passed to isOutOfDateState for every bound row.
     */
    private long serverMillis;

    public MyApplyAdapter(Context context, List<ApplyForm> items) {
        mValues = items;
        wContext = new WeakReference<>(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            View view = mLayoutInflater.inflate(R.layout.live_mapply_my_apply_list_item, parent, false);
            DataViewHolder vh = new DataViewHolder(view);
            return vh;
        } else {
            View view = mLayoutInflater.inflate(R.layout.live_common_list_progress, parent, false);
            ProgressViewHolder vh = new ProgressViewHolder(view);
            return vh;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The progress row has nothing to bind.
        if (holder instanceof ProgressViewHolder) {
        } else if (holder instanceof DataViewHolder) {
            ((DataViewHolder) holder).bindData(mValues.get(position));
        }

    }

    //更新数据
    @UiThread
    public void addData(List<ApplyForm> listData) {
        // With 10 forms and the progress row at 10, adding 5 reports positions 10 to 14 as
        // inserted, and the progress row moves to 15.
        int oldSize = mValues.size();
        mValues.addAll(listData);
        notifyItemRangeInserted(oldSize, listData.size());
    }

    @Override
    public int getItemCount() {

        int size = mValues.size();
        size += mHasMoreData ? 1 : 0;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 forms and more data, position 3 is the progress row and positions 0 to 2 are
        // data.
        if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_DATA;
        }
    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }


    protected class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvStatus;
        public final View mView;

        public DataViewHolder(View view) {
            super(view);
            mView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }

        /**
         * Rebinding replaces all text, color and the click listener, so a recycled view never
         * keeps another form's state.
         */
        public void bindData(ApplyForm obj) {
            tvTitle.setText(obj.getName());
            // On ParseException, the time text is cleared.
            try {
                tvTime.setText(obj.getLiveDuring());
            } catch (ParseException e) {
                tvTime.setText("");
                e.printStackTrace();
            }

            int textRes;
            int textColor;
            // Checks run in order and the first match wins, so a form that is both passed and out
            // of date shows as passed; a form matching none falls back to the submitted text and
            // color.
            if (obj.isWattingState()) {
                textRes = R.string.ndl_apply_state_submit;
                textColor = R.color.color19;
            } else if (obj.isPassState()) {
                textRes = R.string.ndl_apply_state_pass;
                textColor = R.color.color3;
            } else if (obj.isRefuseState()) {
                textRes = R.string.ndl_apply_state_refuse;
                textColor = R.color.color19;
            } else if (obj.isAbandonState()) {
                textRes = R.string.ndl_apply_state_abandon;
                textColor = R.color.color4;
            } else if (obj.isOutOfDateState(serverMillis)) {
                textRes = R.string.ndl_apply_state_out_of_date;
                textColor = R.color.color4;
            } else {
                textRes = R.string.ndl_apply_state_submit;
                textColor = R.color.color19;
            }
            tvStatus.setText(textRes);
            // The color is a resource id resolved through the weakly held context.
            tvStatus.setTextColor(wContext.get().getResources().getColor(textColor));
            // A new listener is set on each bind, so the row opens the form it currently shows,
            // using that form's aid as a string.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyFormDetailActivity.startThisActivity(wContext.get(), String.valueOf(obj.getAid()));
                }
            });
        }
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData){
        // Setting the flag does not notify the adapter, so the progress row changes only when the
        // caller next refreshes the list.
        this.mHasMoreData = hasMoreData;
    }

    public void setServerMillis(long serverMillis) {
        this.serverMillis = serverMillis;
    }
}

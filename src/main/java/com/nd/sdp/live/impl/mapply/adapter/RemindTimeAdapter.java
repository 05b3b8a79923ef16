/*
 * Lists reminder-time choices as radio rows and reports the chosen one to the caller.
 * RemindTimeGen builds both the rows and the initially focused item from the remind type and value
 * given at construction. A tap on an ordinary row goes through onSelectFocusItem, and so does a
 * confirmed custom interval on the last row. There RemindTimeGen.adjustBestSelect corrects the
 * choice against the start time before IWorker receives it. The adapter never moves its own focus
 * mark, so the caller decides what to do with the result.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.mapply.RemindTimeGen;
import com.nd.sdp.live.impl.mapply.fragment.TimeIntervalDialogFragment;
import com.nd.sdp.live.impl.mapply.widget.TimeRemindIntervalDialog;

import java.util.ArrayList;

public class RemindTimeAdapter extends RecyclerView.Adapter<RemindTimeAdapter.DataViewHolder> {

    private ArrayList<ApplyRemindTimeData> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    private IWorker listener;
    private Context wContext;
    private FragmentManager fm;
    /**
     * Only its id and subtitle are read here. A row is marked selected when its id matches this
     * item's id, and only that row shows the subtitle.
     */
    private ApplyRemindTimeData focusItem;
    /**
     * The start time, passed both to the custom interval dialog and to adjustBestSelect.
     */
    private long beginMillis;
    private RemindTimeGen remindTimeGen = new RemindTimeGen();

    public RemindTimeAdapter(Context context, FragmentManager fm, IWorker listener, String remindType, int value, long beginMillis) {
        this.fm = fm;
        this.wContext = context;
        this.listener = listener;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.beginMillis = beginMillis;

        this.data = remindTimeGen.constructData(context);
        this.focusItem = remindTimeGen.getNesApplyRemindTimeData(context, remindType, value);
    }

    /**
     * Receives the adjusted selection, never the raw tapped row.
     */
    public interface IWorker {
        void onResultBack(ApplyRemindTimeData viewData);
    }

    /**
     * Drops the context. Any selection made after this passes a null context to adjustBestSelect.
     */
    public void destroy() {
        this.wContext = null;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_remind_time_sel, parent, false);
        DataViewHolder holder = new DataViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.bindData(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private ImageView rbStatus;

        public DataViewHolder(View view) {
            super(view);
            this.view = view;
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            this.rbStatus = (ImageView) view.findViewById(R.id.rb_status);
        }

        public void bindData(final int position, final ApplyRemindTimeData viewData) {
            tvTitle.setText(viewData.getTitle());
            // A row that is not focused gets an empty subtitle, which clears text left by a
            // recycled view.
            tvSubTitle.setText(viewData.getId() == focusItem.getId()?focusItem.getSubTitle():"");
            rbStatus.setImageResource(viewData.getId() == focusItem.getId() ?
                    R.drawable.ndl_apply_radiobutton_icon_pressed :
                    R.drawable.ndl_apply_radiobutton_icon_normal);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last row is the custom entry. With five rows, a tap on position 4 opens
                    // the interval dialog instead of selecting directly. The position compared is
                    // the one captured when the row was bound.
                    if (position == data.size()-1) {
                        // 点击自定义项
                        chooseUndefine();
                    } else {
                        onSelectFocusItem(viewData);
                    }

                }
            });
        }
    }

    private void chooseUndefine() {
        TimeIntervalDialogFragment timeIntervalDialogFragment = TimeIntervalDialogFragment.newInstance(beginMillis);
        timeIntervalDialogFragment.show(fm, "IntervalScrollDialogFragment");
        timeIntervalDialogFragment.setListener(new TimeRemindIntervalDialog.IClickListener() {
            @Override
            public void onResult(String dataTips, int intervalMillis) {
                // An empty tips string means no interval was confirmed, so nothing is changed or
                // reported.
                if (!TextUtils.isEmpty(dataTips)) {
                    int position = data.size()-1;
                    // 更新对应的item数据
                    ApplyRemindTimeData remindTimeData = data.get(position);
                    // The custom row object itself is changed. It therefore keeps the latest
                    // subtitle and value for later binds and for the adjustment step.
                    remindTimeData.setSubTitle(dataTips);
                    remindTimeData.setValue(intervalMillis);
                    onSelectFocusItem(remindTimeData);
                }
            }
        });
    }

    private void onSelectFocusItem(ApplyRemindTimeData displayItem) {
        // 修正最后的结果
        ApplyRemindTimeData obj = remindTimeGen.adjustBestSelect(wContext, beginMillis, displayItem);
        // If the listener is null, the adjusted object is computed and then discarded.
        if (listener != null) {
            listener.onResultBack(obj);
        }
    }


}

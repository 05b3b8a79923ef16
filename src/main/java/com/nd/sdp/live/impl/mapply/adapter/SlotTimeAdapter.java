/*
 * Shows live session slots as radio rows and reports a tapped slot to the caller through IWorker.
 * The constructor picks the initially marked row by matching the requested sid against the given
 * beans. If no bean matches, a placeholder reading "please select" is used instead. When liveLimit
 * is 0 or 1, the slot with sid 0 is drawn grey and ignores taps. A tap does not move the mark; the
 * caller does that through setFocusItem, which redraws all rows.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.SlotTimeBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SlotTimeAdapter extends RecyclerView.Adapter<SlotTimeAdapter.DataViewHolder> {

    /**
     * This is the caller's list itself, not a copy. It must be non-null, because the constructor
     * reads its size.
     */
    private List<SlotTimeBean> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    private IWorker listener;
    private WeakReference<Context> wContext;
    /**
     * Starts as a placeholder with sid -1 and the "please select" string. getFocusItem returns
     * that placeholder when no row matches the requested sid.
     */
    private SlotTimeBean focusItem;
    private final long sid;
    private final long liveLimit;


    public interface IWorker {
        void onResultBack(SlotTimeBean viewData);
    }

    public SlotTimeAdapter(Context context, IWorker listener, List<SlotTimeBean> dataList, long sid, long liveLimit) {
        this.data = dataList;
        this.sid = sid;
        this.liveLimit = liveLimit;

        this.wContext = new WeakReference<Context>(context);
        this.focusItem = new SlotTimeBean(-1L,R.string.ndl_apply_form_please_select);
        this.listener = listener;
        if (dataList.size() != 0) {
            // Takes the first bean whose sid equals the requested one. For example, sid 3 with
            // beans 1, 3 and 5 marks the second bean.
            for (SlotTimeBean bean : dataList) {
                if (bean.sid == sid) {
                    focusItem = bean;
                    break;
                }
            }
        }

        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.live_malpply_item_live_session_sel, parent, false);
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


    /**
     * Clicking a row does not call this. The listener must call it to move the pressed radio icon,
     * and it redraws every row.
     */
    public void setFocusItem(SlotTimeBean viewData) {
        focusItem = viewData;
        this.notifyDataSetChanged();
    }

    public SlotTimeBean getFocusItem() {
        return focusItem;
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvTitle;
        private ImageView rbStatus;

        public DataViewHolder(View view) {
            super(view);
            this.view = view;
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.rbStatus = (ImageView) view.findViewById(R.id.rb_status);
        }

        public void bindData(final int position, final SlotTimeBean slotTimeBean) {
            // name holds a string resource id, so it is cast to int and the TextView resolves the
            // text.
            tvTitle.setText((int) slotTimeBean.name);
            // With liveLimit 1 and sid 0, the title is grey and the click below returns without
            // reporting. With liveLimit 2, or with sid 1, the title stays black and the row is
            // selectable. The color is set in both branches because recycled views keep the
            // previous row's color.
            if ((liveLimit==0||liveLimit == 1) && slotTimeBean.sid==0) {
                tvTitle.setTextColor(Color.GRAY);
            } else {
                tvTitle.setTextColor(Color.BLACK);
            }


            rbStatus.setImageResource(slotTimeBean.sid == focusItem.sid ?
                    R.drawable.ndl_apply_radiobutton_icon_pressed :
                    R.drawable.ndl_apply_radiobutton_icon_normal);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same test as the greying above, so a grey row never reaches the
                    // listener.
                    if ((liveLimit==0||liveLimit == 1) && slotTimeBean.sid==0) {
                        return;
                    } else {
                        onSelectFocusItem(slotTimeBean);
                    }
                }
            });
        }
    }

    /**
     * Reports the tapped bean without changing focusItem.
     */
    private void onSelectFocusItem(SlotTimeBean displayItem) {
        if (listener != null) {
            listener.onResultBack(displayItem);
        }
    }


}

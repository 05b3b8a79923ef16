/*
 * Feeds a RecyclerView with live broadcasts, followed by one loading footer row while mHasMoreData
 * is true. addData and removeData change the list passed to the constructor in place. Each data
 * row shows banner, name and formatted begin time. doButton then picks which of the enter, finish
 * and overdue buttons to show by comparing begin time plus 24 hours with the serverTime set
 * through setServerTime, and afterwards hides buttons according to the RbacFactory flags. Button
 * taps go to the caller's IWorker, unless the broadcast's copy type is 2, in which case a message
 * is shown instead.
 */
package com.nd.sdp.live.impl.mmyzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.List;

public class MyPresentLiveAdapter extends RecyclerView.Adapter {

    /**
     * View type for the trailing loading row; any view type other than TYPE_DATA inflates this
     * footer.
     */
    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_DATA = 1;
    @NonNull
    private LayoutInflater mLayoutInflater;

    private IWorker iWorker;

    /**
     * The caller's own list, not a copy; additions and removals made here change it directly.
     */
    private final List<VideoLiveBroadcast> mValues;
    private boolean mHasMoreData = true;
    /**
     * Read in doButton and in the click handlers to get resources and a context for messages.
     */
    private WeakReference<Context> wContext;

    public MyPresentLiveAdapter(Context context, List<VideoLiveBroadcast> values, IWorker iWorker) {
        this.mValues = values;
        this.wContext = new WeakReference<>(context);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.iWorker = iWorker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_DATA) {
            View view = mLayoutInflater.inflate(R.layout.live_mmyzone_my_present_item, parent, false);
            holder = new DataViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.live_common_list_progress, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }
    /**
     * The reference time that doButton compares with begin time plus 24 hours; it stays 0 until
     * setServerTime is called.
     */
    private long serverTime;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding; data rows map to mValues at the same position because the
        // footer is always last.
        if (holder instanceof ProgressViewHolder) {
        } else if (holder instanceof DataViewHolder) {
            ((DataViewHolder) holder).bindData(mValues.get(position));
        }
    }

    @UiThread
    public void addData(List<VideoLiveBroadcast> listData) {
        // Read before appending so the notified range begins right after the old items, e.g. 10
        // old plus 5 new notifies positions 10 to 14.
        int oldSize = mValues.size();
        mValues.addAll(listData);
        notifyItemRangeInserted(oldSize, listData.size());

    }

    @UiThread
    public void removeData(String bid) {
        // Removes only the first broadcast whose bid matches and then refreshes the whole list,
        // even when nothing matched; bid must be non-null because equals is called on it.
        int oldSize = mValues.size();
        for (int i = 0; i < oldSize; i++) {
            if (bid.equals(mValues.get(i).getBid())) {
                mValues.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = mValues.size();
        // One extra slot holds the footer while more data may follow, so 6 items give a count of
        // 7.
        return mHasMoreData ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 6 items and the flag set, position 6 is TYPE_PROGRESS; once the flag is false,
        // every position is TYPE_DATA.
        return position == getItemCount() - 1 && mHasMoreData ? TYPE_PROGRESS : TYPE_DATA;
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Only stores the flag; the change shows once the RecyclerView reads the count again.
        this.mHasMoreData = hasMoreData;
    }

    public void setServerTime(long serverTime) {
        // Rows that are already bound keep the result of the old comparison until they are bound
        // again.
        this.serverTime = serverTime;
    }

    /**
     * Callbacks for the three row buttons; each one receives the broadcast of the tapped row.
     */
    public interface IWorker {
        /**
         * 进入直播
         *
         * @param data
         */
        public void onClickStartLive(VideoLiveBroadcast data);

        /**
         * 完成直播
         *
         * @param data
         */
        public void onClickAchieveLive(VideoLiveBroadcast data);

        /**
         * 过期
         *
         * @param data
         */
        public void onClickOverDate(VideoLiveBroadcast data);
    }


    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private ImageView ivPhoto;
        private TextView tvTitle;
        private TextView tvTime;
        private Button btnEnter;
        private Button btnFinish;
        private Button btnOverData;

        public DataViewHolder(View view) {
            super(view);
            mView = view;
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            btnEnter = (Button) view.findViewById(R.id.btn_enter);
            btnFinish = (Button) view.findViewById(R.id.btn_finish);
            btnOverData = (Button) view.findViewById(R.id.btn_over_data);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 绑定数据
         *
         * @param broadcast
         */
        public void bindData(VideoLiveBroadcast broadcast) {
            SmartLiveSDPManager.displayImage(ivPhoto, broadcast.getBanner_url(), R.drawable.live_host_picture_default);

            tvTitle.setText(broadcast.getName());
            try {

                // Parses begin_time with a pattern ending in a zone suffix, then prints it as
                // year-month-day hours:minutes, with no leading zeros on month and day.
                String bDataString = TimeUtils.millasToDate(TimeUtils.getMillis(broadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz"), "yyyy-M-d HH:mm");
                tvTime.setText(bDataString);
            } catch (ParseException e) {
                //如果转换-java.text.ParseException: Unparseable date: 2016-08-05T7:54:04.468GMT+08:00,使用当前时间加上25个小时
                tvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 25 * 60 * 60 * 1000));
            }

            // Button state is worked out again on every bind, because recycled rows still carry
            // the previous row's visibility and colors.
            doButton(broadcast);

        }

        private void doButton(final VideoLiveBroadcast broadcast) {
            //处理按钮显示问题
            long beginMillas = 0;
            // If begin_time cannot be parsed, beginMillas stays 0, so any serverTime of zero or
            // more marks the row as overdue.
            try {
                // 24*60*60*1000 is 86,400,000 ms, so a broadcast counts as current until one day
                // after its begin time.
                beginMillas = TimeUtils.getMillis(broadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz") +24*60*60*1000;//加上24个小时
            } catch (ParseException e) {
                e.printStackTrace();
            }
            AppDebugUtils.get().logd(getClass().getSimpleName(), "是否过期：" + (beginMillas >= serverTime));
            // Equality counts as overdue: when begin plus 24 hours is at or before serverTime,
            // only the overdue button shows and the title uses color4.
            if (beginMillas <= serverTime) {
                tvTitle.setTextColor(wContext.get().getResources().getColor(R.color.color4));
                btnEnter.setVisibility(View.GONE);
                btnFinish.setVisibility(View.GONE);
                btnOverData.setVisibility(View.VISIBLE);
            } else {
                //此处需要考虑是否是完成状态
                if (broadcast.isActivate()) {
                    // Inside the 24-hour window, an activated broadcast offers only enter.
                    tvTitle.setTextColor(wContext.get().getResources().getColor(R.color.color1));
                    btnEnter.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                    btnOverData.setVisibility(View.GONE);
                } else {
                    // A broadcast not yet activated offers both enter and finish.
                    tvTitle.setTextColor(wContext.get().getResources().getColor(R.color.color1));
                    btnEnter.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnOverData.setVisibility(View.GONE);
                }
            }
            //进入，结束权限
            if(!RbacFactory.CLOSE_EDIT_LIVE){
                // The permission checks run after the state choice, so a false CLOSE_EDIT_LIVE
                // hides enter in every state.
                btnEnter.setVisibility(View.GONE);
            }
            if(!RbacFactory.CLOSE_ARCHIVE_LIVE){
                // A false CLOSE_ARCHIVE_LIVE hides both finish and overdue, overriding whatever
                // was chosen above.
                btnFinish.setVisibility(View.GONE);
                btnOverData.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind so every one captures the current broadcast;
            // all three first check that iWorker is non-null.
            btnEnter.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (iWorker != null) {
                        // Copy type 2 blocks the action and shows the live_copylive_cannot_modify
                        // text instead; the finish and overdue buttons use the same guard.
                        if(broadcast.getCopy_type() == 2){
                            RemindUtils.instance.showMessage(wContext.get(), v.getResources().getString(R.string.live_copylive_cannot_modify));
                        }else{
                            iWorker.onClickStartLive(broadcast);
                        }
                    }
                }
            });
            btnFinish.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (iWorker != null) {
                        if(broadcast.getCopy_type() == 2){
                            RemindUtils.instance.showMessage(wContext.get(), v.getResources().getString(R.string.live_copylive_cannot_modify));
                        }else{
                            // Passes the broadcast to the worker to finish it.
                            iWorker.onClickAchieveLive(broadcast);
                        }
                    }
                }
            });
            btnOverData.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (iWorker != null) {
                        if(broadcast.getCopy_type() == 2){
                            RemindUtils.instance.showMessage(wContext.get(), v.getResources().getString(R.string.live_copylive_cannot_modify));
                        }else{
                            // Passes the overdue broadcast to the worker.
                            iWorker.onClickOverDate(broadcast);
                        }
                    }
                }
            });
        }

    }

    /**
     * Holds the footer view, which has nothing to bind.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

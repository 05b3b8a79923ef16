/*
 * Feeds a RecyclerView with archived live broadcasts, followed by one loading footer row while
 * more pages may exist. addData appends a page to the list passed to the constructor, changing
 * that list in place, and notifies only the inserted range. setHasMoreData switches the footer on
 * or off. Each data row shows banner, name, duration and peak count, and passes a tap on the row
 * to the IAdapterWorker given by the caller.
 */
package com.nd.sdp.live.impl.mmyzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * archive live 适配器
 */
public class MyArchiveLiveAdapter extends RecyclerView.Adapter {

    /**
     * View type for the trailing loading row; onCreateViewHolder inflates this footer for any view
     * type other than TYPE_DATA.
     */
    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_DATA = 1;
    @NonNull
    private LayoutInflater mLayoutInflater;

    private IAdapterWorker iAdapterWorker;

    /**
     * Strong context reference that bindData passes to SmartLiveChatUtils to turn the peak count
     * into display text.
     */
    private Context ctx;

    /**
     * The same list object the caller passed in, not a copy, so growth made by addData is visible
     * to the caller too.
     */
    private final List<VideoLiveBroadcast> mValues;
    /**
     * Starts true, so a new adapter shows the footer row before any data has arrived.
     */
    private boolean mHasMoreData = true;
    private WeakReference<Context> wContext;

    /**
     * Instantiates a new archive live adapter.
     *
     * @param context        上下文
     * @param values         直播列表
     * @param iWorker        平台业务对象
     */
    public MyArchiveLiveAdapter(Context context, List<VideoLiveBroadcast> values, IAdapterWorker iWorker) {
        this.mValues = values;
        this.iAdapterWorker = iWorker;
        this.wContext = new WeakReference<>(context);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.ctx = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_DATA) {
            View view = mLayoutInflater.inflate(R.layout.live_mmyzone_my_archieve_item, parent, false);
            holder = new DataViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.live_common_list_progress, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding; data rows read mValues at the same position, which works
        // because the footer always sits after every data item.
        if (holder instanceof ProgressViewHolder) {
        } else if (holder instanceof DataViewHolder) {
            ((DataViewHolder) holder).bindData(mValues.get(position));
        }
    }

    @UiThread
    public void addData(List<VideoLiveBroadcast> listData) {
        // Read before appending so the insert starts right after the old data; 5 old items plus 3
        // new gives an insert at positions 5 to 7, pushing the footer to 8.
        int oldSize = mValues.size();
        mValues.addAll(listData);
        notifyItemRangeInserted(oldSize, listData.size());
    }

    @Override
    public int getItemCount() {
        int size = mValues.size();
        // One extra slot holds the footer while more data may follow, so 4 items give a count of
        // 5.
        return mHasMoreData ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while mHasMoreData is true; with 4 items
        // and the flag set, position 4 is TYPE_PROGRESS and positions 0 to 3 are TYPE_DATA.
        return position == getItemCount() - 1 && mHasMoreData ? TYPE_PROGRESS : TYPE_DATA;
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Only stores the flag; the footer appears or disappears the next time the RecyclerView
        // reads the item count and view types again.
        this.mHasMoreData = hasMoreData;
    }


    /**
     * Implemented by the host to react when an archived row is tapped.
     */
    public interface IAdapterWorker {
        public void onArchiveItemClick(VideoLiveBroadcast data);
    }


    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private ImageView ivPhoto;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvCount;

        public DataViewHolder(View view) {
            super(view);
            mView = view;
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 绑定数据
         *
         * @param broadcast
         */
        public void bindData(final VideoLiveBroadcast broadcast) {
            SmartLiveSDPManager.displayImage(ivPhoto, broadcast.getBanner_url(), R.drawable.live_host_picture_default);

            tvTitle.setText(broadcast.getName());

            String calString = TimeUtils.second2String(broadcast.getDuration());

            tvTime.setText(calString);

            tvCount.setText(SmartLiveChatUtils.INSTANCE.translate(ctx, broadcast.getPeak()));
            // A new listener is set on every bind so that a recycled row reports the broadcast it
            // now shows rather than an earlier one.
            mView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    iAdapterWorker.onArchiveItemClick(broadcast);
                }
            });

            // When SHOW_NUM is 2 the count is hidden with INVISIBLE, so it keeps its space in the
            // row; both branches set visibility because recycled rows keep the previous setting.
            if(GetOrgConfigDao.OrgConfig.SHOW_NUM == 2){
                tvCount.setVisibility(View.INVISIBLE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
            }
        }

    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

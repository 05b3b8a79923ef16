/*
 * A view holder for one segment row. Views are found once in the constructor, and bindData fills
 * them from a ReplaySegment on each bind. The image is sized to half the screen width at 16:9 and
 * loaded through SmartLiveSDPManager. Tapping the image reports the segment to the
 * ISegmentFragmentCallback. The adapter sets the title color separately through setSelectedColor.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

public class ReplaySegmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvDuration;
    private TextView tvTag;
    private ImageView segImage;

    public ReplaySegmentViewHolder(View view) {
        super(view);

        segImage = (ImageView) view.findViewById(R.id.ivBroadcast);
        tvTag = (TextView) view.findViewById(R.id.tvTag);
        tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    @Override
    public void onClick(View v) {

    }

    public void bindData(final ReplaySegment segment, final ISegmentFragmentCallback callback) {
        // A null segment leaves every view as it was last bound.
        if (segment != null) {

            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            // Calling equals on the CLIP value means any other type, including null, shows the
            // full-replay label.
            tvTag.setText(ReplaySegment.SegmentType.CLIP.getValue().equals(segment.getType()) ? R.string.ndl_replay_segment_clip : R.string.ndl_replay_segment_full);
            // A new listener is set on each bind so the tap reports the segment bound now, not one
            // from an earlier bind of this recycled holder.
            segImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDisplayInnerItemClick(segment);
                }
            });

            // 时长以秒为单位, 转为毫秒显示
            tvDuration.setText(TimeUtils.millis2TimeString(segment.getDuration() * 1000L));
            tvTitle.setText(segment.getTitle());

            //设置图片大小
            int picHeight = width / 2 / 16 * 9;
            // Integer division runs left to right. Example: a width of 1080 gives an image 540
            // wide; 540 / 16 = 33, times 9 = 297 high, slightly under the exact 303.75.
            ViewGroup.LayoutParams slp = segImage.getLayoutParams();
            slp.width = width / 2;
            slp.height = picHeight;

            // Reassigning the params makes the new size take effect on the view.
            segImage.setLayoutParams(slp);
            //显示图片
            SmartLiveSDPManager.displayImage(segImage,
                                             segment.getBannerPath(),
                                             R.drawable.live_host_picture_default);
        }
    }

    /**
     * 设置选中标题的颜色
     */
    public void setSelectedColor(int color) {
        // Only the title color changes; the tag and duration keep their layout colors.
        tvTitle.setTextColor(color);
    }
}

package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.LearningResource;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class CourseViewBinder extends ItemViewBinder<LearningResource, CourseViewBinder.ItemViewHolder> {

    private static final String TAG = "CourseViewBinder";
    /**
     * Passed to CommonHelper.goPageWithBiz with every navigation from this binder.
     */
    private String mBizContextId;

    private Context mContext;

    public CourseViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new ItemViewHolder(inflater.inflate(R.layout.act_item_learning_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull LearningResource item) {
        // The cover is requested at the 320 image size.
        ImageUtil.displayImageByUrl(item.getCover(), holder.photo, CSHelper.CS_IMAGE_SIZE.SIZE_320);

        holder.itemView.setOnClickListener(view -> gotoCourseDetailActivity(item));
        holder.studyButton.setOnClickListener(view -> gotoCourseDetailActivity(item));

        // An empty download description hides both the link and its separator line; the link's
        // listener and text are set only in the visible branch.
        if (StringUtil.isEmpty(item.getDownloadDesc())) {
            holder.downloadUrl.setVisibility(View.GONE);
            holder.spaceLine.setVisibility(View.GONE);
        } else {
            holder.downloadUrl.setVisibility(View.VISIBLE);
            holder.spaceLine.setVisibility(View.VISIBLE);
            holder.downloadUrl.setOnClickListener(view -> gotoDownload(item));
            holder.downloadUrl.setText(item.getDownloadDesc());
        }

        holder.title.setText(item.getTitle());
        holder.content.setText(item.getBrief());
        // Posted so that the check runs after the TextView has laid out the new text; before
        // layout, getLayout() can return null.
        holder.content.post(() -> showContentMore(holder));
        holder.contentMore.setOnClickListener(view -> showContentMoreDialog(item));
    }

    /**
     * Shows the "more" view when the last displayed line of the brief has ellipsized characters.
     * For example, with three lines shown, line index 2 is checked, and a positive count means the
     * text was cut.
     */
    private void showContentMore(ItemViewHolder holder) {
        TextView v = holder.content;
        int ellipsisCount = 0;
        if (v != null && v.getLayout() != null) {
            ellipsisCount = v.getLayout().getEllipsisCount(v.getLineCount() - 1);
        }
        // If the view or its layout is missing, the count stays 0, and the "more" view is hidden.
        if (ellipsisCount > 0){
            holder.contentMore.setVisibility(View.VISIBLE);
        } else {
            holder.contentMore.setVisibility(View.GONE);
        }
    }

    private void showContentMoreDialog(LearningResource item){
        // The dialog is shown only when the captured context is a FragmentActivity; with any other
        // context, the tap does nothing.
        if (mContext instanceof FragmentActivity) {
            FragmentActivity activity = ((FragmentActivity) mContext);
            String title = activity.getString(R.string.act_learning_content_dialog_title);
            DialogHelper.showDialogSimple(activity, title, item.getBrief());
        }
    }

    private void gotoCourseDetailActivity(LearningResource item) {
        if (item == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
        } else {
            String url = item.getLinkUrlMobile();
            if (url == null || url.length() == 0 || !url.startsWith("cmp://")) {
                Log.e(TAG, "CourseViewBinder, Course detail url is invalid, url = " + url);
            } else {
                CommonHelper.goPageWithBiz(mContext, url, mBizContextId);
            }
        }
    }

    private void gotoDownload(LearningResource item) {
        if (item == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
        }else {
            // The download URL is passed through as is, with no scheme check.
            CommonHelper.goPageWithBiz(mContext, item.getDownloadUrlMobile(), mBizContextId);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        RoundImageView photo;
        TextView title;
        TextView content;
        TextView contentMore;
        TextView downloadUrl;
        View spaceLine;
        TextView studyButton;

        ItemViewHolder(View itemView) {
            super(itemView);
            photo = (RoundImageView) itemView.findViewById(R.id.photo);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            contentMore = (TextView) itemView.findViewById(R.id.content_more);
            downloadUrl = (TextView) itemView.findViewById(R.id.download_url);
            spaceLine = itemView.findViewById(R.id.line_space);
            studyButton = (TextView) itemView.findViewById(R.id.study);
        }
    }
}

/*
 * Binds a followed-anchor entry into a list row: avatar, nickname followed by a live-status tag,
 * signature, and a selection marker. The static LiveUserCenterMyConcernActivity.isEdited flag
 * decides whether the marker shows; it is checked at construction and again on every bind. The
 * entry's selected flag picks the marker image. bindData stores the entry so onClick can hand it
 * to the OnClickWork callback.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.widget.adapterView.IconTextSpan;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.ConcernDetailedAnchorListEntity;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;

/**
 * description : live viewholder
 */
public class ConcernAnchorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Entry from the last bindData; onClick passes it to the callback, so it is null if the row is
     * clicked before any bind.
     */
    public ConcernAnchorListEntity ConcernAnchorListEntity;

    public ImageView  ivHead;
    private LinearLayout    llMain;
    public TextView   tvName;
    public TextView   tvSign;

    public ImageView ivSelect;
    /**
     * Detail object of the bound entry; it supplies the user id for the avatar.
     */
    private ConcernDetailedAnchorListEntity concernDetailedAnchorListEntity;


    private OnClickWork clickWork;
    private boolean isSeleted;

    public interface OnClickWork {

        void onItemClick(View v, ConcernAnchorListEntity videoLiveBroadcast);
    }

    public ConcernAnchorViewHolder(View itemView,final OnClickWork clickWork) {
        super(itemView);
        llMain =(LinearLayout) itemView.findViewById(R.id.llMain);
        ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
        ivHead =  (ImageView) itemView.findViewById(R.id.ivHead);
        tvName =  (TextView)itemView.findViewById(R.id.tvName);
        tvSign =  (TextView)itemView.findViewById(R.id.tvSign);


        // Sets the first marker visibility; bindData sets it again, so rows show the edit flag's
        // value at bind time.
        if (!LiveUserCenterMyConcernActivity.isEdited){
            ivSelect.setVisibility(ImageView.GONE);
        }else {
            ivSelect.setVisibility(ImageView.VISIBLE);
        }
        this.clickWork = clickWork;
    }

    public void bindData(final ConcernAnchorListEntity concernAnchorListEntity) {
        this.ConcernAnchorListEntity = concernAnchorListEntity;

        concernDetailedAnchorListEntity = concernAnchorListEntity.getConcernDetailedAnchorListEntity();

        // Read from the field just assigned, which is the same entry passed in.
        isSeleted = ConcernAnchorListEntity.isSelected();
        // Outside edit mode the marker is hidden whatever the entry's selected state.
        if (LiveUserCenterMyConcernActivity.isEdited){
            if (isSeleted){
                ivSelect.setBackgroundResource(R.drawable.general_list_photos_icon_chose_pressed);
                ivSelect.setVisibility(ImageView.VISIBLE);
            }else {
                ivSelect.setBackgroundResource(R.drawable.general_radiobutton_icon_normal);
                ivSelect.setVisibility(ImageView.VISIBLE);
            }
        }else {
            ivSelect.setVisibility(ImageView.GONE);
        }

        // Loads the avatar by user id into ivHead, with the default circle drawable as
        // placeholder.
        NDAvatarLoader ndAvatarDisplay = NDAvatarLoader.with(itemView.getContext()).placeHolder(CommonSkinUtils.getDrawable(R.drawable.live_avatar_ic_circle_default)).uid(concernDetailedAnchorListEntity.getUser_id());
        ndAvatarDisplay.into(ivHead);

        //显示昵称和直播状态
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(concernAnchorListEntity.getConcernDetailedAnchorListEntity().getNickName());

        SpannableString status = null;
        IconTextSpan span = null;

        // An empty bid marks the anchor as not broadcasting: the tag shows the not-broadcasting
        // text with color4. Otherwise it shows the broadcasting text with color17. Both use color7
        // and the sizes 14f and 11f.
        if (TextUtils.isEmpty(concernAnchorListEntity.getConcernDetailedAnchorListEntity().getBid())) {
            status =new SpannableString(""+itemView.getResources().getString(R.string.live_status_unbroadcast));
            span= new IconTextSpan(itemView.getContext(), R.color.color4,
                    R.color.color7, status.toString(),
                    14f, 11f);
        } else {
            status =new SpannableString(""+itemView.getResources().getString(R.string.live_status_broadcasting));
            span= new IconTextSpan(itemView.getContext(), R.color.color17,
                    R.color.color7, status.toString(),
                    14f, 11f);
        }
        // The span covers the whole status string, which is appended after a space, so the result
        // reads nickname, space, tag.
        status.setSpan(span, 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(status);
        tvName.setText(builder);

        String mSignature = concernAnchorListEntity.getConcernDetailedAnchorListEntity().getSignature();
        // Falls back to the no-signature text when the signature is null or empty.
        tvSign.setText(TextUtils.isEmpty(mSignature) ? itemView.getContext().getResources().getString(R.string.live_anchor_no_sign) : mSignature);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Without a callback, clicks are ignored.
        if (clickWork != null) {
            clickWork.onItemClick(v, ConcernAnchorListEntity);
        }
    }

}

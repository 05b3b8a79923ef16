/*
 * Binds one follower row: avatar, nickname, signature, gender icon, and a button that follows or
 * unfollows that user. The constructor looks up the child views and keeps the click callback and
 * the hosting context as an IMyFansListPresenter.View. bindData must run before any click, because
 * both click paths read entities it stores. A button tap reads the follow status at tap time and
 * sends a one-user batch request through FollowsBatchOperationDao on an io thread. The result
 * comes back on the main thread, where the button is restyled and the presenter view is told.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.presenter.IMyFansListPresenter;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.ConcernDetailedAnchorListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** 头像 */
    public ImageView ivHead;
    /** 名字 */
    public TextView tvName;
    /** 签名 */
    public TextView tvSign;
    /** 关注状态按钮 */
    public Button bt_concern_status;

    /**
     * Row entity set by bindData and passed to OnClickWork.onItemClick on a row tap; it is null
     * until the first bind.
     */
    public ConcernAnchorListEntity concernAnchorListEntity;

    /**
     * Detail record taken from concernAnchorListEntity in bindData; the button listener reads
     * follow status and user id from it when tapped.
     */
    private ConcernDetailedAnchorListEntity concernDetailedAnchorListEntity;
    private OnClickWork clickWork;

    /**
     * Receives the batch-operation result and errors; it is the constructor's context cast to this
     * interface.
     */
    private IMyFansListPresenter.View mView;

    /**
     * The context must implement IMyFansListPresenter.View, or the cast below throws
     * ClassCastException.
     */
    public MyFansViewHolder(Context context, View view, OnClickWork clickWork) {
        super(view);

        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvSign = (TextView) view.findViewById(R.id.tvSign);
        bt_concern_status = (Button) view.findViewById(R.id.bt_concern_status);

        this.clickWork = clickWork;
        this.mView = (IMyFansListPresenter.View) context;
    }

    @Override
    public void onClick(View v) {
        // clickWork may be null, in which case row taps do nothing.
        if (null != clickWork) {
            clickWork.onItemClick(v, concernAnchorListEntity);
        }
    }

    /**
     * Every view is set on each bind, because a recycled holder still shows the previous row's
     * text, colours and icons.
     */
    public void bindData(ConcernAnchorListEntity concernAnchorListEntity) {
        this.concernAnchorListEntity = concernAnchorListEntity;
        concernDetailedAnchorListEntity = concernAnchorListEntity.getConcernDetailedAnchorListEntity();
        // Captured once, so it sets only the button's first look; the tap handler reads the status
        // again.
        final long followStatus = concernAnchorListEntity.getConcernDetailedAnchorListEntity().getFollow_status();
        /** begin:加载头像--begin */
        NDAvatarLoader mAvatarDisplay = NDAvatarLoader.with(itemView.getContext()).placeHolder(CommonSkinUtils.getDrawable(R.drawable.live_avatar_ic_circle_default)).uid(concernDetailedAnchorListEntity.getUser_id());
        mAvatarDisplay.into(ivHead);
        /** end:加载头像--end */

        /* 显示姓名 */
        tvName.setText(concernDetailedAnchorListEntity.getNickName());
        /* 显示签名 */
        String sign = concernAnchorListEntity.getConcernDetailedAnchorListEntity().getSignature();
        // An empty or null signature shows the no-signature string instead.
        tvSign.setText(TextUtils.isEmpty(sign) ? itemView.getContext().getResources().getString(R.string.live_anchor_no_sign) : sign);
        /* begin:关注状态 --0、2 未互相关注 1、3 相互关注--begin */
        if (followStatus == 0 || followStatus == 2) {
            // Status values outside 0–3 match neither branch, so the button keeps whatever a
            // previous bind left on it.
            bt_concern_status.setText(itemView.getContext().getString(R.string.live_list_attention)); //!关注
            bt_concern_status.setBackgroundResource(R.drawable.live_bg_myfans_to_concern_selector);
            bt_concern_status.setTextColor(CommonSkinUtils.getColor(R.color.color7));
        } else if (followStatus == 1 || followStatus == 3) {
            bt_concern_status.setText(itemView.getContext().getString(R.string.live_two_way_concern)); //!相互关注
            bt_concern_status.setBackgroundResource(R.drawable.live_bg_myfans_twoway_concern);
            bt_concern_status.setTextColor(CommonSkinUtils.getColor(R.color.color5));
        }
        /** end:关注状态--end-- */
        /** begin:这里加入性别--begin */
        Drawable drawable = null;
        // Gender 1 gets the man icon and 2 the woman icon. Any other value leaves drawable null,
        // which clears an icon left by an earlier row.
        if (concernDetailedAnchorListEntity.getGender() == 1) {
            drawable = itemView.getContext().getResources().getDrawable(R.drawable.live_sex_icon_man);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size; without bounds the icon would not appear at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else if (concernDetailedAnchorListEntity.getGender() == 2) {
            drawable = itemView.getContext().getResources().getDrawable(R.drawable.live_sex_icon_woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvName.setCompoundDrawables(null, null, drawable, null);
        /** end:这里加入性别--end-- */
        itemView.setOnClickListener(this);

        /** begin:取消关注和添加关注--begin */
        bt_concern_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, not from followStatus captured at bind time.
                final long CurrentfollowStatus = concernDetailedAnchorListEntity.getFollow_status();
                final long fansId = concernDetailedAnchorListEntity.getUser_id();
                // The batch request takes a list, so the single user id is wrapped in a one-item
                // list.
                final List<Long> fans = new ArrayList<Long>();
                fans.add(fansId);

                // Mutual follow (1 or 3) asks for confirmation first; the request is sent only
                // from the dialog's positive button.
                if (CurrentfollowStatus == 1 || CurrentfollowStatus == 3) {
                    new MaterialDialog.Builder(itemView.getContext())
                            .content(R.string.live_no_more_concern)
                            .positiveText(R.string.live_common_confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(fans);
                                    // The DAO is built with the status read at tap time.
                                    final FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(CurrentfollowStatus);
                                    // The request runs on an io thread and the result is delivered
                                    // on the main thread, where the button can be changed.
                                    followsBatchOperationDao.getObservable(followsBatchOperationReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                                            subscribe(new Action1<FollowsBatchOperationResp>() {
                                                @Override
                                                public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                                    // A null response leaves the button and the
                                                    // presenter view untouched.
                                                    if (followsBatchOperationResp != null) {
                                                        bt_concern_status.setText(itemView.getContext().getString(R.string.live_list_attention));
                                                        bt_concern_status.setBackgroundResource(R.drawable.live_bg_myfans_to_concern_selector);
                                                        bt_concern_status.setTextColor(CommonSkinUtils.getColor(R.color.color7));
                                                        // The presenter view gets the status the tap started
                                                        // from and the user id.
                                                        mView.afterBatchCancelFollowAnchors(CurrentfollowStatus, fansId);
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                // On failure the button stays as it was, and the
                                                // error goes to the view, as in the follow branch.
                                                @Override
                                                public void call(Throwable throwable) {
                                                    mView.error(throwable);
                                                }
                                            });
                                }
                            })
                            .negativeText(R.string.live_common_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (CurrentfollowStatus == 0 || CurrentfollowStatus == 2) {
                    FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(fans);
                    final FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(CurrentfollowStatus);
                    followsBatchOperationDao.getObservable(followsBatchOperationReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                            subscribe(new Action1<FollowsBatchOperationResp>() {
                                @Override
                                public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                    if (followsBatchOperationResp != null) {
                                        // On success the button switches to the mutual-follow
                                        // look, the reverse of the unfollow result above.
                                        bt_concern_status.setText(itemView.getContext().getString(R.string.live_two_way_concern));
                                        bt_concern_status.setBackgroundResource(R.drawable.live_bg_myfans_twoway_concern);
                                        bt_concern_status.setTextColor(CommonSkinUtils.getColor(R.color.color5));
                                        mView.afterBatchCancelFollowAnchors(CurrentfollowStatus,fansId);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mView.error(throwable);// 增加关注失败的信息提示
                                }
                            });
                }
            }
        });
        /** end:取消关注和添加关注--end */
    }

    /**
     * Callback for row taps; this holder calls only onItemClick.
     */
    public interface OnClickWork {
        void onItemClick(View itemView, ConcernAnchorListEntity item);

        void onConcernButtoClick(int position, long anchorid);
    }
}

package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.model.UcUserDisplayFacade;
import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;
import com.nd.hy.android.enroll.model.UserEnrollVoucherVo;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Supplies the rows of a voucher verification history to RecyclerViewHeaderFooterAdapter, with one
 * layout and a single view type. Data arrives through setData, or through addData, which appends
 * further pages onto the held list. Each holder shows a circle-cropped avatar and a user name that
 * falls back to the nickname. It shows the verification time only when the voucher status is 1.
 * Missing user or voucher data hides or resets the affected views, so recycled rows do not keep an
 * earlier record's content.
 */
public class VerificationHistoryIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VerificationHistoryIntermediary.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setData or addData runs; getItemCount treats null as an empty list.
     */
    private List<UcUserEnrollVoucherVo> mData;
    public VerificationHistoryIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_verification_history, viewGroup, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populate(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public UcUserEnrollVoucherVo getItem(int position) {
        // getItemCount is 0 while mData is null, so a caller staying below the count never reaches
        // this with null data.
        return mData.get(position);
    }

    public void setData(List<UcUserEnrollVoucherVo> data){
        mData = data;
    }

    public List<UcUserEnrollVoucherVo> getData(){
        return mData;
    }

    /**
     * The first page adopts the passed list itself; later pages are added into that same list, so
     * the caller's first list grows too.
     */
    public void addData(final List<UcUserEnrollVoucherVo> data) {
        if(mData == null){
            mData = data;
        }else{
            mData.addAll(data);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvUserAvatar;
        private TextView mTvUserName;
        private TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvUserAvatar = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populate(final UcUserEnrollVoucherVo ucUserEnrollVoucherVo) {
            // A null record returns before anything is set on the views; a null user facade
            // clears the row first.
            if (ucUserEnrollVoucherVo == null) {
                return;
            }

            final UcUserDisplayFacade ucUserDisplayFacade = ucUserEnrollVoucherVo.getUcUserDisplayFacade();
            if(ucUserDisplayFacade == null){
                // Glide.clear cancels any load still pending into this recycled view, so an
                // earlier row's avatar cannot land after the placeholder is set.
                Glide.clear(mIvUserAvatar);
                mIvUserAvatar.setImageResource(R.drawable.e_enroll_person_image_empty);
                mTvUserName.setText(null);
                mTvTime.setVisibility(View.GONE);
                return;
            }
            // The icon address is wrapped by FixedEbpUrl and the image cropped to a circle; the
            // empty-person drawable shows until it loads.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(ucUserDisplayFacade.getIcon())).bitmapTransform(new CropCircleTransformation(mContext))
                    .placeholder(R.drawable.e_enroll_person_image_empty)
                    .crossFade()
                    .into(mIvUserAvatar);
            String name = ucUserDisplayFacade.getUserName();
            // A null or empty user name falls back to the nickname; e.g. name "" with nickname
            // "Lee" shows "Lee".
            if (TextUtils.isEmpty(name)) {
                name = ucUserDisplayFacade.getNickName();
            }
            mTvUserName.setText(name);
            final UserEnrollVoucherVo userEnrollVoucherVo = ucUserEnrollVoucherVo.getUserEnrollVoucher();
            // Without a voucher record the time is hidden, while the name and avatar set above
            // stay.
            if(userEnrollVoucherVo == null){
                mTvTime.setVisibility(View.GONE);
                return;
            }
            // Only status 1 shows the time; visibility is set in both branches because the holder
            // is reused across rows.
            if (userEnrollVoucherVo.getStatus() == 1) {
                mTvTime.setVisibility(View.VISIBLE);
                // The ISO verifier time string is parsed to a date, then formatted for display by
                // TimeUtil.
                final String time = TimeUtil.timeToSimpleStr3(TimeUtil.isoToDate2(userEnrollVoucherVo.getVerifierTime()));
                mTvTime.setText(time);
            } else {//未验证
                mTvTime.setVisibility(View.GONE);
            }
        }
    }
}

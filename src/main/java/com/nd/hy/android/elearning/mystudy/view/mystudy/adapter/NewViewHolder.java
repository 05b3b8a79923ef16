/*
 * Binds one registration to a row showing its title and type, and reports a long press on that row
 * with the registration's unit id. The listener is attached once in the constructor and reads the
 * current fields when pressed, so setiOnLongClick and populateView can run in either order and a
 * recycled holder reports whichever registration it was last bound to.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.mystudy.module.Registration;

/**
 * A registration row: its title and kind; a long press hands its unit's id on (to cancel the sign-up).
 */
public class NewViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvTitle;
    private final TextView mTvType;
    private EleStudyMineEnrollUnderwayAdapter.IOnLongClick mOnLongClick;
    private Registration mRegistration;

    public NewViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A press before any binding, or with no listener set, returns false so the system
                // handles it as an unconsumed long press.
                if (mOnLongClick != null && mRegistration != null) {
                    mOnLongClick.onLongClick(mRegistration.getUnitId());
                    return true;
                }
                return false;
            }
        });
    }

    public void populateView(Registration registration) {
        mRegistration = registration;
        // Falls back to the unit id when the registration has no display info, so the title is
        // never left empty for that reason.
        mTvTitle.setText(registration.getDisplayInfoVo() == null ? registration.getUnitId()
                : registration.getDisplayInfoVo().getTitle());
        mTvType.setText(registration.getObjectType());
    }

    public void setiOnLongClick(EleStudyMineEnrollUnderwayAdapter.IOnLongClick onLongClick) {
        mOnLongClick = onLongClick;
    }
}

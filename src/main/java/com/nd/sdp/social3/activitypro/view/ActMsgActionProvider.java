/*
 * Provides a toolbar action view with an icon and a message-count label, and forwards its clicks
 * to a listener that can be set at any time. A count set before the view exists is stored and
 * applied when onCreateActionView runs.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class ActMsgActionProvider extends ActionProvider {
    private ImageView mIvIcon;
    private View.OnClickListener mClickListener;
    private TextView mTvCount;
    /**
     * -1 means no count has been set yet; onCreateActionView only binds a stored count of 0 or
     * more.
     */
    private int mMsgCount = -1;
    public ActMsgActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_msg_action_provider, null, false);
        mIvIcon = view.findViewById(R.id.iv_main_mine);
        mTvCount = view.findViewById(R.id.tv_main_msg_count);
        // The listener is read when the click happens, so a listener set after the view is created
        // still receives clicks.
        view.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        });
        if(mMsgCount >= 0){
            bindMsgCount(mMsgCount);
        }
        return view;
    }


    /**
     * Returns only the icon, not the whole action view, and is null until onCreateActionView has
     * run.
     */
    public View getView(){
        return mIvIcon;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.mClickListener = l;
    }

    public void setMsgCount(int msgCount){
        mMsgCount = msgCount;
        bindMsgCount(msgCount);
    }

    private void bindMsgCount(int msgCount) {
        if (mTvCount != null && msgCount >= 0) {
            // A count of zero hides the label. A negative count, or a call before the view exists,
            // changes nothing.
            if (msgCount == 0) {
                mTvCount.setVisibility(View.GONE);
            } else {
                mTvCount.setText(String.valueOf(msgCount));
                mTvCount.setVisibility(View.VISIBLE);
            }
        }
    }
}

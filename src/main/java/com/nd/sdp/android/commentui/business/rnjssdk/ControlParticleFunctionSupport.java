/*
 * Works out how tall a comment item would be when rendered from JSON, without placing it in a
 * layout. getHeightView gets a CommentItemView through getCommentView and gives it the JSON. It
 * then measures the view with both dimensions unconstrained and converts the measured pixel height
 * to dips. CommentViewProxy is the narrow interface used to drive that view.
 */
package com.nd.sdp.android.commentui.business.rnjssdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.commentui.widget.CommentItemView;
import com.nd.sdp.android.commentui.widget.DefaultAdatperItemClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

public class ControlParticleFunctionSupport {
    private static final String TAG = ControlParticleFunctionSupport.class.getSimpleName();

    public ControlParticleFunctionSupport() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * CommentItemView的proxy
     *
     */
    public interface CommentViewProxy {
        void setChangeStyle(boolean changeStyle);

        View getView();

        void setOrgIdAndVorgId(long orgId, long virtualOrgId);

        void setDataToGenerateView(String json);
    }

    /**
     * 获取View需要的高度
     *
     * @return 需要的高度
     */
    public static int getHeightView(@NonNull Context context, String json) {
        int height = 0;
        // Null or empty JSON returns 0 without creating a view.
        if (!TextUtils.isEmpty(json)) {
            CommentViewProxy proxy = getCommentView(context);
            proxy.setDataToGenerateView(json);
            View itemView = proxy.getView();
            if (itemView != null) {
                // In UNSPECIFIED mode the size argument 0 is ignored and the view sizes to its
                // content. The result is therefore the view's natural height, not a height wrapped
                // to some screen width.
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int tempHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.measure(width, tempHeight);
                height = Tools.pxToDip(context, itemView.getMeasuredHeight());
            }
        }
        return height;
    }

    public static CommentViewProxy getCommentView(Context context) {
        // Each call builds a new view with a null adapter and a default click listener, so
        // separate measurements share no view state.
        CommentItemView commentItemView = new CommentItemView(context);
        commentItemView.setmAdapter(null);
        commentItemView.setAdapterOnClickListener(new DefaultAdatperItemClickListener());
        return commentItemView;
    }
}

/*
 * Shows one resource as a row: its name, a status icon picked from the resource's numeric status,
 * and a connector line that a parent list can hide. Both constructors run initView, which inflates
 * the row layout into this view and caches its children. init then fills the row from a
 * UserResource, and setTopMargin and setLineVisible adjust its spacing and its line.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.elearning.studytasks.module.UserResource;

public class ResourceView extends LinearLayout {

    private UserResource mUserResource;
    private TextView mTvResName;
    private ImageView mIvStatus;
    private LinearLayout mLlytResView;
    private View mViewLine;


    public ResourceView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.el_task_res_view, this);
        mTvResName = (TextView) rootView.findViewById(R.id.tv_res_name);
        mIvStatus = (ImageView) rootView.findViewById(R.id.iv_res_status);
        mLlytResView = (LinearLayout) rootView.findViewById(R.id.llyt_res);
        mViewLine = rootView.findViewById(R.id.v_line);
    }


    /**
     * 设置资源顶部距离
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces any existing layout params with full width, wrap height and only this top
        // margin.
        params.topMargin = topMargin;
        setLayoutParams(params);
    }

    /**
     * 设置连接线是否可见，资源列表里，如果是最后一个不显示竖着的线
     * @param visible
     */
    public void setLineVisible(boolean visible){
        if(visible){
            mViewLine.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so the row's layout does not
            // shift.
            mViewLine.setVisibility(INVISIBLE);
        }
    }

    public ResourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void init(UserResource userResource) {
        this.mUserResource = userResource;
        // With null nothing is filled, and the layout's defaults stay in place.
        if (userResource != null) {
            // The status then picks the icon. A value with no case below leaves the layout's
            // default icon.
            mTvResName.setText(userResource.getName());
            //0未完成、1强制锁定、2选择锁定、3完成、4已学习 状态显示
            switch (userResource.getStatus()) {
                //未完成
                case 0:
                    mIvStatus.setImageResource(R.drawable.el_task_sub_task_res_no_start);
                    break;
                //锁定
                case 1:
                // Both lock states fall through to case 4 and share its in-progress icon.
                case 2:
                    //已学习
                case 4:
                    mIvStatus.setImageResource(R.drawable.el_task_sub_task_chapter_status_underway);
                    break;
                //已完成
                case 3:
                    mIvStatus.setImageResource(R.drawable.el_task_sub_task_chapter_status_passed);
                    break;
            }
        }


    }
}

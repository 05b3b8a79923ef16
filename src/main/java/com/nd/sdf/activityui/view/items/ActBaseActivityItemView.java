/*
 * Abstract base for a row in the activity list. It is a RelativeLayout that holds the listener its
 * subclasses report clicks to. Callers must call setData after creating the view and call destroy
 * when the screen closes. The one-argument and two-argument constructors pass a null AttributeSet
 * and default style 0 on to the three-argument constructor.
 */
package com.nd.sdf.activityui.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动Item公用基类实现<br>
 * 公共函数放此处
 */
public abstract class ActBaseActivityItemView extends RelativeLayout {

    /**
     * Null until setOnItemClickListener is called; the subclasses shown check it for null before
     * each callback.
     */
    protected OnActivityItemClickListener mListener;

    public ActBaseActivityItemView(Context context) {
        this(context, null);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取item view 实例后，需回调此方法设置数据
     *
     * @param data             活动数据实例
     * @param position         该item所在位置
     * @param isShowDeleteList 是否显示删除
     */
    public abstract void setData(ActivityModule data, int position, boolean isShowDeleteList);

    /**
     * 界面关闭时的资源释放
     */
    public abstract void destroy();

}

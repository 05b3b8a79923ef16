/*
 * Picks one bottom bar strategy from the function type at construction and forwards every
 * AbstractBottomFactory call to it. Type 2 selects VideoStragety and any other value selects
 * CameraStragety. Both strategies return themselves from getStartVideoListener, so the listener
 * handed out here is the strategy that also builds the view.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;

public class BottomFactory extends AbstractBottomFactory {

    private AbsBottomAdapter bottomAdapter  ;

    /**
     * 构造函数
     *
     * @param context
     * @param functionType 相机功能类型
     */
    public BottomFactory(Context context,int functionType) {
        // Because of the default branch, unknown types still get CameraStragety, so bottomAdapter
        // is never null after construction.
        switch (functionType) {
            case 2:
               bottomAdapter=new VideoStragety(context);
                break;
            default:
            bottomAdapter=new CameraStragety(context);
            break;
        }
    }

    /**
     * 绑定camera，可以调用其方法
     *
     * @param camera camera对象
     */
    @Override
    public void setCamera(ICamera camera) {
        if (bottomAdapter != null){
            bottomAdapter.setCamera(camera);
        }
    }

    /**
     * 获取底部操作视图
     *
     * @return {@link View}
     */
    @Override
    public View getView() {
        // The strategy inflates a new layout on each call. For CameraStragety this must come after
        // setCamera, or the camera config is not read.
        return bottomAdapter.getView();
    }

    @Override
    public OnStartVideoListener getStartVideoListener() {
        return bottomAdapter!=null?bottomAdapter.getStartVideoListener():null;
    }

    /**
     * 设置拍照、录制回调
     *
     * @param listener
     */
    @Override
    public void setCameraFunctionListener(CameraFunctionListener listener) {
        if(bottomAdapter!=null)bottomAdapter.setCameraFunctionListener(listener);
    }

    /**
     * 横竖屏切换时会回调该方法
     *
     * @param isFull true：横屏 false：竖屏
     */
    @Override
    public void setChangeFullView(boolean isFull) {
        if (bottomAdapter!=null)bottomAdapter.setChangeFullView(isFull);
    }

    /**
     * 屏幕旋转
     *
     * @param fromAngle
     * @param toAngle
     */
    @Override
    public void setRotate(float fromAngle, float toAngle) {
        // Rotation maps to the strategy's rotateView, which animates only once getView has created
        // its view.
        if (bottomAdapter != null)bottomAdapter.rotateView(fromAngle,toAngle);
    }

    /**
     * 停止拍照或者销毁时会调用该方法
     */
    @Override
    public void onStop() {
       if (bottomAdapter!=null)bottomAdapter.onStop();
    }
}

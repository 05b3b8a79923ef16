/*
 * Switches between the front and back cameras. A tap resets the flash menu by its code, resets
 * autofocus, passes (true, true, 0) to the pinch listener, then toggles the facing. Afterwards it
 * hides the flash menu for the front camera and shows it otherwise. setCamera hides the icon when
 * the config turns facing off.
 */
package com.nd.sdp.android.common.ndcamera.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.AbsView;
import com.nd.sdp.android.common.ndcamera.config.MenuOptionManager;
import com.nd.sdp.android.common.ndcamera.enumconfig.Menu;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.parameter.Facing;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;

public class FacingMenu extends AbsView implements View.OnClickListener {


    /**
     * Null until getView runs, so rotateView, open and close do nothing before that.
     */
    private ImageView mIvFacing;




    public FacingMenu(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        mIvFacing = new ImageView(context);
        mIvFacing.setImageResource(R.drawable.genera_icon_conversioncamera_white_normal);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.nd_camera_head_margin);
        mIvFacing.setPadding(padding,padding,padding,padding);
        mIvFacing.setOnClickListener(this);
        return mIvFacing;
    }

    @Override
    public void rotateView(float fromAngle, float toAngle) {
        if( mIvFacing != null ){
            AnimationUtil.startRotateAnim(mIvFacing,fromAngle,toAngle);
        }
    }

    @Override
    public void close() {
        if( mIvFacing != null ){
            mIvFacing.setVisibility(View.GONE);
        }
    }

    @Override
    public void open() {
        if( mIvFacing != null ){
            mIvFacing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCamera(ICamera camera) {
        super.setCamera(camera);
        // A null config leaves the icon visible.
        if( cameraConfig != null && !cameraConfig.showFace ){
            close();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public Menu getMenuCode() {
        return Menu.FACING;
    }

    @Override
    public void onClick(View v) {

        // Without a camera the tap has no effect.
        if( camera != null ){
            MenuOptionManager.getInstance().resetMenuByCode(Menu.FLASH.value());
            camera.resetAutoFoucs();
            if( cameraFunctionListener != null ){
                cameraFunctionListener.setPinchValue(true,true,0);
            }
            // toggleFacing returns the new facing; the flash menu is closed for FRONT and opened
            // for any other result.
            Facing facing = camera.toggleFacing();
            if( facing == Facing.FRONT ){
                MenuOptionManager.getInstance().closeMenuByCode(Menu.FLASH.value());
            }else {
                MenuOptionManager.getInstance().openMenuByCode(Menu.FLASH.value());
            }
        }
    }
}

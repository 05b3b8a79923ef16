/*
 * Lets the user pick a flash mode from a dropdown. setCamera fills the dropdown from
 * NdDropDataUtil using the camera config. Tapping the icon toggles the dropdown, and choosing an
 * entry goes through setFlashIcon, which applies that Flash value to the camera and swaps the
 * icon. rotateView turns the icon, closes the dropdown and reorders its rows for the new angle.
 * mFlash records the last mode applied, so choosing the same mode again is skipped.
 */
package com.nd.sdp.android.common.ndcamera.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.AbsView;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownData;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownViewList;
import com.nd.sdp.android.common.ndcamera.enumconfig.Menu;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.parameter.Flash;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;
import com.nd.sdp.android.common.ndcamera.utils.NdDropDataUtil;

public class FlashMenu extends AbsView implements View.OnClickListener {

    /**
     * Last mode applied through setFlashIcon; it starts null, so the first choice always applies.
     */
    private Flash mFlash;

    private ImageView mIvFlash;

    private NdDropDownViewList mDvFlash;

    public FlashMenu(Context context) {
        super(context);
        // The dropdown exists from construction but holds items only after setCamera.
        mDvFlash = new NdDropDownViewList(context);
        flashListener();
    }

    private void flashListener(){
        mDvFlash.setChooseItemCallBack(new NdDropDownViewList.ChooseItemCallBack() {
            @Override
            public void chooseCallBack(NdDropDownData data) {
                // Each dropdown entry's type must be a Flash value, or the cast throws.
                Flash curFlash = (Flash)data.getType();
                setFlashIcon(curFlash);
            }
        });
    }

    @Override
    public void setCamera(ICamera camera) {
        super.setCamera(camera);
        if( cameraConfig != null ) {
            if (!cameraConfig.showFlash) {
                close();
            }
            // Passing true appends the entries to the dropdown's stored lists.
            mDvFlash.setData(NdDropDataUtil.getFlashData(context, cameraConfig), true);
        }
    }

    @Override
    public View getView() {
        mIvFlash = new ImageView(context);
        mIvFlash.setImageResource(R.drawable.genera_icon_turnoffcamera_white_normal);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.nd_camera_head_margin);
        mIvFlash.setPadding(padding,padding,padding,padding);
        mIvFlash.setOnClickListener(this);
        return mIvFlash;
    }

    @Override
    public void changeIcon(int state) {
        // Any mode other than ON, AUTO or TORCH keeps the off icon.
        Flash flash = Flash.fromValue(state);
        int curFlashIcon = R.drawable.genera_icon_turnoffcamera_white_normal;
        switch (flash){
            case ON:
                curFlashIcon = R.drawable.general_icon_turnonthecamera_white_normal;
                break;
            case AUTO:
                curFlashIcon = R.drawable.general_icon_automatic_white_normal;
                break;
            case TORCH:
                curFlashIcon = R.drawable.general_icon_normallyon_white_normal;
                break;
            default:
                break;
        }
        if( mIvFlash != null ) {
            mIvFlash.setImageResource(curFlashIcon);
        }

    }

    @Override
    public void rotateView(float fromAngle, float toAngle) {
        if( mIvFlash != null ) {
            AnimationUtil.startRotateAnim(mIvFlash, fromAngle, toAngle);
        }

        if( mDvFlash != null ){
            // The dropdown is dismissed first so it is never left open at the old angle, then
            // reordered for the new one.
            mDvFlash.dismiss();
            mDvFlash.setOrientation((int)toAngle);
        }
    }

    @Override
    public void close() {
        if( mIvFlash != null ) {
            mIvFlash.setVisibility(View.GONE);
        }
    }

    @Override
    public void open() {
        // Unlike close, open honors the config: with showFlash false the icon stays hidden.
        if(cameraConfig == null || cameraConfig.showFlash ){

            if( mIvFlash != null ) {
                mIvFlash.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void reset() {
        // Turns the flash off directly, then tracks DEFAULT through setFlashIcon, which, when that
        // differs from the current mode, schedules setFlash(DEFAULT) and shows its icon. Finally
        // the dropdown reselects its default entry. camera must already be set.
        camera.setFlash(Flash.OFF);
        setFlashIcon(Flash.DEFAULT);
        mDvFlash.setDefaultData();
    }

    private void setFlashIcon(final Flash flash){
        if( camera != null && mIvFlash != null && mFlash != flash ) {
            // Leaving TORCH turns the flash off at once. The new mode reaches the camera 100 ms
            // later through the icon's handler, while the icon changes immediately. For example,
            // TORCH to AUTO calls setFlash(OFF) now, shows the AUTO icon now, and calls
            // setFlash(AUTO) after 100 ms.
            if( mFlash == Flash.TORCH ){
                camera.setFlash(Flash.OFF);
            }
            mFlash = flash;
            mIvFlash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    camera.setFlash(flash);
                }
            },100);

            changeIcon(flash.value());
        }
    }

    @Override
    public Menu getMenuCode() {
        return Menu.FLASH;
    }

    @Override
    public void onClick(View v) {

        if( mDvFlash != null ){

            // isChange is passed as true, so at angles such as 90 or 270 the dropdown uses its
            // _ori width.
            mDvFlash.showDropDownView(v,true);
        }
    }
}

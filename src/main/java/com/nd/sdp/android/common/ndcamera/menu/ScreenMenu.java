/*
 * Drives the screen-ratio button of the camera head bar. A click on the icon opens a drop-down
 * list. Picking a new size updates curSize, swaps the icon, pushes the size to the camera and
 * notifies the inherited function listener. setCamera fills the list from the inherited
 * cameraConfig, hides the button unless functionType is 1 and showScreenChoose is set, and applies
 * the default size. Because mIvScreen exists only after getView, getView must run before setCamera
 * for the hide and the icon change to take effect.
 */
package com.nd.sdp.android.common.ndcamera.menu;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.AbsView;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownData;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownViewList;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownViewList.ChooseItemCallBack;
import com.nd.sdp.android.common.ndcamera.enumconfig.Menu;
import com.nd.sdp.android.common.ndcamera.enumconfig.ScreenSize;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;
import com.nd.sdp.android.common.ndcamera.utils.NdDropDataUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ScreenMenu extends AbsView implements OnClickListener {
    private ImageView mIvScreen;
    private NdDropDownViewList mDvScreen;

    /**
     * Last size applied, as an int ScreenSize value; setCamera seeds it from the config default.
     */
    private int curSize;

    public ScreenMenu(Context context) {
        super(context);
        mDvScreen = new NdDropDownViewList(context);

        screenListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void screenListener() {
        mDvScreen.setChooseItemCallBack(new ChooseItemCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void chooseCallBack(NdDropDownData data) {
                // The chosen item's type carries the int size value produced for it by
                // NdDropDataUtil.getScreenData.
                int size = (Integer) data.getType();
                // Choosing the size already in use does nothing, so the camera is not reset and
                // the listener gets no repeated callback.
                if (curSize != size) {
                    curSize = size;
                    changeScreen(size);
                    if (cameraFunctionListener != null) {
                        cameraFunctionListener.changeScreenSize(size);
                    }
                }
            }
        });
    }

    /**
     * Updates the icon before the camera; the camera call is skipped while no camera is set.
     */
    private void changeScreen(int size) {
        changeIcon(size);
        if (camera != null) {
            camera.setScreenSize(size);
        }
    }

    @Override
    public void setCamera(ICamera camera) {
        super.setCamera(camera);

        if (cameraConfig != null) {
            // Passing true to setData leaves the list contents to the config, so every setCamera
            // call refills it.
            mDvScreen.setData(NdDropDataUtil.getScreenData(cameraConfig), true);

            // Two separate checks: the button is hidden if either functionType is not 1 or
            // showScreenChoose is false, and neither check reopens it.
            if (cameraConfig.functionType != 1) {
                close();
            }
            if (!cameraConfig.showScreenChoose) {
                close();
            }
            // curSize is stored before the size is applied, so a later pick of the default size is
            // ignored as unchanged.
            curSize = cameraConfig.defaultScreenSize;
            changeScreen(curSize);
        }
    }

    @Override
    public View getView() {
        // Builds a new ImageView on each call and replaces the field, so only the view from the
        // latest call receives icon, visibility and rotation changes.
        mIvScreen = new ImageView(context);
        mIvScreen.setImageResource(R.drawable.general_icon_43_white_normal);
        int padding = context.getResources()
                .getDimensionPixelSize(R.dimen.nd_camera_head_margin);
        mIvScreen.setPadding(padding, padding, padding, padding);
        mIvScreen.setOnClickListener(this);
        return mIvScreen;
    }

    @Override
    public void changeIcon(int state) {
        // Any size other than the two named cases keeps the default drawable set on the next line.
        ScreenSize size = ScreenSize.fromValue(state);
        int resource = R.drawable.general_icon_43_white_normal;
        switch (size) {
        case SIXTEEN_AND_NINE:
            resource = R.drawable.general_icon_fullscreen_white_normal;
            break;
        case ONE_AND_ONE:
            resource = R.drawable.general_icon_11_white_normal;
            break;
        default:
            break;
        }

        if (mIvScreen != null) {
            mIvScreen.setImageResource(resource);
        }
    }

    @Override
    public void rotateView(float start, float end) {
        if (mIvScreen != null) {
            AnimationUtil.startRotateAnim(mIvScreen, start, end);
        }
        if (mDvScreen != null) {
            mDvScreen.dismiss();
            mDvScreen.setOrientation((int) end);
        }
    }

    @Override
    public void close() {
        if (mIvScreen != null) {
            mIvScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void open() {
        if (mIvScreen != null) {
            mIvScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public Menu getMenuCode() {
        return Menu.SCREEN;
    }

    @Override
    public void onClick(View v) {
        if (mDvScreen != null) {
            // Anchors the list to the clicked view, which is the icon.
            mDvScreen.showDropDownView(v, false);
        }
    }
}

/*
 * Shows the capture screen. It inflates the camera layout, hands the inherited config and a
 * BottomFactory to the CameraContainerView, and relays lifecycle events to that view. Each photo
 * or video result opens the preview screen for a result under REQUEST_CODE, and a camera-service
 * error shows a toast and closes the screen.
 */
package com.nd.sdp.android.common.ndcamera.activity;

import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.BottomFactory;
import com.nd.sdp.android.common.ndcamera.base.CameraBaseActivity;
import com.nd.sdp.android.common.ndcamera.camera.CameraException;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewBuilder;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewSelector;
import com.nd.sdp.android.common.ndcamera.impl.CameraResultListener;
import com.nd.sdp.android.common.ndcamera.view.camera.CameraContainerView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 拍照界面
 */
public class CameraActivity extends CameraBaseActivity {

    //自定义的相机View
    private CameraContainerView cameraView;

    public CameraActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_nd_camera;
    }

    @Override
    public void initView() {
        // The view is looked up here and used in initValue, so initValue must not run before this.
        cameraView = (CameraContainerView) findViewById(R.id.camera_view);
    }

    @Override
    public void initValue() {
        cameraView.setCameraConfig(this.config);
        cameraView.setBottomStragety(new BottomFactory(this,config.functionType));
        cameraView.setCameraResultListener(new CameraResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Photo results are not returned directly. They are handed to the preview screen,
            // which produces the final result.
            @Override
            public void onPictureTaken(CameraPreviewBuilder builder) {
                //拍照结束之后的通用回调
                CameraPreviewSelector.create(CameraActivity.this)
                        .addBuilder(builder)
                        .forResult(REQUEST_CODE);
            }

            @Override
            public void onVideoTaken(CameraPreviewBuilder builder) {
                // Videos take the same route as photos: the builder is wrapped into a preview
                // request under the same request code.
                CameraPreviewSelector.create(CameraActivity.this)
                        .addBuilder(builder)
                        .forResult(REQUEST_CODE);
            }

            @Override
            public void onCameraError(CameraException exception) {
                //相机出错回调
                if (exception.getMessage().contains("camera service")) {
                    // Only errors whose message contains "camera service" are handled. Every other
                    // camera error is dropped here and the screen stays open.
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.nd_camera_permiss_error), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook calls super first and then forwards to the view, skipping the view
        // if initView never set it.
        super.onResume();
        if (cameraView != null)
            cameraView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraView != null)
            cameraView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null)
            cameraView.onDestroy();
    }
}

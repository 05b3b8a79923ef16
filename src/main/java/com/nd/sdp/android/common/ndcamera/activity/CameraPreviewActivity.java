/*
 * Hosts the capture preview screen. It binds the CameraPreviewView to the shared
 * CameraPreviewConfig singleton and waits for the view's result callback. That callback returns
 * the CameraResultModel to the starting activity under the "result" extra with RESULT_OK, then
 * closes the screen.
 */
package com.nd.sdp.android.common.ndcamera.activity;

import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.base.CameraBaseActivity;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewConfig;
import com.nd.sdp.android.common.ndcamera.config.CameraResultModel;
import com.nd.sdp.android.common.ndcamera.impl.ResultCallBack;
import com.nd.sdp.android.common.ndcamera.view.camera.CameraPreviewView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相机预览页面
 */
public class CameraPreviewActivity extends CameraBaseActivity {

    //自定义的相机预览View
    private CameraPreviewView cameraView;

    //配置信息对象
    private CameraPreviewConfig cameraConfig;

    public CameraPreviewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_nd_preview;
    }

    @Override
    public void initView() {
        // The view is looked up before initValue, which passes it the config and the callback.
        this.cameraView = (CameraPreviewView) findViewById(R.id.camera_preview);
    }

    @Override
    public void initValue() {

        //通过该单例获取配置信息
        cameraConfig = CameraPreviewConfig.getInstance();
        //将配置信息传入View界面中
        cameraView.setPreviewConfig(cameraConfig);

        cameraView.setResultCallBack(new ResultCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void callVideoResult(CameraResultModel model) {
                Intent intent = new Intent();
                // This putExtra call compiles only because the model is Parcelable or
                // Serializable, so the model travels back to the caller inside the Intent.
                intent.putExtra("result",model);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        //手动释放资源
        cameraView.onStop();
    }
}

/*
 * Fetches the device configuration for the current app from the auth2 service and tells the user
 * how to unbind a device when the limit is reached. The request runs on the network executor and
 * its result comes back on the main thread. There it picks one of two non-cancelable dialogs: one
 * that only closes, or one that also offers the security center page, opened for result. A result
 * from that page is stored under a lock in mResultCode and mResultData. The overridden finish
 * forwards that pair to PageManager before closing, so a close from a dialog or an error reports
 * the defaults 0 and null.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.model.device.DeviceConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.uc.auth2.Auth2Manager;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UcDeviceUpperLimitedActivity extends AppCompatActivity {

    private static final String TAG = UcDeviceUpperLimitedActivity.class.getSimpleName();
    /**
     * Returned by the page callback's getRequestCode; onActivityResult matches on it to know the
     * result came from the security center page.
     */
    private static final int REQUEST_CODE = 10;

    /**
     * Kept so onDestroy can unsubscribe and stop the dialogs from being shown on a destroyed
     * activity.
     */
    private Subscription mSubscribe;

    /**
     * Read by finish; stays 0 and null unless a security center result arrives before the activity
     * closes.
     */
    int mResultCode = 0;
    Intent mResultData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, so a recreated activity sends the config request again.
        this.getDeviceConfig();
    }

    private void getDeviceConfig() {

        // fromCallable delays the request until subscription; subscribeOn moves the callable onto
        // the network executor and observeOn hands the result to the main thread, where the
        // dialogs can be built.
        mSubscribe = Observable.fromCallable(new Callable<DeviceConfig>() {
            @Override
            public DeviceConfig call() throws Exception {
                // The ${sdp_app_id} placeholder in this URL is filled by the bindArgument call
                // below with the Auth2Manager app id.
                ClientResource clientResource = new ClientResource(Auth2Manager.getInstance().getBaseUrl()
                        + "auth2/device/sdp_app_ids/${sdp_app_id}/config");
                clientResource.bindArgument("sdp_app_id", Auth2Manager.getInstance().getAppId());
                return clientResource.get(DeviceConfig.class);
            }
        }).subscribeOn(Schedulers.from(ExecutorsHelper.instance().getNetworkExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceConfig>() {
                               @Override
                               public void call(DeviceConfig deviceConfig) {
                                   // An unbind type of 0 gets a message with the admin contact
                                   // appended and only a close button; any other value gets a
                                   // button that leads to the self-service unbind page.
                                   if (deviceConfig.getUnbindType() == 0){
                                       String msg = getResources().getString(R.string.uc_component_device_upper_limited_admin_unbind)
                                               + deviceConfig.getAdminContact();
                                       Dialog alertDialog = new AlertDialog.Builder(UcDeviceUpperLimitedActivity.this).
                                               setMessage(msg).
                                               setPositiveButton(R.string.uc_component_yes, new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       finish();
                                                   }
                                               }).
                                               setCancelable(false).
                                               create();
                                       alertDialog.show();
                                   } else {
                                       // setCancelable(false) on both dialogs means back or an
                                       // outside touch cannot dismiss them, so the activity is
                                       // left only through a button.
                                       Dialog alertDialog = new AlertDialog.Builder(UcDeviceUpperLimitedActivity.this).
                                               setMessage(R.string.uc_component_device_upper_limited_self_unbind).
                                               setPositiveButton(R.string.uc_component_go_to_unbind, new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       // Does not finish here; the activity stays open
                                                       // until the page returns its result to
                                                       // onActivityResult.
                                                       goSecurityCenterPage();
                                                   }
                                               }).
                                               setNegativeButton(R.string.uc_component_close, new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       finish();
                                                   }
                                               }).
                                               setCancelable(false).
                                               create();
                                       alertDialog.show();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the request close the activity without a dialog, so
                                // finish reports the default code 0 and null data.
                                finish();
                            }
                        }
                );
    }

    /**
     * Opens the security center page where devices can be unbound
     */
    private void goSecurityCenterPage() {
        // The security center path and its query are appended to the configured base URL, with the
        // captcha app id as app_id.
        String url = UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");
        url += "/h5/securityCenter.html?_maf_left_button=back&_maf_menu_ids=none&_maf_btn_ids=maf.refresh&_maf_android_temp_cache_open=false&app_id="
                + UcComponentUtils.getCaptchaAppId();
        // The callback supplies the request code and this activity as host, so the opened page's
        // result returns to onActivityResult here.
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return UcDeviceUpperLimitedActivity.this;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume events here pair with the page end and pause events sent in
        // onPause.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are ignored; a matching one is stored first so the
        // finish call right after can forward it.
        if (requestCode == REQUEST_CODE) {
            setPageResult(resultCode, data);
            finish();
        }
    }

    private final void setPageResult(int resultCode, Intent data) {
        // Uses the same lock as finish, so the code and the data are written and read as one pair.
        synchronized (this) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public void finish() {
        int resultCode;
        Intent resultData;
        synchronized (this) {
            resultCode = mResultCode;
            resultData = mResultData;
        }
        // Every exit path passes through here: dialog buttons, request errors and the security
        // center result. Each reports to PageManager under this class name before the real finish.
        PageManager.getInstance().onActivityResult(getClass().getName(), resultCode, resultData);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops delivery of a result still in flight, so no dialog is built after
        // the activity is destroyed.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        super.onDestroy();
    }

}

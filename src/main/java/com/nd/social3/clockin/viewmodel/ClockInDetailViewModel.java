/*
 * Loads one clock-in and builds a QR code bitmap for it, both on the RxJava io scheduler, then
 * posts the results on the main thread into LiveData that a view can observe. Each load has a data
 * LiveData and a Response LiveData: success fills both, and failure fills only the Response. The
 * QR code encodes a sign-in page address, taken from the repository's config or its portal host,
 * with the clock id appended as a query parameter.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.sdk.ComponentHostManager;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ClockInDetailViewModel extends BasicViewModel {
    private static final String TAG = "ClockInDetailViewModel";
    /**
     * Set only when getClockIn succeeds; the single-argument getQRCodeBitmap reads its clock id
     * from here.
     */
    public MutableLiveData<ClockIn> mClockInLiveData = new MutableLiveData<>();
    public MutableLiveData<Bitmap> mQrcodeBitmapLiveData = new MutableLiveData<>();
    /**
     * Receives a Response wrapping the loaded clock-in, or one built from the error by instance,
     * so observers learn the outcome even when mClockInLiveData is left unchanged.
     */
    public MutableLiveData<Response> mGetClockInResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mGetQRCodeBitmapResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    public ClockInDetailViewModel(@NonNull Application application) {
        super(application);
        // The repository is fetched once at construction and shared by every load in this view
        // model.
        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    @SuppressLint("CheckResult")
    public void getClockIn(final String bizContextId, final String clockId) {
        Observable.create(new ObservableOnSubscribe<ClockIn>() {
            @Override
            public void subscribe(ObservableEmitter<ClockIn> subscribe) throws Exception {
                // Runs on an io thread, and a throwable from the repository goes to the error
                // consumer below. A null result goes there too, because RxJava 2 emitters turn a
                // null item into a NullPointerException error.
                ClockIn clockIn = mClockInRepository.get(bizContextId, clockId);
                subscribe.onNext(clockIn);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClockIn>() {
                    @Override
                    public void accept(ClockIn clockIn) throws Exception {
                        // The value is set before the Response, so an observer of the Response can
                        // already read the new clock-in.
                        mClockInLiveData.setValue(clockIn);
                        mGetClockInResponse.setValue(new Response(clockIn));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mGetClockInResponse.setValue(instance(throwable));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getQRCodeBitmap(final String bizContextId, final String clockId) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> subscribe) throws Exception {
                // An empty address from getWebUrl passes through appendClockId unchanged, so
                // createQRCode then receives an empty string.
                String url = getWebUrl(bizContextId);
                String uriString = appendClockId(url, clockId);
                Bitmap bitmap = ClockInHelper.createQRCode(getContext(), uriString);
                subscribe.onNext(bitmap);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap qrcodeBitmap) throws Exception {
                        mQrcodeBitmapLiveData.setValue(qrcodeBitmap);
                        mGetQRCodeBitmapResponse.setValue(new Response(qrcodeBitmap));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mGetQRCodeBitmapResponse.setValue(instance(throwable));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getQRCodeBitmap(final String bizContextId) {
        // Needs getClockIn to have succeeded first; before that, or after a failure, the call
        // returns without updating either QR LiveData.
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();
        getQRCodeBitmap(bizContextId, clockId);
    }

    private String getUrl(String bizContextId) throws DaoException {
        String url = "http://debug.site.example/portal/m/signin/qrcode?X-Host=app-host.site.example";
        String appid = AppFactory.instance().getEnvironment("appid", "");
        if (!StringUtils.isEmpty(appid)) {
            url = mClockInRepository.getConfig(bizContextId);
        }
        return url;
    }

    /**
     * 非生产环境优先使用配置的地址，为空时使用门户主机地址
     */
    private String getWebUrl(String bizContextId) throws DaoException {
        String webUrl = "";
        // Outside production the configured address wins. Any exception while reading it is
        // printed and treated as empty, so the portal host is tried instead.
        if (!ComponentHostManager.getManager().isEnvProduct()) {
            try {
                webUrl = mClockInRepository.getConfig(bizContextId);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
        if (TextUtils.isEmpty(webUrl)) {
            // In production this is the only source, and a DaoException here is not caught, so it
            // reaches getQRCodeBitmap's error consumer.
            webUrl = mClockInRepository.getPortalWebHost(bizContextId);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            webUrl = webUrl + "/portal/m/signin/qrcode";
        }
        return webUrl;
    }

    private String appendClockId(String uriString, String clockId) {
        // Returns the input unchanged when either the address or the clock id is empty.
        if (!StringUtils.isEmpty(uriString) && !StringUtils.isEmpty(clockId)) {
            if (uriString.contains("?")) {
                // Drops one trailing ampersand so the separator is not doubled: a?x=1& with clock
                // id 42 gives a?x=1&clockId=42.
                if (uriString.endsWith("&")) {
                    uriString = uriString.substring(0, uriString.length() - 1);
                }

                uriString = uriString + "&clockId=" + clockId;
            } else {
                if (uriString.endsWith("?")) {
                    uriString = uriString.substring(0, uriString.length() - 1);
                }

                // Example: .../signin/qrcode with clock id 42 becomes
                // .../signin/qrcode?clockId=42.
                uriString = uriString + "?clockId=" + clockId;
            }
        }

        return uriString;
    }
}

/*
 * Shows a captcha image with a text box for its answer, and loads a new captcha when the image is
 * tapped. refresh cancels any running RefreshTask and starts a new one on the network executor.
 * The task disables the image and fetches a Captcha off the main thread. Back on the main thread
 * it stores the Captcha and has Glide load its URL into the image with caching turned off. If the
 * load fails, the task starts a session refresh and keeps its Subscription on the task, so
 * cancelling the task or detaching the view can end it. getTId and getCode hand the captcha id and
 * the typed answer to the caller.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputIdentifyCodeView extends LinearLayout {
    private static final String TAG = "InputIdentifyCodeView";
    private static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.general_top_icon_refresh)
            .showImageOnFail(R.drawable.general_top_icon_refresh)
            .cacheOnDisk(false)
            .cacheInMemory(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    private ImageView mImgIdentifyCode;
    private EditText mEdtIdentifyCode;
    /**
     * Set only when a fetch succeeds and null until then, so getTId returns an empty string before
     * the first captcha arrives.
     */
    private Captcha mCaptcha = null;
    /**
     * The last task started by refresh; each new refresh cancels it before replacing it.
     */
    private AsyncTask mRefreshTask;
    /**
     * Copied into each new RefreshTask when it is created, so setAppId must run before refresh for
     * the fetch to use it.
     */
    private String mAppId;

    public InputIdentifyCodeView(Context context) {
        super(context);
        initView(context);
    }

    public InputIdentifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // Cancelling here, and ending any pending session refresh, stops the task from touching a
        // view that has left the window.
        if (mRefreshTask != null) {
            Log.i(TAG, "mRefreshTask.cancel");
            mRefreshTask.cancel(true);
            Subscription subscription = ((RefreshTask) mRefreshTask).mRefreshSessionSubscription;
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                // The subscriber that would have re-enabled the image has just been dropped, so
                // the image is re-enabled here instead.
                mImgIdentifyCode.setEnabled(true);
            }
        }
    }

    /**
     * Inflates the layout into this view and makes a tap on the captcha image request a new
     * captcha.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uc_component_identify_code_layout, this, true);
        mEdtIdentifyCode = (EditText) findViewById(R.id.edt_identify_code);
        mImgIdentifyCode = (ImageView) findViewById(R.id.img_identify_code);
        mImgIdentifyCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getTId() {
        return mCaptcha == null ? "" : mCaptcha.getTId();
    }

    public String getCode() {
        return mEdtIdentifyCode.getText().toString();
    }

    /**
     * cancel(true) may interrupt the old fetch and makes its onCancelled run instead of
     * onPostExecute, so an older, slower response cannot overwrite the newer captcha.
     */
    public void refresh() {
        if (mRefreshTask != null) {
            mRefreshTask.cancel(true);
        }
        mRefreshTask = new RefreshTask(mAppId, this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    public void hideLeftIcon() {
        // Removes all four compound drawables of the answer box, the left icon among them.
        mEdtIdentifyCode.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Static, and holds the view only through a WeakReference; onPreExecute and onPostExecute skip
     * their work once the view has been collected.
     */
    private static class RefreshTask extends AsyncTask<Void, Void, Captcha> {
        private String mAppId;
        private WeakReference<InputIdentifyCodeView> weakReference;
        /**
         * Set on the main thread when the image load fails, and read by onCancelled and by the
         * view's onDetachedFromWindow to end the session refresh.
         */
        private Subscription mRefreshSessionSubscription;

        public RefreshTask(String appId, InputIdentifyCodeView inputIdentifyCodeView) {
            mAppId = appId;
            weakReference = new WeakReference<InputIdentifyCodeView>(inputIdentifyCodeView);
        }


        @Override
        protected Captcha doInBackground(Void... params) {
            Captcha captcha = null;
            try {
                // On ResourceException the error is logged and null is returned, which
                // onPostExecute treats as a failed fetch.
                captcha = UCManager.getInstance().getCaptcha(mAppId);
                // Evicts any Universal Image Loader disk-cache entry stored under the new captcha
                // URL.
                DiskCacheUtils.removeFromCache(captcha.getUrl(), ImageLoader.getInstance().getDiskCache());
            } catch (ResourceException e) {
                Logger.w(TAG, "refresh" + e.getMessage());
            }
            return captcha;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            InputIdentifyCodeView inputIdentifyCodeView = weakReference.get();
            if (inputIdentifyCodeView != null) {
                // Disabled so that taps cannot start another fetch while this one runs; the paths
                // below turn it back on once the load or the session refresh ends.
                inputIdentifyCodeView.mImgIdentifyCode.setEnabled(false);
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after a cancel, and ends any session refresh that a
            // failed load has started.
            if (mRefreshSessionSubscription != null) {
                mRefreshSessionSubscription.unsubscribe();
            }

            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Captcha captcha) {
            super.onPostExecute(captcha);
            final InputIdentifyCodeView inputIdentifyCodeView = weakReference.get();
            if (inputIdentifyCodeView == null) {
                return;
            }

            // A null captcha means the fetch failed, so the else branch only re-enables the image
            // for another try.
            if (captcha != null) {
                inputIdentifyCodeView.mCaptcha = captcha;
                String identifyCodeUri = captcha.getUrl();
                // Memory and disk caching are both off, so each load of the URL goes to the
                // network instead of reusing an earlier image; the refresh icon serves as the
                // error placeholder.
                Glide.with(inputIdentifyCodeView.getContext()).
                        load(identifyCodeUri).
                        listener( new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mRefreshSessionSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                try {
                                    subscriber.onNext(UCAuthenticationManager.getInstance().refreshSession());
                                    subscriber.onCompleted();
                                } catch (ResourceException e) {
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (inputIdentifyCodeView.mImgIdentifyCode != null) {
                                    inputIdentifyCodeView.mImgIdentifyCode.setEnabled(true);
                                }
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (inputIdentifyCodeView.mImgIdentifyCode != null) {
                                    inputIdentifyCodeView.mImgIdentifyCode.setEnabled(true);
                                }
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (inputIdentifyCodeView.mImgIdentifyCode != null) {
                            inputIdentifyCodeView.mImgIdentifyCode.setEnabled(true);
                            inputIdentifyCodeView.mEdtIdentifyCode.setText("");
                        }
                        return false;
                    }
                }).skipMemoryCache(true).error(R.drawable.general_top_icon_refresh)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(inputIdentifyCodeView.mImgIdentifyCode);

            } else {
                if (inputIdentifyCodeView.mImgIdentifyCode != null) {
                    inputIdentifyCodeView.mImgIdentifyCode.setEnabled(true);
                }
            }
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds rather than replaces, so each call stacks another watcher on the answer box.
        mEdtIdentifyCode.addTextChangedListener(textWatcher);
    }
}

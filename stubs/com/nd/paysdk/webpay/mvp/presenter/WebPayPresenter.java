// Stand-in for the pay SDK's web pay presenter (com.nd.paysdk.webpay.mvp.presenter, not in this
// repository). It keeps the return address of the pay page, hands alipay links to an installed app and
// notices when the page goes back to the return address. The web page's own word is never taken as a
// payment made: coming back to the return address ends the dialog as failed (unpaid), the server not
// having confirmed anything.
package com.nd.paysdk.webpay.mvp.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.paysdk.model.PayState;
import com.nd.paysdk.webpay.mvp.contract.WebPayView;

public class WebPayPresenter {

    /** Result code of a payment the pay server has not confirmed. */
    public static final int CODE_NOT_CONFIRMED = -1;

    private final WebPayView view;
    private String returnUrl;

    public WebPayPresenter(WebPayView view) {
        this.view = view;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Keeps the pay page's return address (query parameter return_url) of the address to load.
     */
    public void saveUrlParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String value = Uri.parse(url).getQueryParameter("return_url");
        if (!TextUtils.isEmpty(value)) {
            returnUrl = value;
        }
    }

    /**
     * @return true when the address is an alipay link, handed to the alipay app (not loaded in the page)
     */
    public boolean openAlipay(String url) {
        if (url == null || !(url.startsWith("alipays:") || url.startsWith("alipay:"))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            view.showResult(PayState.Fail, CODE_NOT_CONFIRMED, "alipay not installed");
        }
        return true;
    }

    /**
     * @return the address to load instead of url: url itself (the page goes on loading)
     */
    public String handleReturnUrl(String url) {
        if (returnUrl != null && url != null && url.startsWith(returnUrl)) {
            view.showResult(PayState.Fail, CODE_NOT_CONFIRMED, "payment not confirmed");
        }
        return url;
    }
}

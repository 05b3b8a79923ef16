/*
 * Clickable span holding one URL; when tapped, it asks the app factory to open that address as a
 * page from the clicked view's context.
 */
package nd.sdp.elearning.studytasks.utils;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 用于定义超链接的样式，点击后触发AppFactory的GoPage来跳转
 */
public class UrlSpan extends ClickableSpan {

    private final String mUrl;

    public UrlSpan(String url) {
        this.mUrl = url;
    }

    /**
     * Reads the URL as the Parcel's next string.
     */
    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().getIApfPage().goPage(widget.getContext(), mUrl);
    }

}

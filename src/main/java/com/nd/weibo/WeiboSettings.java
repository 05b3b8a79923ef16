package com.nd.weibo;

/**
 * The microblog settings (WeiboEnvironment) under the name the clock-in page reads them by.
 */
public class WeiboSettings extends WeiboEnvironment {

    /** adverts come from the new advert service unless the component hides the advert view */
    public static boolean isNewAdvertEnabled() {
        return !WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE;
    }
}

package nd.sdp.android.im.sdk.im.message;

/**
 * IArticleMessage of the IM SDK, with the members that its callers use.
 */
public interface IArticleMessage {
    default <R0> R0 getAds() { return null; }
    default <R0> R0 getAdsIcon() { return null; }
    default java.util.ArrayList<nd.sdp.android.im.sdk.im.message.ArticleItem> getItems() { return null; }
}

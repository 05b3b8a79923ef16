package nd.sdp.android.im.sdk.im.message;

/**
 * ArticleItem of the IM SDK, with the members that its callers use.
 */
public class ArticleItem {
    public String href;
    public String summary;
    public String title;
    public <R0> R0 getImg() { return null; }
}

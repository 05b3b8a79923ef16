package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * One article of an official account's article message: its title, summary, link and cover picture.
 */
public class ArticleItem {
    public String href;
    public String summary;
    public String title;
    public IPictureFile img;

    public IPictureFile getImg() {
        return img;
    }
}

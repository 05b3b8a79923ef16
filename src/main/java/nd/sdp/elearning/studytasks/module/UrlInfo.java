package nd.sdp.elearning.studytasks.module;

/**
 * A web address found in a task's introduction: the address and the positions of its first and last character.
 */
public class UrlInfo {

    private String mUrl;
    private int mStart;
    private int mEnd;

    public UrlInfo(String url, int start, int end) {
        mUrl = url;
        mStart = start;
        mEnd = end;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}

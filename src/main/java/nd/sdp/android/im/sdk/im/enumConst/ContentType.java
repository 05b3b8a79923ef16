package nd.sdp.android.im.sdk.im.enumConst;

/**
 * The kinds of IM message, each with the content type its messages carry (null: a kind with none of its own).
 */
public enum ContentType {
    ARTICLE("article/xml"), ASSOCIATE("associate/xml"), AUDIO("audio/xml"), AUDIO_TYPE(null), BOX("box/xml"),
    CONTROL("ctl/json"), DIRECTORY("directory/xml"), FILE("file/xml"), FIRST(null), GPS(null), IMAGE(null), LAST(null),
    LINK("link/xml"), MIDDLE(null), NONE(null), PICTURE("img/xml"), RICH("rich/xml"), RICHTEXT(null),
    SMILEY("smiley/xml"), STREAM("stream/xml"), SYSTEM("ntf/json"), TEXT("text/plain"), VIDEO("video/xml");

    private final String mStringValue;

    ContentType(String stringValue) {
        mStringValue = stringValue;
    }

    public String getStringValue() { return mStringValue; }

    /** The kind of the content type (a burn-after-reading one's too: its type with "/burn"); null when unknown. */
    public static ContentType getTypeByString(String p0) {
        String type = p0 != null && p0.endsWith("/burn") ? p0.substring(0, p0.length() - "/burn".length()) : p0;
        for (ContentType contentType : values()) {
            if (contentType.mStringValue != null && contentType.mStringValue.equals(type)) {
                return contentType;
            }
        }
        return null;
    }
    public int getValue() {
        return ordinal();
    }
}

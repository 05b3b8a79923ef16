package nd.sdp.android.im.sdk.im.enumConst;

/**
 * ContentType of the IM SDK, with the members that its callers use.
 */
public enum ContentType {
    ARTICLE, ASSOCIATE, AUDIO, AUDIO_TYPE, BOX, CONTROL, DIRECTORY, FILE, FIRST, GPS, IMAGE, LAST, LINK, MIDDLE, NONE, PICTURE, RICH, RICHTEXT, SMILEY, STREAM, SYSTEM, TEXT, VIDEO;
    public <R0> R0 getStringValue() { return null; }
    public static <R0> R0 getTypeByString(String p0) { return null; }
    public int getValue() {
        return ordinal();
    }
}

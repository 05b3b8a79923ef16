// Stand-in for BaseCensorResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.censor.result;

/**
 * BaseCensorResult of the IM SDK, with the members that its callers use.
 */
public class BaseCensorResult {
    private final boolean mSensitive;
    private final String mResult;

    public BaseCensorResult() {
        this(false, null);
    }

    protected BaseCensorResult(boolean sensitive, String result) {
        mSensitive = sensitive;
        mResult = result;
    }

    /** Whether the checked text holds a sensitive word. */
    public boolean isSensitive() {
        return mSensitive;
    }

    /** The text to go on with (the checked text, or its replacement); null when the check was not made. */
    public String getResult() {
        return mResult;
    }
}

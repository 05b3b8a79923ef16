// Stand-in for TransmitStatus of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.common.enumConst;

/**
 * TransmitStatus of the IM SDK, with the members that its callers use.
 */
public enum TransmitStatus {
    FAIL, PAUSE, STOP, SUCCESS, TRANSMITTING, WAIT;
    public int getValue() {
        return ordinal();
    }
}

/*
 * Checked error that the group actions declare, carrying only a message.
 */
package nd.sdp.android.im.reconstruct.impl.action;

public class GroupActionException extends Exception{
    public GroupActionException(String message) {
        super(message);
    }
}

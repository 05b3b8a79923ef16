// Stand-in for JoinPolicyType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * JoinPolicyType of the IM SDK, with the members that its callers use.
 */
public enum JoinPolicyType {
    ALLOW_ANYONE, ANSWER_QUESTION, ANSWER_QUESTION_NEED_VALIDATION, ATTACHMENT, NEED_VALIDATION, NOT_ALLOW_ANYONE, PAY, PASSWORD;
    public int getValue() {
        return ordinal();
    }
}

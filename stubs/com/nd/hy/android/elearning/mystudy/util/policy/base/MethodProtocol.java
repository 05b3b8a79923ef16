// Stand-in for the my-study module's page-call protocol (util.policy.base, absent from the sources): the page a
// call opens, as the cmp address the unit's id is appended to.
package com.nd.hy.android.elearning.mystudy.util.policy.base;

public class MethodProtocol {

    private final String mCmpUri;

    public MethodProtocol(String cmpUri) {
        mCmpUri = cmpUri;
    }

    public String getCmpUri() {
        return mCmpUri;
    }
}

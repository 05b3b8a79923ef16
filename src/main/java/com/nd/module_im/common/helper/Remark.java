/*
 * Holds one remark lookup result: the target uri, its remark text and two lists of sequencer
 * strings. RemarkHelper.getRemarks builds these from the batch provider's JSON. The lists are kept
 * as passed in, without copying.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Remark {
    private String mUri;
    private String mRemark;
    private List<String> mFullSequencers;
    private List<String> mSimpleSequencers;

    public Remark(String uri, String remark, List<String> fullSequencers, List<String> simpleSequencers) {
        mUri = uri;
        mRemark = remark;
        mFullSequencers = fullSequencers;
        mSimpleSequencers = simpleSequencers;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return mUri;
    }

    public String getRemark() {
        return mRemark;
    }

    public List<String> getFullSequencers() {
        return mFullSequencers;
    }

    public List<String> getSimpleSequencers() {
        return mSimpleSequencers;
    }
}

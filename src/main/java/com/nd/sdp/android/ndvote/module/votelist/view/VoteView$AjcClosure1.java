package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for toVoteDetail. The state array holds the view, the biz context id and the join
 * point, in that order, matching VoteView.toVoteDetail.
 */
public class VoteView$AjcClosure1 extends AroundClosure {
    public VoteView$AjcClosure1(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            VoteView.toVoteDetail_aroundBody0((VoteView) state[0], (String) state[1], (JoinPoint) state[2]);
        }
        return null;
    }
}

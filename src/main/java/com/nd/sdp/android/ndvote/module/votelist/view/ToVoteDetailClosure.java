/*
 * Wraps the body of VoteView.toVoteDetail as an AspectJ around-closure for the RBAC aspect. run
 * unpacks the stored view, context id and join point, then calls that body.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToVoteDetailClosure extends AroundClosure {
    public ToVoteDetailClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            VoteView.toVoteDetailBody((VoteView) state[0], (String) state[1], (JoinPoint) state[2]);
        }
        return null;
    }
}

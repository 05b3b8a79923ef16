package com.nd.android.weiboui.widget.weibo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The RBAC around-advice closure of a card's reward: state[0] is the MicroblogView, state[1] the join point;
 * run opens the reward once the check passed.
 */
public class RewardAuthorityClosure extends AroundClosure {
    public RewardAuthorityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        MicroblogView.getRewardAuthorityBody((MicroblogView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

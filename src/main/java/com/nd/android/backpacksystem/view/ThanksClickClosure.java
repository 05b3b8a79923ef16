package com.nd.android.backpacksystem.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of ItemLogListItemView.onThanksClick: the RBAC aspect runs it once the right is
 * granted. The state holds the view and the join point, in that order.
 */
public class ThanksClickClosure extends AroundClosure {
    public ThanksClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemLogListItemView.onThanksClickBody((ItemLogListItemView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

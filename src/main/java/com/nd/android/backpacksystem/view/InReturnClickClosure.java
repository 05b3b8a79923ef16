package com.nd.android.backpacksystem.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of ItemLogListItemView.onInReturnClick: the RBAC aspect runs it once the right is
 * granted. The state holds the view and the join point, in that order.
 */
public class InReturnClickClosure extends AroundClosure {
    public InReturnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemLogListItemView.onInReturnClickBody((ItemLogListItemView) state[0], (JoinPoint) state[1]);
        return null;
    }
}

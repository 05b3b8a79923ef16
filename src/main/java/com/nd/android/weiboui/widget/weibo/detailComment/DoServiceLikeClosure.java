package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The black-list around-advice closure of a comment's like: state holds the ItemPraiseView, the author's uid,
 * the context, the action and the join point; run starts the like request once the check let it go ahead.
 */
public class DoServiceLikeClosure extends AroundClosure {
    public DoServiceLikeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        ItemPraiseView.executeLikeTask((ItemPraiseView) state[0], (Long) state[1], (Context) state[2],
                (Integer) state[3], (JoinPoint) state[4]);
        return null;
    }
}

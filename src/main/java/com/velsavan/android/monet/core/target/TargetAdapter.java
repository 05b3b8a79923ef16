package com.velsavan.android.monet.core.target;

/**
 * 把图片加载的目标从一种类型适配成图片引擎所用的类型
 *
 * @param <S> 源类型
 * @param <R> 适配后的类型
 */
public interface TargetAdapter<S, R> {
    R adapt(S data);

    Class<S> getSourceClass();

    Class<R> getResultClass();
}

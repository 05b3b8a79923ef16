/*
 * One shared INSTANCE marks loads that need no view.
 */
package com.velsavan.android.monet.core.target;

/**
 * 不显示到任何视图的加载目标（只取结果，如下载或取位图）。
 */
public final class NonTarget {

    public static final NonTarget INSTANCE = new NonTarget();
}

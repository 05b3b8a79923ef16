/*
 * Pairs two values of independent types T and F in one mutable holder so they can travel as a
 * single object; either may be null and can be replaced through its setter.
 */
package com.nd.ele.android.exp.data.model.zip;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义二合一承载类
 * 封装两个类
 */
public class ZipContainer<T, F> {
    T t;

    F f;

    public ZipContainer(T t, F f) {
        this.t = t;
        this.f = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getT() {
        return t;
    }

    public F getF() {
        return f;
    }

    public void setT(T t) {
        this.t = t;
    }

    public void setF(F f) {
        this.f = f;
    }

}

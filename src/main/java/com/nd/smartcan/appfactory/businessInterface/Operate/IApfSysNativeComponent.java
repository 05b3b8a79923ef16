/*
 * Lets components watch Activity lifecycle steps through registered observers.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * 系统原生能力：Activity 生命周期观察
 */
public interface IApfSysNativeComponent {

    /**
     * @param replaceSameName true：先移除 getName() 相同的观察者
     */
    void registerLifeCycleObserver(IActivityLifeCycle observer, boolean replaceSameName);

    /**
     * Takes the observer object itself, unlike the name-based replacement done on registration.
     */
    void unRegisterLifeCycleObserver(IActivityLifeCycle observer);
}

package com.nd.ent.filter;

/**
 * 筛选具体Item点击观察者
 */
public interface IItemClickObserver {
    /**
     * 通知filter组件的UI
     * @param item 传入的item元素
     */
    public void notifyView(IFilterItem item);
}

package com.nd.ent.filter;

/**
 * 筛选元素 ． 可以用来指定显示的文本信息等
 */
public interface IFilterItem {

    /**
     * 设置该item 标记为选择
     * @param isChecked 是否被选择
     */
    void setChecked(boolean isChecked);

    /**
     * Item是否被选择
     * @return TRUE:已经被选择， FALSE: 没有被选择
     */
    boolean isChecked();

    /**
     * Item上显示的文本信息
     * @param text 文本信息
     */
    void setItemText(String text);

    /**
     *  Item 注册观察者
     */
    void registerObserver(IItemClickObserver observer);

    /**
     *  Item 移除观察者
     */
    void unregisterObserver(IItemClickObserver observer);

    /**
     *  Item 通知观察者
     */
    void notifyObserver(IFilterItem filterItem);

    /**
     *  获取Item上显示的文本信息
     *  @return 返回Item上显示的文本信息
     */
    String getItemText();

    /**
     * 重置Item
     */
    void reset();
}

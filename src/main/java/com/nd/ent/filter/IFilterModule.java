package com.nd.ent.filter;

import java.util.List;

/**
 * 筛选模块功能。代表一个筛选类型
 */
public interface IFilterModule{

    /**
     * 筛选的Item列表
     * @return 各种类型model的列表
     */
    List<? extends IFilterItem> getFilterItem();

    /**
     *  筛选组件的标题
     * @return 标题的文本信息
     */
    String getTitle();

    /**
     * 默认显示筛选的个数
     * @return 显示筛选最大的个数
     */
    int getMaxDefaultShowCount();

    /**
     * 是否多选筛选
     * @return true:多选   false:单选
     */
    boolean isMultiCheck();

    /**
     * 界面Item单击的接口，筛选逻辑在这个方法里面实现。可以设置该Item状态（点中或者取消）
     * @param position Item在筛选组件中的位置
     */
    void onItemClick(int position);


}

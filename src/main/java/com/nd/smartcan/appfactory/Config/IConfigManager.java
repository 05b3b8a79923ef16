package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.List;

/**
 * 配置信息管理器
 */
public interface IConfigManager {

    /**
     * 获取当前环境
     * @return
     */
    @Deprecated
    public ProtocolConstant.ENV_TYPE getEnvironment();

    /**
     * 获取本地此ID对应配置记录信息的版本号
     * @param id
     * @return
     */
    public String getEnvironment(String id);

    /**
     * 获取所有页面ID
     *
     * @return
     */
    public List<String> getAllPageIds();

    /**
     * 获取页面ID
     *
     * @param componentId
     * @param itemType
     * @return
     */
    public List<String> getPageIds(String componentId, String itemType);


    /**
     * 获取页面ID
     *
     * @param defaultPropType
     * @param propStr
     * @param environment
     * @return
     */
    public List<String> getPageIds(String defaultPropType, String propStr, boolean environment);


    /**
     * 获取页面的属性配置
     *
     * @param pageId
     * @return
     */
    public IConfigBean getPageAttributesBean(String pageId, String env);

    /**
     * 获取页面的属性配置
     * @param pageId
     * @param environment
     * @return
     */
    public IConfigBean getPageAttributesBean(String pageId, String env, boolean environment);


    /**
     * 获取页面配置
     *
     * @param componentName
     * @return
     */
    public IConfigBean getPageConfigBean(String componentName);

    /**
     * 根据ID获取Widget详细信息
     *
     * @param id
     * @return
     */
    public IConfigBean getWidgetById(String id);

    /**
     * 根据名字获取Widget详细信息
     *
     * @param name
     * @return
     */
    public IConfigBean getWidgetBean(String name);

    /**
     * 获取Widget类型所对应的事件属性
     *
     * @param widgetType
     * @return
     */
    public IConfigBean getWidgetEvents(String widgetType);

    /**
     * 获取组件配置
     *
     * @param id　组件ID
     * @return 组件数据信息
     */
    public IConfigBean getComponentConfigBean(String id);

    /**
     * 获取组件配置
     *
     * @param id          组件ID
     * @param environment　环境
     * @return 组件数据信息
     */
    public IConfigBean getComponentConfigBean(String id, boolean environment);

    /**
     * 获取数据源配置
     *
     * @param id
     * @return 数据源配置
     */
    public IConfigBean getDataSourceBean(String id);


    /**
     * 获取服务配置
     *
     * @param id
     * @return 服务
     */
    public IConfigBean getServiceBean(String id);

    /**
     * 获取服务配置
     *
     * @param id
     * @param environment 环境
     * @return 服务
     */
    public IConfigBean getServiceBean(String id, boolean environment);



    /**
     * 获取Host地址
     *
     * @param id        组件ID
     * @return
     */
    public String getHostById(String id);

    /**
     * 获取Host地址
     *
     * @param id          组件ID
     * @param environment
     * @return
     */
    public String getHostById(String id, boolean environment);

    /**
     * 根据host获取componentId
     * @param host
     * @return
     */
    public String getComIdByHost(String host);
}

/*
 * Builds and caches a single Retrofit EomsApi client whose endpoint and tenant header come from
 * app-factory configuration. initUrl reads the eoms_host property from the service config bean for
 * a component id and falls back to FORMAL_URL. initTenantId reads tenantId from the component
 * config bean. getApi builds the client on its first call and fixes the endpoint at that point, so
 * setComponentId and any initUrl call must come first to take effect. All state is static and
 * unsynchronized.
 */
package nd.sdp.elearning.studytasks.request.eoms;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import nd.sdp.elearning.studytasks.request.common.JsonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class EomsService {

    /**
     * Set once by getApi; later changes to mUrl do not reach a client that has already been built.
     */
    private static EomsApi sApi;
    /**
     * Stays null until initUrl runs, and getApi calls initUrl when this is empty.
     */
    private static String mUrl;
    private static String tenantId;
    private static final String FORMAL_URL = "https://config-api.example";

    //配置项的键名
    private static final String EOMS_HOST = "eoms_host";
    private static final String TENANT_ID = "tenantId";

    //初始化使用的时候给此字段赋值
    private static String componentId;
    private static final String COMPONENT_ID  = "com.nd.sdp.component.ele-compulsory-learning-business";

    private EomsService(){}

    /**
     * 设置单元id
     * @param componentID 单元id
     */
    public static void setComponentId(String componentID) {
        componentId = componentID;
    }

    /**
     * 读取本地配置文件 如果文件中有设置则使用，如果没有则采用默认
     */
    public static void initUrl() {
        // An unset or empty id falls back to the default component id, and that id is stored, so
        // later calls reuse it.
        if (TextUtils.isEmpty(componentId)){
            componentId = COMPONENT_ID;
        }
        initUrl(componentId);
    }

    /**
     * 读取本地配置文件 如果文件中有设置则使用，如果没有则采用默认
     */
    public static void initUrl(String id) {
        IConfigBean configBean = getServiceBean(id);
        if (configBean != null) {
            //读取服务配置中的属性 eoms_host，值为 ip 或 url
            mUrl = configBean.getProperty(EOMS_HOST, FORMAL_URL);
            Log.d("EmosService", "value:" + mUrl);
        }
        // This covers both a missing config bean and an empty eoms_host value, so the adapter
        // always gets a non-empty endpoint.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = FORMAL_URL;
        }
    }

    /**
     * 读取本地配置文件 获取tenantId
     */
    public static void initTenantId() {
        if (TextUtils.isEmpty(componentId)){
            componentId = COMPONENT_ID;
        }
        initTenantId(componentId);
    }

    /**
     * 读取本地配置文件 获取tenantId
     */
    public static void initTenantId(String id) {
        IConfigBean configBean = getComponentBean(id);
        if (configBean != null) {
            // A null bean leaves tenantId unchanged; a missing property sets it to "", so the
            // request interceptor tries again on the next request.
            tenantId = configBean.getProperty(TENANT_ID, "");
        }
    }

    public static EomsApi getApi() {
        if (sApi == null) {
            if (TextUtils.isEmpty(mUrl)) {
                initUrl();
            }
            // Requests go through UcClient, and JSON is converted with the shared ObjectMapper.
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(mUrl).setClient(new UcClient())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setRequestInterceptor(new RequestInterceptor() {
                                               @Override
                                               public void intercept(RequestFacade request) {
                                                   // The tenant id is resolved lazily, on every
                                                   // request, until configuration yields a non-empty
                                                   // value.
                                                   if (TextUtils.isEmpty(tenantId)) {
                                                       initTenantId();
                                                   }
                                                   // The header is added even when tenantId is still
                                                   // empty after the lookup.
                                                   request.addHeader("sdp-tenant-id", tenantId);
                                               }
                                           }
                    );
            RestAdapter restAdapter = builder.build();

            sApi = restAdapter.create(EomsApi.class);
        }
        return sApi;
    }

    /**
     * Service beans and component config beans are separate lookups; the URL comes from the first
     * and the tenant id from the second.
     */
    private static IConfigBean getServiceBean(String id) {
        IConfigManager configManager = AppFactory.instance()
                .getConfigManager();
        IConfigBean bean = configManager.getServiceBean(id);
        return bean;
    }

    private static IConfigBean getComponentBean(String id) {
        IConfigManager configManager = AppFactory.instance()
                .getConfigManager();
        return configManager.getComponentConfigBean(id);
    }
}

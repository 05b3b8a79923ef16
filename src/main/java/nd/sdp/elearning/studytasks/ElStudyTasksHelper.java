/*
 * Performs the study-tasks module's startup for ElStudyTasksComponent. onInit binds the
 * application context, builds the dependency graph, opens the database and picks the server
 * platform from the component's environment. It then initialises the shared e-learning config and
 * gives EomsService the component id for its id, URL and tenant setup. afterInit only passes the
 * component id on to AppFactoryConfWrapper. The overridden lifecycle hooks and componentDestory do
 * nothing.
 */
package nd.sdp.elearning.studytasks;

import android.content.Context;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.EleTaskComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import nd.sdp.elearning.studytasks.request.config.ElTaskCompoentUrlPlatform;
import nd.sdp.elearning.studytasks.request.depend.DaggerProElTaskComponentComponent;
import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentDataModule;
import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentManagerComponent;
import nd.sdp.elearning.studytasks.request.eoms.EomsService;
import nd.sdp.elearning.studytasks.utils.AppFactoryConfWrapper;

/**
 * Component{@link ElStudyTasksComponent}启动
 */
public class ElStudyTasksHelper extends HermesAppHelper {
    public static final String LOG = "ElStudyTasksHelper";

    /**
     * Single instance whose create call in onInit binds the application context.
     */
    private static final ElStudyTasksHelper INSTANCE = new ElStudyTasksHelper();

    @Override
    protected void afterCreate() {

    }


    @Override
    protected void onDestroy() {

    }

    public static void componentDestory() {

    }

    public static void onInit(ComponentBase component) {
        //注入Context
        INSTANCE.create(AppContextUtils.getContext());
        // The dependency graph, database and platform are set up before EomsService receives the
        // component id.
        onComponentInit(component);
        initDependComponnent(component);
        EomsService.setComponentId(component.getId());
        EomsService.initUrl(component.getId());
        EomsService.initTenantId(component.getId());
    }

    public static void afterInit(ComponentBase component) {
        AppFactoryConfWrapper.setComponentId(component.getId());
    }

    /**
     * 初始化依赖注入、数据库和服务环境
     *
     * @param component Component实例
     */
    private static void onComponentInit(ComponentBase component) {
        // The graph's data module gets the application context and a new UcClient, and the built
        // graph is stored in ElTaskComponentManagerComponent.Instance.
        ElTaskComponentManagerComponent.Instance.init(
                DaggerProElTaskComponentComponent.builder()
                        .elTaskComponentDataModule(new ElTaskComponentDataModule(
                                AppContextUtil.getContext(), new UcClient()))
                        .build());

        initDbFlow(AppContextUtil.getContext());
        initPlat(component.getEnvironment());
    }

    /**
     * 初始化依赖的其他Component
     *
     * @param component Component实例
     */
    private static void initDependComponnent(ComponentBase component) {
        ElearningConfigs.init(component.getEnvironment());
    }

    public static void initDbFlow(Context context) {
        // Registers this module's generated database holder with DBFlow's configuration.
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseHolder(EleTaskComponentGeneratedDatabaseHolder.class).build());
        new DbflowBrite();
    }

    private static void initPlat(ProtocolConstant.ENV_TYPE envType) {
        // Maps the environment to a server platform: DEV to DEV; TEST, INTEGRATION and
        // PRESSUER_TEST to TEST; PRE_FORMAL, AWS and PARTY_HOME to their own platforms,
        // PARTY_HOME's being DYEJIA; FORMAL, FORMAL_B, UNKNOWN and any other value to RELEASE.
        switch (envType) {
            case DEV:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.DEV);
                break;
            case TEST:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.TEST);
                break;
            case INTEGRATION:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.TEST);
                break;
            case PRESSUER_TEST:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.TEST);
                break;
            case FORMAL_B:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.RELEASE);
                break;
            case FORMAL:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.RELEASE);
                break;
            case UNKNOWN:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.AWS);
                break;
            case PARTY_HOME:
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.DYEJIA);
                break;
            default://保底
                ElTaskComponentDataModule.setPLATFORM(ElTaskCompoentUrlPlatform.RELEASE);
                break;
        }
    }
}

// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.depend.DaggerProEleSearchComponent;
import com.nd.hy.ele.android.search.request.depend.EleSearchDataModule;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The search module's state: its init (component id for the host settings, the platform of the
 * environment, the network component with the UC client) and the channel name and search types of
 * the search opened last.
 */
public class EleSearchAppHelper extends HermesAppHelper {

    private static EleSearchAppHelper instance;

    private boolean isInit = false;

    /** Names the host setting of the search server (echannel: the channel gateway). */
    private String evChannelName = "echannel";

    /** The resource types a single channel search looks in, comma separated. */
    private String searchType;

    public static EleSearchAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleSearchAppHelper.class) {
                if (instance == null) {
                    instance = new EleSearchAppHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, ProtocolConstant.ENV_TYPE env, String componentId) {
        if (!isInit) {
            AppFactoryConfWrapper.setComponentId(componentId);
            AppFactoryConfWrapper.get();
            EleSearchDataModule.setPLATFORM(getPlatform(env));
            EleSearchManagerComponent.Instance.init(DaggerProEleSearchComponent.builder()
                    .eleSearchDataModule(new EleSearchDataModule(context, new UcClient()))
                    .build());
            isInit = true;
        }
    }

    public EleSearchUrlPlatform getPlatform(ProtocolConstant.ENV_TYPE env) {
        if (env == null) {
            return EleSearchUrlPlatform.RELEASE;
        }
        switch (env) {
            case TEST:
            case PRESSUER_TEST:
            case INTEGRATION:
                return EleSearchUrlPlatform.TEST;
            case PRE_FORMAL:
                return EleSearchUrlPlatform.PRE_FORMAL;
            case AWS:
                return EleSearchUrlPlatform.AWS;
            case PARTY_HOME:
                return EleSearchUrlPlatform.DYEJIA;
            case DEV:
                return EleSearchUrlPlatform.DEV;
            default:
                return EleSearchUrlPlatform.RELEASE;
        }
    }

    public String getEvChannelName() {
        return evChannelName;
    }

    public void setEvChannelName(String evChannelName) {
        this.evChannelName = evChannelName;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}

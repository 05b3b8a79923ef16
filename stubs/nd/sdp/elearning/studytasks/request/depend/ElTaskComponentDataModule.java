// Stand-in for the Dagger module of the study task module (absent from the sources): builds the task server's
// Retrofit API on the component's service setting elemytask_host, else the url of the platform chosen at start
// from the environment (ElStudyTasksHelper.initPlat), sent through the UC client.
package nd.sdp.elearning.studytasks.request.depend;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.common.JsonConverter;
import nd.sdp.elearning.studytasks.request.common.RetrofitErrorHandler;
import nd.sdp.elearning.studytasks.request.config.ElTaskCompoentUrlPlatform;
import nd.sdp.elearning.studytasks.utils.AppFactoryConfWrapper;

import retrofit.RestAdapter;

@Module
public class ElTaskComponentDataModule {

    private static ElTaskCompoentUrlPlatform sPlatform = ElTaskCompoentUrlPlatform.RELEASE;

    private final Context mContext;
    private final UcClient mClient;

    public ElTaskComponentDataModule(Context context, UcClient client) {
        mContext = context;
        mClient = client;
    }

    public static void setPLATFORM(ElTaskCompoentUrlPlatform platform) {
        sPlatform = platform;
    }

    public static ElTaskCompoentUrlPlatform getPLATFORM() {
        return sPlatform;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi() {
        String endpoint = AppFactoryConfWrapper.readServiceConfigString(AppFactoryConfWrapper.KEY_TASK_HOST,
                sPlatform.getTaskUrl());
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(mClient)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(ClientApi.class);
    }
}

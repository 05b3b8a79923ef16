// Stand-in for the base of the study task module's stores (absent from the sources): the task server's API of
// the component's dependency graph.
package nd.sdp.elearning.studytasks.store.base;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;

public abstract class BaseClientStore {

    protected ClientApi getGatewayClientApi() {
        return new ElTaskComponentServiceManager().getClientApi();
    }
}

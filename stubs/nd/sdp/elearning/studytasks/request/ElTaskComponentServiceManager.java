// Stand-in for the study task module's service manager (absent from the sources): hands out the task server's
// API of the component's dependency graph (ElTaskComponentManagerComponent).
package nd.sdp.elearning.studytasks.request;

import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentManagerComponent;

public class ElTaskComponentServiceManager {

    public ClientApi getClientApi() {
        return ElTaskComponentManagerComponent.Instance.get().getClientApi();
    }
}

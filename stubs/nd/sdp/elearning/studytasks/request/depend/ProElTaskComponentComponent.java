// Stand-in for the Dagger component of the study task module (absent from the sources): the task server's API
// made by ElTaskComponentDataModule.
package nd.sdp.elearning.studytasks.request.depend;

import javax.inject.Singleton;

import dagger.Component;
import nd.sdp.elearning.studytasks.request.ClientApi;

@Singleton
@Component(modules = ElTaskComponentDataModule.class)
public interface ProElTaskComponentComponent {

    ClientApi getClientApi();
}

// Stand-in for the service list that the maker's annotation processor generates for okhttp3.Interceptor (placed in
// the interface's package, where AnnotationServiceLoader looks): names the app's @Service(Interceptor.class) classes.
package okhttp3;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.networkmonitor.okhttp.ApmOkHttp3Interceptor;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_Interceptor implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{ApmOkHttp3Interceptor.class});
    }
}

package nd.sdp.elearning.studytasks.request.eoms;

import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * The task operations server (service setting eoms_host): syncing a signed-in user so that the tasks assigned
 * to them are made.
 */
public interface EomsApi {

    @POST("/v1/users/{user_id}/actions/sync")
    Observable<Void> syncUser(@Path("user_id") String userId);
}

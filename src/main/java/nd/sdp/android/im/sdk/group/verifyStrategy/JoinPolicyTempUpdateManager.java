package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import rx.Observable;
import rx.functions.Actions;

/**
 * JoinPolicyTempUpdateManager of the IM SDK, with the members that its callers use: the group server's join-policy
 * templates (a new group takes one), loaded at sign-in and kept for the session.
 */
public class JoinPolicyTempUpdateManager {
    public static final JoinPolicyTempUpdateManager INSTANCE = new JoinPolicyTempUpdateManager();
    private volatile List<GroupJoinPolicy> mTemplates;

    public void clear() {
        mTemplates = null;
    }

    /** The templates kept, or the group server's when none are kept or forceUpdate. */
    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(Context p0, final boolean p1) {
        return Observable.fromCallable(new Callable<List<GroupJoinPolicy>>() {
            @Override
            public List<GroupJoinPolicy> call() throws Exception {
                List<GroupJoinPolicy> templates = mTemplates;
                if (templates == null || p1) {
                    templates = new ArrayList<>();
                    JoinPolicyTempList list = GroupJoinDaoManager.getJoinPolicyTemplist(0, 100);
                    for (ModelGroupJoinPolicy item : list.getItems()) {
                        templates.add(new GroupJoinPolicy().setfromJoinPolicy(item));
                    }
                    mTemplates = templates;
                }
                return templates;
            }
        });
    }

    public void updateJoinPolicy(Context p0) {
        getAllTemplateObservable(p0, true).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(Actions.empty(), Actions.empty());
    }
}

package nd.sdp.elearning.studytasks.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo_Table;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;
import nd.sdp.elearning.studytasks.utils.SqlFromUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's tasks of a status (0 underway, 1 completed) a page at a time; the first page of each status is kept
 * for the user, so the list shows it at once on the next visit.
 */
public class PagerResultUserTaskVoStore extends BaseClientStore {

    public static PagerResultUserTaskVoStore get() {
        return new PagerResultUserTaskVoStore();
    }

    public Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(final int status, final int offset, int limit) {
        return getGatewayClientApi().getPagerResultUserTaskVo(status, offset, limit)
                .doOnNext(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        // Only the first page replaces the kept list; later pages are appended in memory only.
                        if (pagerResultUserTaskVo != null && offset == 0) {
                            pagerResultUserTaskVo.setUserId(Long.parseLong(UCManagerUtil.getUserId()));
                            pagerResultUserTaskVo.setTaskStatus(status);
                            DbflowBrite.save(pagerResultUserTaskVo);
                        }
                    }
                });
    }

    private BaseModelQueriable<PagerResultUserTaskVo> createQuery(int status) {
        return SqlFromUtil.from(PagerResultUserTaskVo.class).where(
                PagerResultUserTaskVo_Table.user_id.eq(Long.parseLong(UCManagerUtil.getUserId())),
                PagerResultUserTaskVo_Table.task_status.eq(status));
    }

    /**
     * The kept first page of the status, again each time it is replaced.
     */
    public Observable<PagerResultUserTaskVo> bindList(int status) {
        return DbflowBrite.Query.from("eleTaskDatabase", "pager_result_user_task_vo", PagerResultUserTaskVo.class)
                .sql(createQuery(status).getQuery()).querySingle();
    }
}

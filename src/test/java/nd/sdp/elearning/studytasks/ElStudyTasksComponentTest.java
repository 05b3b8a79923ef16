package nd.sdp.elearning.studytasks;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.stub.StubServer;
import com.nd.stub.StudyTasksStub;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.store.GetUserSubTaskVoStore;
import nd.sdp.elearning.studytasks.view.tasknew.NewTaskDetailActivity;
import nd.sdp.elearning.studytasks.view.tasknew.SubTaskListFragment;
import nd.sdp.elearning.studytasks.view.tasknew.TaskMainActivity;
import nd.sdp.elearning.studytasks.view.test.ElTaskComponentTestActivity;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The study task component as the start creates it (ele-compulsory-learning-business): its task list page shows the
 * signed-in user's underway tasks from the stand-in task server; a task's page shows it and marks it read;
 * the test page opens the task typed in;
 * the study player's leave event reaches the event bus through the component.
 */
@RunWith(RobolectricTestRunner.class)
public class ElStudyTasksComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-compulsory-learning-business";
    private Activity mLauncher;
    /**
     * The mark-read test polls this object for is_read turning 1, so it relies on the stub
     * changing the very object it was given.
     */
    private JSONObject mUnreadTask;
    /**
     * Seeded tasks and sub-tasks are keyed by this user id.
     */
    private long mUserId;
    /**
     * The controller of the last page built by open. It stays null when a test opens none, and
     * teardown then skips it.
     */
    private ActivityController<?> mPage;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StudyTasksStub.clear();
        UcStub.Account account = UcStub.addAccount("task_user", "secret", "Task User");
        mUserId = account.userId;
        // t1 has status 1, is unread and has three sub-tasks. It is the one task the list test
        // expects to see.
        mUnreadTask = new JSONObject().put("task_id", "t1").put("task_name", "Safety basics").put("status", 1)
                .put("is_read", 0).put("sub_task_count", 3).put("end_time", "2026-12-31T18:00:00");
        StudyTasksStub.putTask(account.userId, mUnreadTask);
        // t2 has status 3 and is already read. The list test expects a single item, so t2 must not
        // appear among the underway tasks.
        StudyTasksStub.putTask(account.userId, new JSONObject().put("task_id", "t2").put("task_name", "Done already")
                .put("status", 3).put("is_read", 1).put("sub_task_count", 1));
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "task_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mLauncher = login;
    }

    @After
    public void tearDown() {
        // The page is destroyed before the stubs are cleared and the factory is destroyed.
        if (mPage != null) {
            // its lists may still be loading: destroyed, their answers no longer reach its views (in the next test)
            mPage.pause().stop().destroy();
        }
        StudyTasksStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Opens the page the routing started, as UcTestSupport.open does; the page is destroyed at the end. */
    private <T extends Activity> T open(Class<T> cls) {
        // nextStarted takes the intent that the routing just started, and setup() runs create,
        // start and resume on it.
        ActivityController<T> page = Robolectric.buildActivity(cls, UcTestSupport.nextStarted(cls)).setup();
        // Kept so tearDown can pause, stop and destroy the page.
        mPage = page;
        return page.get();
    }

    @Test
    public void taskListShowsTheUsersUnderwayTasks() throws Exception {
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof ElStudyTasksComponent);

        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/tasklist");
        final TaskMainActivity page = open(TaskMainActivity.class);
        UcTestSupport.await("the underway tasks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_task_list);
                return list != null && list.getAdapter() != null
                        && ((RecyclerViewHeaderFooterAdapter) list.getAdapter()).getIntermediaryItemCount() == 1;
            }
        });
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_task_list);
        list.measure(0, 0);
        // Without a window the list has no child rows, so a layout is forced before reading
        // getChildAt(0).
        list.layout(0, 0, 1080, 1920);
        assertEquals("Safety basics", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_name)).getText().toString());
        // The status text of the underway task must equal the el_task_wait_completed string.
        assertEquals(page.getString(R.string.el_task_wait_completed),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_status)).getText().toString());
    }

    @Test
    public void taskPageShowsTheTaskAndMarksItRead() throws Exception {
        // The task id travels as the taskId query parameter of the route.
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/taskdetail?taskId=t1");
        final NewTaskDetailActivity page = open(NewTaskDetailActivity.class);
        UcTestSupport.await("the task's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) page.findViewById(R.id.tv_task_name);
                return name != null && "Safety basics".equals(name.getText().toString());
            }
        });
        // Marking read happens after the page loads. The check reads the seeded object, not the
        // screen.
        UcTestSupport.await("the task marked read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mUnreadTask.optInt("is_read") == 1;
            }
        });
    }

    @Test
    public void taskDetailPageResolvesToTheTaskScreenWithTheTaskId() throws Exception {
        // getPage resolves the URL to a page wrapper without starting any activity.
        PageWrapper wrapper = AppFactory.instance().getPage(mLauncher,
                new PageUri("cmp://" + COMPONENT_ID + "/taskdetail?taskId=t1"));
        assertEquals(NewTaskDetailActivity.class.getName(), wrapper.getClassName());
        // The URL's taskId parameter arrives as the task_id intent extra.
        assertEquals("t1", wrapper.getIntent(mLauncher).getStringExtra("task_id"));
    }

    /**
     * The task page's sub-task list: the sub-tasks the server lists (without their task's id) show, and are kept in the
     * cache under the task, which the list also reads and which answers it when it answers last.
     */
    @Test
    public void subTaskListShowsTheTasksSubTasksAndKeepsThemForTheTask() throws Exception {
        // Seeded under the user and t1 before the page opens, so the first load already returns
        // this sub-task.
        StudyTasksStub.putSubTask(mUserId, "t1", new JSONObject().put("sub_task_id", "s1").put("name", "Fire drill")
                .put("type", "custom"));
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/taskdetail?taskId=t1");
        final NewTaskDetailActivity page = open(NewTaskDetailActivity.class);
        UcTestSupport.await("the underway sub-task", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sub-task list is a child fragment of a fragment on the page, so both levels
                // are searched. A match counts only once it has a view.
                for (Fragment detail : page.getSupportFragmentManager().getFragments()) {
                    for (Fragment fragment : detail.getChildFragmentManager().getFragments()) {
                        if (fragment instanceof SubTaskListFragment && fragment.getView() != null) {
                            RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_task_list);
                            // Returns at the first matching fragment, and is true only once that
                            // list holds exactly one item.
                            return ((RecyclerViewHeaderFooterAdapter) list.getAdapter()).getIntermediaryItemCount() == 1;
                        }
                    }
                }
                return false;
            }
        });
        // Querying the cache by t1 finds the row only if it was stored under t1, even though the
        // server's sub-task had no task id.
        List<UserSubTaskVo> cached = GetUserSubTaskVoStore.get().bind("t1").toBlocking().first();
        assertEquals(1, cached.size());
        assertEquals("Fire drill", cached.get(0).getName());
    }

    @Test
    public void testPageOpensTheTypedTask() throws Exception {
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/test");
        // open keeps this page's controller, so teardown destroys the test page as well.
        ElTaskComponentTestActivity page = open(ElTaskComponentTestActivity.class);
        ((EditText) page.findViewById(R.id.et_task_id)).setText("t1");
        // The click starts the task page with the typed id. nextStarted reads that intent without
        // building the page.
        page.findViewById(R.id.btn_task_detail).performClick();
        assertEquals("t1", UcTestSupport.nextStarted(NewTaskDetailActivity.class).getStringExtra("task_id"));
    }

    @Test
    public void leaveActivityEventReachesTheEventBus() throws Exception {
        // A one-slot array lets the anonymous receiver hand back the data it received.
        final Object[] received = new Object[1];
        EventReceiver<Object> receiver = new EventReceiver<Object>() {
            @Override
            public void onEvent(String eventName, Object data) {
                received[0] = data;
            }
        };
        // The receiver is registered before the event is triggered, so an early delivery is not
        // missed.
        EventBus.registerReceiver(receiver, "eltk_leave_activity");
        MapScriptable param = new MapScriptable();
        param.put("begin_time", "1700000000000");
        param.put("resType", "2");
        param.put("is_collocate", true);
        // Delivery to the bus may come after this call returns, so it is awaited below.
        AppFactory.instance().triggerEvent(mLauncher, "eltk_leave_activity", param);
        UcTestSupport.await("the event on the bus", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received[0] != null;
            }
        });
        // Unregistered so that later tests do not feed this receiver.
        EventBus.unregisterReceiver(receiver);
        // The boolean true arrives on the bus as the string 1, while resType passes through
        // unchanged as 2.
        assertEquals("1", ((Map<?, ?>) received[0]).get("is_collocate"));
        assertEquals("2", ((Map<?, ?>) received[0]).get("resType"));
    }
}

/*
 * Robolectric tests that drive the barrier component through its pages and events against the stub
 * server, each test starting signed in. setUp starts the stub server, creates an account and signs
 * it in on the login page, then waits until that page finishes. tearDown empties the stubs and
 * shuts the app factory down. Pages are reached by cmp addresses, either through the app factory
 * or through the test support's goPage. Because loading and network work run asynchronously, every
 * outcome is waited for with await, against views or against the exam stub's records, before it is
 * asserted.
 */
package com.nd.ele.android.barrier.main.vp.map;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.ele.android.barrier.main.launch.EleBarrierComponent;
import com.nd.ele.android.barrier.main.vp.list.BarrierListFragment;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultActivity;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultConfig;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.ExamStub;
import com.nd.stub.HyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarrierComponentTest {

    /**
     * Component id used both to look the component up in the app factory and as the host of every
     * cmp address below.
     */
    private static final String BARRIER = "com.nd.sdp.component.elearning-barrier";

    /**
     * The finished login activity, kept as the context for goPage and triggerEventSync calls.
     */
    private UcLoginActivity mLauncher;
    /**
     * The signed-in stub account; answer sessions created by the component must carry its userId.
     */
    private UcStub.Account mAccount;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Emptied before the test as well as after it, so no exam, question or session left over
        // from an earlier test can satisfy an await.
        ExamStub.clear();
        mAccount = UcStub.addAccount("barrier_user", "secret", "Barrier User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "barrier_user", "secret");
        // Sign-in completes asynchronously; the login page finishing is the sign that it is done,
        // and only then can the component calls run as this user.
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
        ExamStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void mapPageShowsTheBarrierAndAStartedLevelOpensAnAnswerSession() throws Exception {
        // Guards the rest of the test: if the id mapped to another component, the cmp addresses
        // below would not reach the barrier code.
        assertTrue(AppFactory.instance().getComponent(BARRIER) instanceof EleBarrierComponent);
        BarrierMapActivity map = UcTestSupport.goPage("cmp://" + BARRIER + "/barrier_map?barrier_map_id=map-1",
                BarrierMapActivity.class);
        // The map activity hosts its page in fl_container, so the fragment found there must be the
        // map fragment.
        Fragment fragment = map.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(fragment instanceof BarrierMapFragment);

        // The question and exam only need to exist in the stub by the time the bridge starts the
        // answer, which is why they are added after the map opens.
        ExamStub.putChoiceQuestion("q-1", "2 + 2 = ?", "B", "3", "4");
        ExamStub.putExam("exam-1", "Level one", "q-1");
        // the H5 map hands a level's start over through its bridge
        new BarrierMapBridge(map, R.id.fl_container).startAnswer(null,
                new JSONObject().put("levelId", "level-1").put("examId", "exam-1"));
        // Starting the answer creates a session on the stub asynchronously, so the test waits
        // until exam-1 has at least one session before reading it.
        UcTestSupport.await("the answer session", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ExamStub.sessionsOfExam("exam-1").isEmpty();
            }
        });
        // The session's user_id must equal the signed-in account's id, which shows the answer was
        // started for the current user.
        assertEquals(mAccount.userId, ExamStub.sessionsOfExam("exam-1").get(0).getLong("user_id"));
    }

    @Test
    public void mapPageWithoutALevelGameGatewayShowsTheLoadFailure() throws Exception {
        // a project to build the map's address on, and no level game gateway among the component's properties
        HyStub.putProject("12", "key-12", "twelve.example", "3");
        // The original app key is saved so the finally block can put it back.
        String key = NewElearningConfigs.getsOriginAppkey();
        NewElearningConfigs.setProjectKey("key-12");
        ComponentBase component = AppFactory.instance().getComponent(BARRIER);
        String gateway = component.getProperty(BarrierDataConfig.PROPERTY_LEVEL_GAME_GATEWAY);
        // The gateway is set to the empty string, and init is called again so BarrierDataConfig
        // reads the changed property.
        component.setProperty(BarrierDataConfig.PROPERTY_LEVEL_GAME_GATEWAY, "");
        BarrierDataConfig.getInstance().init(component);
        // The finally block restores the gateway, re-runs init, restores the project key and
        // clears HyStub even when an assertion fails, so later tests see the original
        // configuration.
        try {
            final BarrierMapActivity map = UcTestSupport.goPage(
                    "cmp://" + BARRIER + "/barrier_map?barrier_map_id=map-1", BarrierMapActivity.class);
            UcTestSupport.await("the load failure", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The load-failure state is a sibling of fl_container_view, so the search runs
                    // over the parent's children for a shown TextView whose text is the load-fail
                    // string.
                    ViewGroup states = (ViewGroup) map.findViewById(R.id.fl_container_view).getParent();
                    for (int i = 0; i < states.getChildCount(); i++) {
                        View state = states.getChildAt(i);
                        if (state.isShown() && state instanceof TextView && map.getString(R.string.ele_state_load_fail)
                                .equals(((TextView) state).getText().toString())) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Even with the failure shown, the web content holder must contain exactly one child
            // view.
            assertEquals(1, ((ViewGroup) map.findViewById(R.id.wv_content)).getChildCount());
        } finally {
            component.setProperty(BarrierDataConfig.PROPERTY_LEVEL_GAME_GATEWAY, gateway);
            BarrierDataConfig.getInstance().init(component);
            NewElearningConfigs.setProjectKey(key);
            HyStub.clear();
        }
    }

    @Test
    public void listClassEventHandsOutTheListOfATrainsBarriers() throws Exception {
        ExamStub.putTrainBarrier("train-1", "map-7", "Safety levels", 5, 2);
        // The event returns the classes the component offers; the first result must name
        // BarrierListFragment.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, "ele_bar_request_class", null);
        assertNotNull(results);
        assertEquals(BarrierListFragment.class, results[0].get("CLASS_NAME"));

        // A bare FragmentActivity with a container of id fl_container hosts the list, and
        // commitNow adds the fragment at once so its views can be looked up right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.fl_container);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, BarrierListFragment.newTrainBarrierListInstance("train-1")).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.lv_barrier);
        // The train's barriers load asynchronously; one stubbed train barrier gives an adapter
        // count of 1.
        UcTestSupport.await("the train's barriers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // A ListView builds its row views only when it is measured and laid out, so without these
        // two calls getChildAt(0) would have no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Safety levels", ((TextView) list.getChildAt(0).findViewById(R.id.tv_barrier_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idling the main looper runs the work the click queued, so the map activity's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The map id map-7 comes from the train barrier stubbed above, so the row click carried
        // the barrier's own map id.
        assertEquals("map-7", UcTestSupport.nextStarted(BarrierMapActivity.class).getStringExtra("barrier_map_id"));
    }

    @Test
    public void resultPageOpensEvenWhenTheLatestAnswerTimeIsNoNumber() {
        // user_latest_answer_time is "soon", which is not a number; the result page must still
        // open, carrying the barrier and session ids, and leave the latest answer time null.
        AppFactory.instance().goPage(mLauncher,
                "cmp://" + BARRIER + "/barrier_result?barrier_id=level-1&session_id=s-1&user_latest_answer_time=soon");
        BarrierResultConfig config = (BarrierResultConfig) UcTestSupport.nextStarted(BarrierResultActivity.class)
                .getSerializableExtra("result_config");
        assertEquals("level-1", config.getBarrierId());
        assertEquals("s-1", config.getSessionId());
        assertNull(config.getUserLatestAnswerTime());
    }
}

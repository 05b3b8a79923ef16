/*
 * Checks that the study task component's sub-task store writes rows to its database and reads them
 * back, once the app's start has run the component's lazy init. Setup starts the HTTP stub and
 * launches the package's launcher activity. It then drains the main looper and blocks until the
 * component's ready observable has reported true, so every store call below runs only after init.
 * The test saves two rows, reads them with a blocking query, then keeps a live subscription open
 * while saving a one-row list, and expects a second, replaced answer. Teardown destroys the app
 * factory after each test.
 */
package com.raizlabs.android.dbflow;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.sdp.elearning.studytasks.ElStudyTasksComponent;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.store.GetUserSubTaskVoStore;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DBFlow database of the study task component as the start sets it up (its init hands the module's database
 * holder to FlowManager): the sub-task store's rows saved, read back through its table query, and replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class DbflowStoreTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the launcher activity through create, start and resume, which starts the
        // app as a real launch would.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // Runs the messages the launch posted to the main looper, so work queued there during the
        // start has happened before the wait below.
        shadowOf(Looper.getMainLooper()).idle();
        // An AtomicBoolean is used because the ready callback and the polling in await may run on
        // different threads.
        final AtomicBoolean ready = new AtomicBoolean();
        LazyInitManager.getReadyObservable(ElStudyTasksComponent.LAZY_KEY).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean done) {
                // Keeps only the latest emission, so a later false would make the wait keep
                // polling.
                ready.set(done);
            }
        });
        // Polls until the flag is true. Without this wait, the store calls could run before init
        // has set up the database.
        UcTestSupport.await("the study task component's init", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ready.get();
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Every row gets task id task-1 and lock true, so calls differ only in sub-task id and name.
     * task-1 is also the key that saveToDisk and bind use below.
     */
    private static UserSubTaskVo subTask(String id, String name) {
        UserSubTaskVo subTask = new UserSubTaskVo();
        subTask.setTaskId("task-1");
        subTask.setSubTaskId(id);
        subTask.setName(name);
        subTask.setLock(true);
        return subTask;
    }

    @Test
    public void subTasksSavedByTheStoreAreReadBackAndReplaced() {
        GetUserSubTaskVoStore store = GetUserSubTaskVoStore.get();
        store.saveToDisk(Arrays.asList(subTask("s1", "Read the chapter"), subTask("s2", "Pass the exam")), "task-1");

        // toBlocking().first() takes the first list the bound query emits, which is the rows as
        // stored right now.
        List<UserSubTaskVo> saved = store.bind("task-1").toBlocking().first();
        assertEquals(2, saved.size());
        // The row order is not asserted, so the s1 row is picked by its id. If neither row is s1,
        // the second row is taken and the name check fails.
        UserSubTaskVo first = "s1".equals(saved.get(0).getSubTaskId()) ? saved.get(0) : saved.get(1);
        assertEquals("Read the chapter", first.getName());
        assertTrue(first.isLock());

        // a new list of the task replaces the old rows, and the bound query answers again; another task has none
        final List<List<UserSubTaskVo>> answers = new ArrayList<>();
        // This subscription stays open: its first answer is the current two rows, and later saves
        // under task-1 make it answer again.
        store.bind("task-1").subscribe(new Action1<List<UserSubTaskVo>>() {
            @Override
            public void call(List<UserSubTaskVo> subTasks) {
                answers.add(subTasks);
            }
        });
        store.saveToDisk(Collections.singletonList(subTask("s2", "Pass the exam again")), "task-1");
        // The count is checked right after saveToDisk with no wait, so the re-query must be
        // delivered before that call returns.
        assertEquals(2, answers.size());
        // Index 0 holds the two rows from before the save; index 1 holds the answer after it,
        // where only s2 with its new name remains.
        List<UserSubTaskVo> replaced = answers.get(1);
        assertEquals(1, replaced.size());
        assertEquals("Pass the exam again", replaced.get(0).getName());
        // task-2 was never saved, so its first answer is an empty list and not null.
        assertTrue(store.bind("task-2").toBlocking().first().isEmpty());
    }
}

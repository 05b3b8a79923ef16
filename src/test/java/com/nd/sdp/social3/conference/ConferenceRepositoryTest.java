/*
 * End-to-end tests of the activity SDK's repositories against local server stubs. setUp starts the
 * stub server, adds the account alice, signs in through the login page and waits for that page to
 * finish. It then registers the activity, apply and sign host URLs, each pointing at a
 * ConferenceStub host, under the activity component's id. publish() saves an activity that began a
 * minute ago, runs for an hour, has a one-field sign-up form and has sign-in enabled. The tests
 * build on it to drive sign-ups, approval, notices, sign-in, albums, statistics and the edit
 * page's view model, and tearDown clears both stubs and destroys the app factory.
 */
package com.nd.sdp.social3.conference;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;

import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.atlas.IAtlasBiz;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.sdp.social3.conference.repository.statistics.IStatistics;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.ConferenceStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity SDK's repository against its servers: an organiser publishes an activity whose sign-ups need
 * approval, signs up through its form, approves the sign-up (the applicant gets a notice), finds the member and
 * signs in; the edit page has the published activity by the time its load is reported. The SDK reads its hosts
 * from the service settings of its component, which the program gets as a module's service.json (added here
 * through ConfigHelper, as the light-app update does).
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceRepositoryTest {

    /**
     * The signed-in account; its userId is compared with the uploader ids and member ids the
     * server returns.
     */
    private UcStub.Account mAlice;

    @Before
    public void setUp() throws Exception {
        // Started before any account is added or any request is made, because the sign-in and
        // every repository call below go to it.
        StubServer.start();
        // The tests run as this account, which organises its own activities and also signs up to
        // them.
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Blocks until the login page finishes, which the tests take as the sign-in having
        // completed.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Map<String, Object> hosts = new HashMap<>();
        hosts.put("activitypro_host_url", "https://" + ConferenceStub.ACTIVITY_HOST + "/v0.1");
        hosts.put("apply_url", "https://" + ConferenceStub.APPLY_HOST + "/v0.1");
        hosts.put("sign_url", "https://" + ConferenceStub.SIGN_HOST + "/v0.1");
        Map<String, Map<String, Object>> services = new HashMap<>();
        // Keyed by the activity component's id, so these settings belong to that component and not
        // to the program as a whole.
        services.put(ComponentConfigUtils.ACT_COMPONENT_ID, hosts);
        // Added after the sign-in and before the first repository call in any test.
        ConfigHelper.addServiceMap(ConferenceRepositoryTest.class, services);
    }

    @After
    public void tearDown() {
        ConferenceStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Returns the activity as the server saved it; tests use its id for activity calls and its
     * apply id for sign-up calls.
     */
    private static ActivityEntity publish(String name, boolean approve, Integer applyLimit) throws DaoException {
        ActivityEntity entity = new ActivityEntity();
        entity.setName(name);
        // Begins 60 s ago and ends 3600 s from now, so the activity is under way for sign-in and
        // falls inside a statistics window covering the past hour.
        entity.setBeginTime(System.currentTimeMillis() - 60000L);
        entity.setEndTime(System.currentTimeMillis() + 3600000L);
        Apply apply = new Apply();
        apply.setApprove(approve);
        // The limit is passed as given: null in most tests, 5 and 0 in the refusal test.
        apply.setApplyLimit(applyLimit);
        entity.setApply(apply);
        ApplyField nameField = new ApplyField();
        // The one form field is titled "Your name", and addApply's form map uses that title as its
        // key.
        nameField.setFieldType("NAME");
        nameField.setTitle("Your name");
        ApplyTemplate template = new ApplyTemplate();
        template.setFields(Collections.singletonList(nameField));
        entity.setApplyTemplate(template);
        ActSign sign = new ActSign();
        // Sign-in must be on, because the sign-in step reads the clock id from the detail's
        // ActSign.
        sign.setEnableSignIn(true);
        entity.setActSign(sign);
        return RepositoryManager.getRepository().getActivityBizRepository().saveActivity("", entity);
    }

    @Test
    public void signUpApprovedThenSignIn() throws Exception {
        RepositoryManager repositories = RepositoryManager.getRepository();
        ActivityEntity published = publish("Quarterly review", true, null);
        // Only this activity has been published in this test, so it must be the first of the first
        // page of ten.
        List<ActivityEntity> mine = repositories.getActivityBizRepository()
                .queryMyPublishActList("", 0, 10, -2, Integer.MIN_VALUE, "", "");
        assertEquals(published.getId(), mine.get(0).getId());

        Map<String, String> form = new HashMap<>();
        form.put("Your name", "Alice Liddell");
        // With approve set to true, the new record waits with the status NOT_APPROVE.
        ApplyRecord record = repositories.getApplyBizRepository().addApply("", published.getApplyId(), form);
        assertEquals(CofConst.ApplyStatus.NOT_APPROVE, record.getStatus());

        // Lists the sign-ups waiting for approval; the applicant's name is the value sent for
        // "Your name".
        List<ApplyInfo> waiting = repositories.getApplyBizRepository()
                .queryApplyInfoList("", published.getApplyId(), CofConst.ApplyStatus.NOT_APPROVE, 0, 10);
        assertEquals("Alice Liddell", waiting.get(0).getName());
        // Approves by a list of sign-up ids with the APPROVED status; the last two arguments are
        // passed as null.
        repositories.getApplyBizRepository().approveApplyInfoList("", published.getApplyId(),
                Arrays.asList(waiting.get(0).getId()), CofConst.ApplyStatus.APPROVED, null, null);
        // Approval leaves exactly one notice for the applicant, here alice herself; its type is
        // ACT_APPLY_APPROVE and its value is the approved status written as a string.
        assertEquals(1, repositories.getActRemindBizRepository().getMsgCount("").getNotifyNum());
        ActMessageNotify notice = repositories.getActRemindBizRepository().queryMessageNotifyList("", 0, 10, false).get(0);
        assertEquals(CofConst.MessageNotifyType.ACT_APPLY_APPROVE, notice.getNotifyType());
        assertEquals(String.valueOf(CofConst.ApplyStatus.APPROVED), notice.getValue());
        // The activity detail now reports the caller's own sign-up as approved.
        ActivityEntity detail = repositories.getActivityBizRepository().getActivityDetail("", published.getId(), true);
        assertEquals(CofConst.ApplyStatus.APPROVED, detail.getApplyStatus());

        // Signs in at coordinates 0,0 with the address "Hall 2", against the clock of the activity
        // just approved.
        long clockId = detail.getActSign().getClockId();
        UserSignDetail signed = repositories.getSignBizRepository().signIn("", 0, 0, "Hall 2", clockId);
        assertEquals("Hall 2", signed.getInAddress());
        // Asks for the activity's members with the filter "2"; the first member must be alice,
        // with the sign-in time that signIn returned.
        List<ActivityMember> members = repositories.getActMemberBizRepository()
                .getActSignUpMember("", 0, 10, published.getId(), "2");
        assertEquals(mAlice.userId, members.get(0).getUserId());
        assertEquals(signed.getInTime(), members.get(0).getSignInTime());
    }

    @Test
    public void albumUploadedEditedAndDeleted() throws Exception {
        IAtlasBiz albums = RepositoryManager.getRepository().getAtlasBizRepository();
        String activityId = publish("Photo walk", false, null).getId();
        // Uploads an album of two dentries, then edits it to keep only "dentry-2"; the listing
        // must show just that dentry, with alice as the uploader.
        CofAtlas uploaded = albums.uploadAtlas("", Arrays.asList("dentry-1", "dentry-2"), "Morning", activityId);
        albums.editAtlas("", activityId, uploaded.getAtlasId(), Collections.singletonList("dentry-2"));
        List<CofAtlas> listed = albums.queryAtlasList("", 0, 10, activityId);
        assertEquals(Collections.singletonList("dentry-2"), listed.get(0).getDentryIdList());
        assertEquals(mAlice.userId, listed.get(0).getUid());
        // After the delete, the activity has no albums left.
        albums.deleteAtlas("", activityId, uploaded.getAtlasId());
        assertTrue(albums.queryAtlasList("", 0, 10, activityId).isEmpty());
    }

    @Test
    public void timeStatisticsListPagedWithinThePeriod() throws Exception {
        RepositoryManager repositories = RepositoryManager.getRepository();
        // Two activities, each with one sign-up that passes a null form map.
        for (String name : new String[]{"Workshop", "Seminar"}) {
            repositories.getApplyBizRepository().addApply("", publish(name, false, null).getApplyId(), null);
        }
        IStatistics statistics = repositories.getStatisticsRepository();
        long now = System.currentTimeMillis();
        // Asks for offset 0 with a page size of 1 over the past hour: count reports both
        // activities, while items holds only the first.
        GetStatisticsActivityListDao.Result page = statistics.queryStatisticsActivity("", "activity", 0, 1,
                now - 3600000L, now, true);
        assertEquals(2, page.getCount());
        assertEquals(1, page.getItems().size());
        // A window from two hours ago to one hour ago ends before either activity began (a minute
        // ago), so it returns no items.
        assertTrue(statistics.queryStatisticsActivity("", "activity", 0, 10,
                now - 7200000L, now - 3600000L, true).getItems().isEmpty());
    }

    @Test
    public void signUpRefusedTwiceAndWhenFull() throws Exception {
        RepositoryManager repositories = RepositoryManager.getRepository();
        // Limit 5: the first sign-up is accepted and alice's second is refused with
        // ACT/ALREADY_APPLIED; with limit 0 her very first sign-up is refused with ACT/APPLY_FULL.
        String open = publish("Open day", false, 5).getApplyId();
        repositories.getApplyBizRepository().addApply("", open, null);
        assertRefused("ACT/ALREADY_APPLIED", open);
        assertRefused("ACT/APPLY_FULL", publish("Closed day", false, 0).getApplyId());
    }

    @Test
    public void editPageHasTheActivityWhenItsLoadIsReported() throws Exception {
        String id = publish("Harvest fair", false, null).getId();
        // A plain running activity to start the edit page from, since the start call needs an
        // Activity to launch it for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActPublishActivity.startEditActivityForResult(host, "", id, 1);
        // Built but not yet set up, so the observer below is in place before the page's create
        // step starts the load.
        ActivityController<ActPublishActivity> page = Robolectric.buildActivity(ActPublishActivity.class,
                shadowOf(host).getNextStartedActivity());
        // Obtained from the page's own ViewModelStore, so the page is expected to use this same
        // instance.
        final ActPublishViewModel viewModel = new ViewModelProvider(page.get(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()))
                .get(ActPublishViewModel.class);
        final List<CharSequence> namesWhenReported = new ArrayList<>();
        // Records the name's value at the moment the load is reported, so the test shows whether
        // the name was already set when observers heard of the load.
        viewModel.mLoadActivityEditLiveData.observeForever(
                response -> namesWhenReported.add(viewModel.mNameLiveData.getValue()));

        page.setup();
        // Waits until the first load report arrives.
        UcTestSupport.await("the activity loaded", () -> !namesWhenReported.isEmpty());

        // String.valueOf turns a null name into "null", so a report that came before the name
        // fails with a readable value.
        assertEquals("Harvest fair", String.valueOf(namesWhenReported.get(0)));
    }

    private static void assertRefused(String code, String applyId) {
        try {
            // The sign-up must throw; a return reaches fail(), whose AssertionError is not a
            // DaoException and so passes through the catch.
            RepositoryManager.getRepository().getApplyBizRepository().addApply("", applyId, null);
            fail("sign-up accepted");
        } catch (DaoException e) {
            // Uses the actual error code as the failure message, so a mismatch shows which code
            // the server sent.
            assertTrue(e.getExtraErrorInfo().getCode(), code.equals(e.getExtraErrorInfo().getCode()));
        }
    }
}

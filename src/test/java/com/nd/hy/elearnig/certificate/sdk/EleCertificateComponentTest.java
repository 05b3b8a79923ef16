/*
 * Drives the certificate component through its cmp pages and its list store for a signed-in user,
 * against stubbed servers. setUp starts the stub server, seeds three certificates and per-user
 * ownership records, signs ctf_user in and polls until the login page finishes, so each test
 * starts signed in with the same data. tearDown clears both stubs and destroys the app factory, so
 * the next setUp builds the component again. The page tests poll until the asynchronous load has
 * filled a view, then read the text views; the store test blocks on the store's observables.
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MyCertificateActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.CertificateStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The certificate component as the start creates it (ele-certificate): the signed-in user's certificates page
 * (my-certificate) with the row of those the user may apply for, a certificate's detail page (detail?id=), and the
 * stores' cache of a list's first page.
 */
@RunWith(RobolectricTestRunner.class)
public class EleCertificateComponentTest {

    private static final String CMP = "cmp://com.nd.sdp.component.ele-certificate/";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        CertificateStub.clear();
        // The account's numeric userId is kept so the ownership records below can name it:
        // ctf_user owns c1 and c2, and the other account owns c3.
        long userId = UcStub.addAccount("ctf_user", "secret", "Certificate User").userId;
        long otherId = UcStub.addAccount("ctf_other", "secret", "Other User").userId;
        putCertificate("c1", "First aid");
        putCertificate("c2", "Fire safety");
        putCertificate("c3", "Forklift driving");
        // The tests below expect c1 with status 2 to show "Received" and c2 with status 1 to show
        // "Application under review".
        putOwn(userId, "c1", 2);
        putOwn(userId, "c2", 1);
        putOwn(otherId, "c3", 2);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "ctf_user", "secret");
        // Polls until the login activity finishes, which the tests take as the end of sign-in.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    private static void putCertificate(String id, String name) throws Exception {
        // The introduction is derived from the name, so "Fire safety" becomes "Fire safety for the
        // staff", the text the detail test reads back.
        CertificateStub.putCertificate(new JSONObject().put("id", id).put("name", name).put("type_id", "safety")
                .put("introduction", name + " for the staff").put("is_entity", 0));
    }

    private static void putOwn(long userId, String certificateId, int status) throws Exception {
        // user_id is stored as a string, the form the ownership records are written in here.
        CertificateStub.putUserCertificate(new JSONObject().put("user_id", String.valueOf(userId))
                .put("certificate_id", certificateId).put("status", status));
    }

    @After
    public void tearDown() {
        CertificateStub.clear();
        UcStub.clear();
        // Destroying the factory drops the component, so the next test gets a fresh one from
        // AppFactory.
        AppFactory.instance().onDestroy();
    }

    /** My certificates: the row of the one the user may apply for (c3), then the user's two, then the footer. */
    @Test
    public void myCertificatePageListsTheUsersCertificatesAfterTheMayApplyRow() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-certificate") instanceof EleCertificateComponent);

        // goPage routes the cmp url to its activity and hands back the opened instance.
        MyCertificateActivity page = UcTestSupport.goPage(CMP + "my-certificate", MyCertificateActivity.class);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rl_my_certificate);
        UcTestSupport.await("the user's certificates", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows: the may-apply row, c1, c2 and the footer. Counting adapter items
                // works before any layout has happened.
                return list.getAdapter().getItemCount() == 4;
            }
        });
        // findViewHolderForAdapterPosition finds only laid-out rows, so the list is measured and
        // laid out on a 1080 by 1920 frame first; without this, nameOfRow would get a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The count of 1 is c3, the one seeded certificate the user does not own.
        assertEquals("Certificates you may apply for: 1", nameOfRow(list, 0));
        assertEquals("First aid", nameOfRow(list, 1));
        assertEquals("Received", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_ctf_status)).getText().toString());
        assertEquals("Fire safety", nameOfRow(list, 2));
    }

    private static String nameOfRow(RecyclerView list, int position) {
        // Throws NullPointerException if the row at this position is not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ctf_name))
                .getText().toString();
    }

    /** The detail of a certificate the user applied for shows the application under review. */
    @Test
    public void detailPageShowsTheCertificateAndTheUsersApplication() throws Exception {
        final CertificateDetailActivity page = UcTestSupport.goPage(CMP + "detail?id=c2", CertificateDetailActivity.class);
        UcTestSupport.await("the certificate's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name view starts without the certificate, so the test polls until the loaded
                // name appears.
                return "Fire safety".equals(((TextView) page.findViewById(R.id.tv_ctf_name)).getText().toString());
            }
        });
        assertEquals("Fire safety for the staff",
                ((TextView) page.findViewById(R.id.tv_ctf_introduction)).getText().toString());
        assertEquals("Application under review", ((TextView) page.findViewById(R.id.tv_ctf_status)).getText().toString());
    }

    /** Only a list's first page is cached: loading the next page keeps the cached first one. */
    @Test
    public void laterPagesDoNotReplaceTheCachedFirstPage() throws Exception {
        PageResultCertificateVoStore store = PageResultCertificateVoStore.get();
        // Arguments (0, 1) and (1, 1) each return one item: c1 on the first call, c2 on the
        // second. toBlocking().single() waits for the observable's one value.
        PageResultCertificateVo first = (PageResultCertificateVo) store.getMineCertificate(0, 1).toBlocking().single();
        PageResultCertificateVo second = (PageResultCertificateVo) store.getMineCertificate(1, 1).toBlocking().single();
        assertEquals("c1", first.getItems().get(0).getId());
        assertEquals("c2", second.getItems().get(0).getId());

        // bindList gives the cached list: a count of 2 totals both pages, yet its items hold only
        // c1, so loading the second page did not overwrite the first.
        PageResultCertificateVo cached = store.bindList().toBlocking().first();
        assertEquals(2, cached.getCount());
        assertEquals(1, cached.getItems().size());
        assertEquals("c1", cached.getItems().get(0).getId());
    }
}

package com.nd.hy.android.e.train.certification.library;

import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.TrainStub;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The train component as the start creates it (com.nd.elearning.train): a train's page (etraincert?trainId=) shows
 * the train from the train gateway; a train the platform refuses is told and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainCertificationComponentTest {

    private static final String CMP = "cmp://com.nd.elearning.train/etraincert?trainId=";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TrainStub.clear();
        UcStub.addAccount("train_user", "secret", "Train User");
        TrainStub.putTrain(new JSONObject().put("id", "t1").put("title", "Fire safety basics").put("project_id", 1)
                .put("description", "How to act in a fire").put("regist_type", 0).put("user_count", 3));
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "train_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        TrainStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void trainPageShowsTheTrainFromTheGateway() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.elearning.train") instanceof TrainCertificationComponent);

        final EleTrainCertificationTrainIntroActivity page = UcTestSupport.goPage(CMP + "t1",
                EleTrainCertificationTrainIntroActivity.class);
        UcTestSupport.await("the train's introduction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = (TextView) page.findViewById(R.id.tv_ele_etc_trian_intro_tab_train_title);
                return title != null && "Fire safety basics".equals(title.getText().toString());
            }
        });
    }

    @Test
    public void unknownTrainIsToldAndClosed() throws Exception {
        ShadowToast.reset();
        final EleTrainCertificationTrainIntroActivity page = UcTestSupport.goPage(CMP + "t404",
                EleTrainCertificationTrainIntroActivity.class);
        assertEquals("train not found", UcTestSupport.awaitToast());
        assertTrue(page.isFinishing());
    }
}


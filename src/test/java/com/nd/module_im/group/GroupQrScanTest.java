/*
 * The chat list's scan menu item is driven with a picture set on ZXingView as the camera frame.
 * Each picture is taken from a QR page once QrcodeStub has made a code for the expected URL. setUp
 * adds three accounts and a group whose only member is Gina, and signs her in. signIn keeps the
 * main container and waits for its options menu, which scanFor clicks. Pages are built from the
 * intents they start and kept in mPages; they are destroyed on sign-out and in tearDown, before
 * the app.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.QrcodeStub;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR codes scanned from the chat list's 更多 -> 扫描二维码, each read from the picture of the page that shows it: the
 * code of a group's QR page opens the group's page (a member starts chatting there; anyone else sends a request to
 * a group that asks, or joins an open one), and a user's code (the IM's, or the one on his settings page) opens that
 * user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupQrScanTest {
    /**
     * Id of the stub group; it is also the end of the group QR URL and the expected
     * PARAM_GROUP_ID.
     */
    private static final long GID = 7601;
    /**
     * User ids of the three accounts as strings, in the form the IM stub and the routes take.
     */
    private String mGina;
    private String mJon;
    private String mIvan;
    /**
     * The stub group; tests change its requestPolicy and read its members.
     */
    private ImappsStub.Group mGroup;
    /**
     * Main container of the signed-in user, whose options menu starts the scanner; replaced on
     * each signIn.
     */
    private MainContainerActivity mMain;
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        // Emptied so that picture only accepts codes made during this test.
        QrcodeStub.CODES.clear();
        mGina = String.valueOf(UcStub.addAccount("gina", "Secret123", "Gina").userId);
        mJon = String.valueOf(UcStub.addAccount("jon", "Secret123", "Jon").userId);
        mIvan = String.valueOf(UcStub.addAccount("ivan", "Secret123", "Ivan").userId);
        ImappsStub.addGroup(GID, "Harbour Choir", true);
        mGroup = ImappsStub.group(GID);
        // Only Gina is added, so Jon and Ivan are outsiders to the group.
        mGroup.addMember(mGina, 1);
        signIn(UcTestSupport.launch(), "gina");
    }

    @After
    public void tearDown() throws Exception {
        // The camera picture is cleared so a later test's scanner does not read this test's code.
        ZXingView.setCameraPicture(null);
        closePages();
        UcTestSupport.destroyApp();
    }

    @Test
    public void aMemberChatsFromTheGroupsCodeAndAUsersCodeOpensTheirPage() throws Exception {
        // Gina is a member, so the button reads the start-chatting text and opens the group's
        // conversation.
        SearchGroupDetailActivity detail = scan(groupCode());
        Button start = (Button) detail.findViewById(R.id.btn_join);
        assertEquals(detail.getString(R.string.im_chat_start_chatting), start.getText().toString());
        start.performClick();
        assertEquals(mGroup.convId, awaitStarted(ChatActivity.class).getStringExtra("conversationId"));

        // The IM's QR page for a contact id; picture waits until the friend URL for Ivan has been
        // made into a code.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/qrcode_show?contactId=" + mIvan);
        final Bitmap ivans = picture(keep(QrCodeActivity.class, awaitStarted(QrCodeActivity.class)),
                "http://im.example/s/friend/" + mIvan);
        // Gina scans Ivan's code; his name loads later, so it is polled.
        final PblOthersActivity page = (PblOthersActivity) scanFor(ivans, PblOthersActivity.class);
        await("Ivan's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ivan".equals(((TextView) page.findViewById(R.id.starapp_life_head_name)).getText().toString());
            }
        });
    }

    @Test
    public void someoneOutsideRequestsOrJoinsAsTheGroupSays() throws Exception {
        // The code is taken while Gina, a member, can open the settings page; Jon then scans it as
        // an outsider.
        Bitmap code = groupCode();
        signIn(signOut(mGina), "jon");

        SearchGroupDetailActivity detail = scan(code);
        Button join = (Button) detail.findViewById(R.id.btn_join);
        assertEquals(detail.getString(R.string.im_chat_menu_join_group), join.getText().toString());
        join.performClick();
        // The group asks, so joining opens the request page for this group id.
        assertEquals(GID, awaitStarted(GroupVerificationReqMsgVerifyActivity.class).getLongExtra("PARAM_GROUP_ID", 0));

        mGroup.requestPolicy = 0; // the owner lets anyone join
        // Scanning again after the change joins at once: the chat opens and Jon is recorded with
        // the value 3.
        scan(code).findViewById(R.id.btn_join).performClick();
        assertEquals(mGroup.convId, awaitStarted(ChatActivity.class).getStringExtra("conversationId"));
        assertEquals(Integer.valueOf(3), mGroup.members.get(mJon));
    }

    @Test
    public void aUsersCodeFromHisSettingsPageOpensHisPage() throws Exception {
        signIn(signOut(mGina), "ivan");
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.pbl.pblcomponent/setting");
        // Ivan's own QR page is opened from his settings page; its text and image are both read
        // before he signs out.
        keep(PblSettingActivity.class, awaitStarted(PblSettingActivity.class))
                .findViewById(R.id.starapp_life_setting_qrcode).performClick();
        PblQrcodeActivity qr = keep(PblQrcodeActivity.class, awaitStarted(PblQrcodeActivity.class));
        assertEquals("http://chat.example/s/friend/" + mIvan,
                ((TextView) qr.findViewById(R.id.starapp_life_qrcode_text)).getText().toString());
        Bitmap ivans = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.starapp_life_qrcode_image)).getDrawable()).getBitmap();
        // Gina scans Ivan's picture, as in the first test's second part.
        signIn(signOut(mIvan), "gina");

        final PblOthersActivity page = (PblOthersActivity) scanFor(ivans, PblOthersActivity.class);
        await("Ivan's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ivan".equals(((TextView) page.findViewById(R.id.starapp_life_head_name)).getText().toString());
            }
        });
    }

    /** Closes the pages and signs the user out; returns the sign-in page that opens. */
    private UcLoginActivity signOut(final String uid) throws Exception {
        // Pages are closed before the logout route, so none outlives the session.
        closePages();
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        UcLoginActivity login = UcTestSupport.open(awaitStarted(UcLoginActivity.class), UcLoginActivity.class);
        // Logout counts as done once the IM stub no longer sees the user online.
        await("signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(uid);
            }
        });
        return login;
    }

    private void signIn(final UcLoginActivity login, String account) throws Exception {
        // Every account from setUp shares this password.
        UcTestSupport.signIn(login, account, "Secret123");
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mMain = keep(MainContainerActivity.class, awaitStarted(MainContainerActivity.class));
        // The chat list tab is selected because its options menu holds the scan entry.
        mMain.goTabPage("cmp://com.nd.social.im/chat_list");
        await("the 更多 menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the title bar makes its menu on a frame
                return shadowOf(mMain).getOptionsMenu() != null;
            }
        });
    }

    /** The picture of the group's QR page, opened from its settings page (a member's). */
    private Bitmap groupCode() throws Exception {
        // The settings page is opened as a member; in the second test this runs before Gina signs
        // out.
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), GID);
        final GroupSettingNormalActivity settings = keep(GroupSettingNormalActivity.class,
                awaitStarted(GroupSettingNormalActivity.class));
        await("the settings' QR row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row appears only after the settings load, so it is polled on a laid-out
                // page.
                return find(laidOut(settings), "Group QR code") != null;
            }
        });
        View row = find(laidOut(settings), "Group QR code");
        // The label's text view may not be clickable itself, so the climb stops at the first
        // ancestor with a listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return picture(keep(QrCodeActivity.class, awaitStarted(QrCodeActivity.class)), "http://im.example/s/group/" + GID);
    }

    /** The QR page's picture, once it shows the code made for the URL. */
    private static Bitmap picture(final QrCodeActivity qr, final String url) throws Exception {
        await("the QR code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: a bitmap on the image and a code made for this URL.
                return ((ImageView) qr.findViewById(R.id.qrshow_iv)).getDrawable() instanceof BitmapDrawable
                        && QrcodeStub.CODES.containsValue(url);
            }
        });
        Drawable drawable = ((ImageView) qr.findViewById(R.id.qrshow_iv)).getDrawable();
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Scans the picture from 更多 -> 扫描二维码; returns the group page opened, once it knows the group. */
    private SearchGroupDetailActivity scan(Bitmap picture) throws Exception {
        final SearchGroupDetailActivity detail = (SearchGroupDetailActivity) scanFor(picture, SearchGroupDetailActivity.class);
        await("the group's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button must be enabled and the name shown, so the page has loaded the group
                // before its button is read.
                return detail.findViewById(R.id.btn_join).isEnabled()
                        && "Harbour Choir".equals(((TextView) detail.findViewById(R.id.tv_group_name)).getText().toString());
            }
        });
        return detail;
    }

    private <T extends Activity> Activity scanFor(Bitmap picture, Class<T> page) throws Exception {
        // The scanner reads this picture as its camera frame.
        ZXingView.setCameraPicture(picture);
        shadowOf(mMain).clickMenuItem(R.id.im_chat_menu_scan);
        // The capture page must be built and set up for the scan to run and start the next page.
        keep(CaptureActivity.class, awaitStarted(CaptureActivity.class));
        return keep(page, awaitStarted(page));
    }

    /** Creates the started page, kept to be destroyed before the app. */
    private <T extends Activity> T keep(Class<T> cls, Intent intent) {
        // setup takes the page through create, start and resume before it is kept.
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        mPages.add(page);
        return page.get();
    }

    private void closePages() {
        for (ActivityController<?> page : mPages) {
            page.pause().stop().destroy();
        }
        mPages.clear();
    }

    private static Intent awaitStarted(final Class<? extends Activity> cls) throws Exception {
        final Intent[] started = new Intent[1];
        // Polls nextStarted; the one-element array carries the intent out of the anonymous class.
        await("the page " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(cls)) != null;
            }
        });
        return started[0];
    }

    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        // A fixed 480 by 4000 pixel layout makes lists create and place their rows before find
        // searches them; the tall height leaves room for more rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return decor;
    }

    private static View find(View view, String text) {
        // Depth-first search returning the first shown TextView whose text contains the given
        // text, or null when none does.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

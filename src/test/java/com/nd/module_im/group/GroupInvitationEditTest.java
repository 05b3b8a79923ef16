/*
 * Drives the group invitation's view and edit pages under Robolectric against the StubServer
 * services. setUp makes two accounts and group GID with their roles, then signs the first account
 * in. Each test opens the group settings page, reaches the invitation page through its row, and
 * opens the edit page through that page's menu item. Every controller built goes into mPages, so
 * back, pageOf and closePages can resume, pause or destroy it. Results are checked on the
 * ImappsStub record (invitation, invitationImages) and on the pages' views, and screenshots are
 * written beside the screen.png path.
 */
package com.nd.module_im.group;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.invitation.GroupInvitationEditActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group invitation's edit page, from the start: Jana, the owner of "Harbour Choir", opens the invitation from the
 * group's settings, "Edit", types new words and picks a picture, saves: the group server keeps both and her invitation
 * page and Karl's (a member, with no "Edit") show them; an empty text is sent as it is (the words go); back from the
 * edit page unsaved, the invitation page still follows the group's changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupInvitationEditTest {
    /**
     * The group id used by setUp to create the group, by openInvitation to open its settings, and
     * by signIn to wait for the local copy.
     */
    private static final long GID = 7503;
    /**
     * Static because Robolectric, not the test, creates Pictures, and its query reads the path
     * from here; the first test sets it before registering the provider.
     */
    private static String sPicture;
    /**
     * User ids kept as strings, the form that addMember, grantRole and ImStub.isOnline take here.
     */
    private String mJana;
    private String mKarl;
    /**
     * The stub's live record of the group: tests read invitation and invitationImages from it to
     * check a save, and write them to seed what a page will load.
     */
    private ImappsStub.Group mGroup;
    /**
     * Insertion order matters: closePages destroys from the last entry to the first, so a page
     * opened over another goes before it.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        // addAccount's result carries a numeric userId; String.valueOf gives the id form used
        // elsewhere.
        mJana = String.valueOf(UcStub.addAccount("jana", "Secret123", "Jana").userId);
        mKarl = String.valueOf(UcStub.addAccount("karl", "Secret123", "Karl").userId);
        ImappsStub.addGroup(GID, "Harbour Choir", true);
        mGroup = ImappsStub.group(GID);
        // Roles 1 and 3: the owner account sees "Edit" from the start, while the first test shows
        // role 2 gives the member account "Edit" and role 3 takes it away.
        mGroup.addMember(mJana, 1);
        mGroup.addMember(mKarl, 3);
        // signIn returns only once the login page finishes and MyGroups holds group GID locally,
        // so the settings page can find the group.
        signIn(UcTestSupport.launch(), "jana");
    }

    @After
    public void tearDown() throws Exception {
        // Pages are torn down first, newest first, then the app through UcTestSupport.destroyApp.
        closePages();
        UcTestSupport.destroyApp();
    }

    @Test
    public void theOwnersNewWordsAndPictureAreKeptAndShowOnKarlsPage() throws Exception {
        // A 40x30 solid red PNG in external storage; its path becomes the one row Pictures
        // returns, so the picker's first item is this picture.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(Environment.getExternalStorageDirectory(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sPicture = file.getPath();
        // Registered under MediaStore.AUTHORITY so queries on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Both storage permissions are granted to the application before the picker page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final GroupInvitationDetailActivity page = openInvitation();
        ActivityController<GroupInvitationEditActivity> editing = openEdit(page);
        final GroupInvitationEditActivity edit = editing.get();
        ((EditText) edit.findViewById(R.id.et_invitation)).setText("Come and sing with us");
        edit.findViewById(R.id.btn_add_picture).performClick();
        // The add-picture button starts the picker for a result; the shadow hands back that intent
        // so the picker can be built from it.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        ActivityController<PhotoPickerActivity> picking = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup();
        mPages.add(picking);
        PhotoPickerActivity picker = picking.get();
        ((ListView) find(laidOut(picker), ListView.class)).performItemClick(null, 0, 0);
        find(laidOut(picker), picker.getString(R.string.picker_choose)).performClick();
        // Delivers the picker's result to the edit page as if the picker had finished;
        // receiveResult matches pick.intent to its request code.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await("the picked picture in its tile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // laidOut is called on every poll so the grid's children are measured and placed
                // before being searched.
                View tile = find(laidOut(edit).findViewById(R.id.grid_platter), ImageView.class);
                return tile != null && red(((ImageView) tile).getDrawable());
            }
        });
        save(edit, "invitation-edit");
        // The confirm menu item saves; the await below needs the page finishing, the exact new
        // text on the server, and exactly one image id.
        shadowOf(edit).clickMenuItem(R.id.chat_menu_confirm);
        await("the words and the picture on the group server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing() && "Come and sing with us".equals(mGroup.invitation)
                        && mGroup.invitationImages.length() == 1;
            }
        });
        // back hands the edit page's result to the invitation page and resumes it; awaitShown then
        // checks the text and the single red image.
        back(page, editing);
        awaitShown(page, "jana");

        // All pages are closed before signOutAndIn logs out and signs in as the member account.
        closePages();
        signOutAndIn(mJana, "karl");
        final GroupInvitationDetailActivity karls = openInvitation();
        awaitShown(karls, "karl");
        // no "Edit" for Karl as a member: made an administrator he gets it, a member again it goes
        ImappsStub.grantRole(GID, 2, mKarl);
        awaitEdit(karls, true);
        ImappsStub.grantRole(GID, 3, mKarl);
        awaitEdit(karls, false);
    }

    @Test
    public void anEmptyTextIsSentAsItIsAndTheKeptPictureStays() throws Exception {
        // Seeded before the invitation page opens, so the page loads it from the server.
        mGroup.invitation = "First words";
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The blue PNG is served at the download path for this id, and the same id is put in
        // invitationImages, so the pages fetch this picture as the kept one.
        ImappsStub.putFile("/v0.1/download?dentryId=0f5e3c2a-1b4d-4e6f-8a9b-0c1d2e3f4a5b", png.toByteArray());
        mGroup.invitationImages.put("0f5e3c2a-1b4d-4e6f-8a9b-0c1d2e3f4a5b");
        final GroupInvitationDetailActivity page = openInvitation();
        // Edit, back unsaved: a role change (Karl made an administrator) reaches the page, which loads the invitation again
        ActivityController<GroupInvitationEditActivity> editing = openEdit(page);
        // The home item leaves the edit page with nothing typed; back then passes whatever result
        // code it set.
        shadowOf(editing.get()).clickMenuItem(android.R.id.home);
        back(page, editing);
        // Changed only on the server after the page has loaded, so "Old words" can appear only if
        // the role change makes the page load the invitation again.
        mGroup.invitation = "Old words";
        ImappsStub.grantRole(GID, 2, mKarl);
        await("the invitation loaded again on the role change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.tv_invitation)).getText().toString().startsWith("Old words");
            }
        });
        editing = openEdit(page);
        final GroupInvitationEditActivity edit = editing.get();
        EditText text = (EditText) edit.findViewById(R.id.et_invitation);
        // The edit page opened after that reload starts from the reloaded text.
        org.junit.Assert.assertEquals("Old words", text.getText().toString());
        await("the kept picture in its tile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View tile = find(laidOut(edit).findViewById(R.id.grid_platter), ImageView.class);
                // Samples pixel (5,5); no tile or no BitmapDrawable yields black, which fails the
                // blue test below.
                int pixel = tile != null && ((ImageView) tile).getDrawable() instanceof BitmapDrawable
                        ? ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap().getPixel(5, 5) : Color.BLACK;
                return Color.blue(pixel) > 200 && Color.red(pixel) < 50;
            }
        });
        // The empty string is sent unchanged: the server text must become empty while
        // invitationImages still holds its one id.
        text.setText("");
        shadowOf(edit).clickMenuItem(R.id.chat_menu_confirm);
        await("the empty words on the group server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing() && mGroup.invitation.isEmpty() && mGroup.invitationImages.length() == 1;
            }
        });
        back(page, editing);
        await("the page without the old words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = ((TextView) page.findViewById(R.id.tv_invitation)).getText().toString();
                // With no words left, the page still shows text containing the group name, and the
                // old words must be gone.
                return shown.contains("Harbour Choir") && !shown.contains("Old words");
            }
        });
    }

    /** A picture shown in red (stored as a JPEG: nearly). */
    private static boolean red(Drawable shown) {
        // Any drawable that is not a BitmapDrawable counts as black and fails; thresholds red >
        // 200 and green < 50 leave room for compression loss.
        int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(5, 5) : Color.BLACK;
        return Color.red(pixel) > 200 && Color.green(pixel) < 50;
    }

    /** The words and the red picture on the invitation page; the page saved as invitation-WHO.png. */
    private static void awaitShown(final GroupInvitationDetailActivity page, String who) throws Exception {
        await("the words and the picture on " + who + "'s invitation page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one image view is required, and it must show red.
                ViewGroup images = (ViewGroup) page.findViewById(R.id.ll_invitation_images);
                return ((TextView) page.findViewById(R.id.tv_invitation)).getText().toString().startsWith("Come and sing with us")
                        && images.getChildCount() == 1 && red(((ImageView) images.getChildAt(0)).getDrawable());
            }
        });
        // Saved as invitation-jana.png or invitation-karl.png, depending on who.
        save(page, "invitation-" + who);
    }

    /** The page as drawn, NAME.png in the build folder. */
    private static void save(Activity page, String name) throws Exception {
        View screen = laidOut(page);
        // 480x800 to match the size laidOut gives the decor view; filling with white first keeps
        // see-through areas white in the PNG.
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        // The folder is the parent of the screen.png system property, or of target/screen.png when
        // it is unset, so "invitation-edit" ends up as target/invitation-edit.png.
        try (FileOutputStream out = new FileOutputStream(new File(new File(System.getProperty("screen.png", "target/screen.png"))
                .getParentFile(), name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The settings' "Group invitation" row opens the invitation page; it is kept to be destroyed. */
    private GroupInvitationDetailActivity openInvitation() throws Exception {
        // start only queues the intent; nextStarted fetches it so the settings page can be built
        // and set up.
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), GID);
        ActivityController<GroupSettingNormalActivity> settings = Robolectric.buildActivity(GroupSettingNormalActivity.class,
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class)).setup();
        mPages.add(settings);
        final Activity page = settings.get();
        await("the invitation row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(page), "Group invitation") != null;
            }
        });
        View row = find(laidOut(page), "Group invitation");
        // Climbs from the text view to its first ancestor with a click listener, which is the row
        // that opens the invitation page.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<GroupInvitationDetailActivity> invitation = Robolectric.buildActivity(
                GroupInvitationDetailActivity.class, UcTestSupport.nextStarted(GroupInvitationDetailActivity.class)).setup();
        mPages.add(invitation);
        return invitation.get();
    }

    /** Waits for the page's "Edit" action to be there (or gone). */
    private static void awaitEdit(final GroupInvitationDetailActivity page, final boolean shown) throws Exception {
        await(shown ? "the edit action" : "no edit action", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "Edit" counts as shown when the toolbar menu holds R.id.menu_setting; the poll
                // ends when that presence equals shown.
                return (((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_setting) != null) == shown;
            }
        });
    }

    /** Once the invitation and the user's role are there, "Edit" opens the edit page (kept to be destroyed) over the page. */
    private ActivityController<GroupInvitationEditActivity> openEdit(GroupInvitationDetailActivity page) throws Exception {
        awaitEdit(page, true);
        // The click starts the edit page for a result; the invitation page is paused before the
        // edit page is built, as happens for a page that gets covered.
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        pageOf(page).pause();
        ActivityController<GroupInvitationEditActivity> edit = Robolectric.buildActivity(GroupInvitationEditActivity.class,
                started.intent).setup();
        mPages.add(edit);
        return edit;
    }

    /** The edit page finished and gone: its result reaches the invitation page, which comes to the front again. */
    private void back(GroupInvitationDetailActivity page, ActivityController<GroupInvitationEditActivity> edit) {
        // The edit page's own result code, with no data, is delivered before the page is destroyed
        // and dropped from mPages, then the page underneath resumes.
        shadowOf(page).receiveResult(edit.getIntent(), shadowOf(edit.get()).getResultCode(), null);
        edit.pause().stop().destroy();
        mPages.remove(edit);
        pageOf(page).resume();
    }

    /**
     * Finds a page's controller by identity in mPages; a page never opened, or already removed by
     * back, throws IllegalStateException.
     */
    private ActivityController<?> pageOf(Activity page) {
        for (ActivityController<?> shown : mPages) {
            if (shown.get() == page) {
                return shown;
            }
        }
        throw new IllegalStateException("not opened: " + page);
    }

    private static void signIn(final UcLoginActivity login, String account) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        await("the sign-in and the group synced", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: a finished login alone does not show the group has
                // reached MyGroups.
                return login.isFinishing() && MyGroups.getInstance().getLocalGroupByGid(GID) != null;
            }
        });
    }

    /** Signs out (the pages closed before) and in as another; the sign-in page is kept to be destroyed. */
    private void signOutAndIn(final String uid, String account) throws Exception {
        // Logout goes through the AppFactory page address; the login page it starts is built and
        // tracked, so closePages destroys it too.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        ActivityController<UcLoginActivity> login = Robolectric.buildActivity(UcLoginActivity.class,
                UcTestSupport.nextStarted(UcLoginActivity.class)).setup();
        mPages.add(login);
        // Waits until the IM server sees the old user offline before the next sign-in starts.
        await(uid + " signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(uid);
            }
        });
        signIn(login.get(), account);
    }

    private void closePages() {
        // Newest first, so a page is destroyed before the one it covered; the list is then
        // emptied.
        for (int i = mPages.size() - 1; i >= 0; i--) {
            mPages.get(i).pause().stop().destroy();
        }
        mPages.clear();
    }

    private static View laidOut(Activity page) {
        // Measures the decor view at exactly 480x800 and lays it out, so child views have sizes
        // and positions before they are searched or drawn.
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** The view that shows the text (a String) or is of the class. */
    private static View find(View view, Object what) {
        // A Class matches any instance of it, and a String must equal the whole text of a
        // TextView; the search is depth-first and returns the first match in child order, or null.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The media store of the device: the red picture. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any URI other than the external images URI gets null rather than an empty cursor.
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sPicture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

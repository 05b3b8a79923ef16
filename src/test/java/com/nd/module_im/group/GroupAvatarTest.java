/*
 * Seeds a group owned by Jana with Karl as a member, and registers a media-store provider that
 * serves the file path in sPicture. The test signs Jana in and picks a picture on the group
 * settings page, first with nothing selected and then with a green picture. It compares the bytes
 * the stub server stores against the local file, then checks the picture on the settings page and
 * on a fresh chat list. A blue picture must then replace it in both places. Every opened page is
 * kept in mPages and destroyed in reverse order. Pixel checks sample the centre of a shown bitmap,
 * which works only with native graphics.
 */
package com.nd.module_im.group;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group picture, from the start: Jana, the owner, taps "Group picture" on the settings page and picks a picture
 * with the photo picker (first nothing: nothing changes); the content service keeps it and it shows on her settings
 * page and her chat list's row of the group; a second picture replaces it there and on Karl's settings page; Karl, a
 * member, gets no picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupAvatarTest {
    /**
     * The group id shared by the stub seeding, the cache checks, the settings page and the avatar
     * lookup.
     */
    private static final long GID = 7601;
    /**
     * Static, because Pictures is created by Robolectric and has no reference to the test.
     * Whatever path is set here is the one picture the picker lists.
     */
    private static String sPicture;
    /**
     * Controllers of the pages opened through open(), in opening order.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        closePages();
        UcTestSupport.destroyApp();
    }

    @Test
    public void theOwnersPictureIsKeptAndShownToTheMembers() throws Exception {
        StubServer.start();
        UcStub.clear();
        final String jana = String.valueOf(UcStub.addAccount("jana", "Secret123", "Jana").userId);
        String karl = String.valueOf(UcStub.addAccount("karl", "Secret123", "Karl").userId);
        ImappsStub.addGroup(GID, "Harbour Choir", false);
        ImappsStub.group(GID).addMember(jana, 1);
        ImappsStub.group(GID).addMember(karl, 3);
        // Karl's text gives the group a conversation, so it has a row on the chat list that
        // awaitRow looks for.
        ImStub.send(karl, ImappsStub.group(GID).convId, "Content-Type:text/plain\r\n\r\nhello choir");
        sPicture = picture(Color.GREEN);
        // Registers Pictures under the media store authority, so a media store query from the
        // picker reaches it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(UcTestSupport.launch(), "jana");

        GroupSettingNormalActivity settings = openSettings();
        pick(settings, false);
        // Passes when no dialog was ever shown, or when the latest one is already closed.
        assertTrue("picking nothing sends nothing", ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        pick(settings, true);
        awaitPicture(settings, "Group picture", Color.GREEN);
        // The group's display URI is fetched from the stub server by replacing its http or https
        // scheme with the stub's base address. The bytes returned must equal the local PNG file.
        String url = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, String.valueOf(GID));
        assertTrue("the content service keeps the picture", Arrays.equals(Files.readAllBytes(new File(sPicture).toPath()),
                read(System.getProperty(StubServer.PROPERTY) + "/" + url.replaceFirst("^https?://", ""))));
        awaitRow(Color.GREEN);
        // The file name holds the colour, so the blue picture gets a separate file from the green
        // one.
        sPicture = picture(Color.BLUE);
        // awaitRow closed every page, so the settings page is opened again.
        settings = openSettings();
        pick(settings, true);
        awaitPicture(settings, "Group picture", Color.BLUE);
        awaitRow(Color.BLUE);

        closePages();
        // Signs Jana out through the component route and waits for the IM stub to drop her, so
        // Karl's sign-in starts with no IM session still open.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        UcLoginActivity login = open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        await("Jana signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(jana);
            }
        });
        signIn(login, "karl");
        GroupSettingNormalActivity karls = openSettings();
        awaitPicture(karls, "Group picture", Color.BLUE);
        row(karls, "Group picture").performClick();
        // For a member, the tap starts no activity for a result aimed at the photo picker.
        assertNull("no picker for a member", nextPicker(karls));
    }

    /** Closes the pages and waits for the group's row on a new chat list to show the picture. */
    private void awaitRow(int color) throws Exception {
        // Closes the open pages first, so the chat list built next is the only page left.
        closePages();
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        RecentContactActivity list = open(UcTestSupport.nextStarted(RecentContactActivity.class), RecentContactActivity.class);
        awaitPicture(list, "Harbour Choir", color);
    }

    /** The photo picker that the page started for its result, or null. */
    private static ShadowActivity.IntentForResult nextPicker(Activity page) {
        ShadowActivity.IntentForResult started;
        // The loop has no body, because the condition consumes each started-for-result intent
        // until one targets PhotoPickerActivity. Other intents, including those without a
        // component, are dropped. The result is null once the queue is empty.
        while ((started = shadowOf(page).getNextStartedActivityForResult()) != null
                && (started.intent.getComponent() == null
                || !PhotoPickerActivity.class.getName().equals(started.intent.getComponent().getClassName()))) {
        }
        return started;
    }

    private static void signIn(final UcLoginActivity login, String account) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        await(account + " signed in with the group", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the group to be in the local cache, since the settings page is
                // opened by its id.
                return login.isFinishing() && MyGroups.getInstance().getLocalGroupByGid(GID) != null;
            }
        });
    }

    private void closePages() {
        // Walks the list backwards, so the latest page is paused, stopped and destroyed first.
        for (int i = mPages.size() - 1; i >= 0; i--) {
            mPages.get(i).pause().stop().destroy();
        }
        mPages.clear();
    }

    /** Opens the page the intent starts, kept to be destroyed. */
    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        // setup() runs the page through create, start and resume, so its views exist when it
        // returns.
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        mPages.add(page);
        return page.get();
    }

    private GroupSettingNormalActivity openSettings() throws Exception {
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), GID);
        final GroupSettingNormalActivity settings = open(UcTestSupport.nextStarted(GroupSettingNormalActivity.class),
                GroupSettingNormalActivity.class);
        await("the settings' rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(settings), "Group picture") != null;
            }
        });
        return settings;
    }

    /** Taps "Group picture" (again once a tap before is no longer held back) and picks the picture or nothing. */
    private void pick(final Activity settings, boolean picture) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the photo picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Taps again on every poll. nextPicker consumes what each tap started, so the
                // await ends at the first tap that started the picker.
                row(settings, "Group picture").performClick();
                return (started[0] = nextPicker(settings)) != null;
            }
        });
        PhotoPickerActivity picker = open(started[0].intent, PhotoPickerActivity.class);
        View page = laidOut(picker);
        if (picture) {
            ((ListView) find(page, ListView.class)).performItemClick(null, 0, 0);
        }
        find(page, picker.getString(R.string.imapps_photo_picker_done)).performClick();
        // Hands the picker's result back to the settings page as RESULT_OK, even when nothing was
        // picked, as the framework would on returning.
        shadowOf(settings).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Waits for the row that shows the text to show the picture (of the colour). */
    private static void awaitPicture(final Activity page, final String text, final int color) throws Exception {
        await("the picture in the row of " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = find(laidOut(page), text);
                // row() is called only once the text is found, because row() assumes it exists.
                return row != null && shows(row(page, text), color);
            }
        });
    }

    private static boolean shows(View view, int color) {
        Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (shown instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
            // Only the centre pixel is compared, and it must match exactly. For a 40 by 30 bitmap
            // that is pixel (20, 15). This holds because the whole picture is one colour.
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color;
        }
        // When this view shows no bitmap, the search goes on through its children and passes at
        // the first one that shows the colour.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), color)) {
                return true;
            }
        }
        return false;
    }

    /** The clickable row (or list item) around the text. */
    private static View row(Activity page, String text) {
        View view = find(laidOut(page), text);
        // Climbs from the text to the first ancestor with a click listener, or to a direct child
        // of a RecyclerView. The text must be on the page, or the first step fails.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A 40x30 PNG of the colour on the device's storage. */
    private static String picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Fills all 40 by 30 pixels with the one colour, so the centre-pixel check in shows()
        // holds after any scaling.
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), "choir" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the stored and displayed pixels keep the exact colour. The
            // quality value does not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The media store of the device: the picture. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                cursor.addRow(new Object[]{sPicture});
            }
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

    /**
     * The layout height is 4000, so settings rows far down the page are laid out and count as
     * shown.
     */
    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return decor;
    }

    /** The shown view that holds the text (a String) or is of the class. */
    private static View find(View view, Object what) {
        // A Class matches any instance of it, shown or not. A String matches only a shown TextView
        // whose text contains it.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains((String) what)) {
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
}

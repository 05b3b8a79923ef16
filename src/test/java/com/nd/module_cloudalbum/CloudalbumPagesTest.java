/*
 * Opens the cloud album's activities and fragments for a user signed in through the login page,
 * against the album and account stubs. setUp resets the album data, adds an account, keeps its uid
 * in mUid, signs it in and drains the activities the sign-in started; tearDown resets the stub and
 * destroys the factory. Some tests route a cmp url through goPage and check the started intent's
 * class and extras. Others open an activity or host a fragment in a plain FragmentActivity and
 * drive it directly. They idle the main looper, or poll, so posted work runs before the asserts.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.sdk.album.PhotoOperator;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumProfoliosFragment;
import com.nd.module_cloudalbum.ui.fragments.group.member.CloudalbumGroupMemberListFragment;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.CloudalbumStub;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud album's pages, reached through AppFactory.goPage by a signed-in user: an album's photos, and the
 * main page of a user or of a group as the uid's prefix says.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumPagesTest {
    /**
     * Every page url starts with this prefix, then the page name and its query.
     */
    private static final String CMP = "cmp://" + CloudalbumComponent.COMPONENT_ID + "/";
    /**
     * The signed-in user's id as a string, used as album owner and as the uid in page queries.
     */
    private String mUid;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        CloudalbumStub.reset();
        mUid = String.valueOf(UcStub.addAccount("album_user", "secret", "Album User").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "album_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // After draining, each test's first nextStarted returns the intent its own goPage started.
        while (nextStarted() != null) {
            // drop the main page the sign-in opened
        }
    }

    @After
    public void tearDown() {
        CloudalbumStub.reset();
        AppFactory.instance().onDestroy();
    }

    /**
     * Idles the main looper so pending starts are recorded, then pops the next started intent, or
     * null.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's: the upload reads each photo's size from its file
    public void albumPageShowsTheAlbumsPhotos() throws Exception {
        String album = CloudalbumStub.addAlbum(mUid, "trip", 0);
        // two local photos go through the upload: content service, then the album server
        AlbumOwner owner = AlbumOwner.build(mUid, AlbumOwner.OWNER_TYPE_USER);
        for (int colour : new int[]{Color.BLUE, Color.RED}) {
            // Each file is named by its colour's int value in the app's cache directory.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), colour + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // A one-pixel bitmap of one colour, so pixel (0, 0) of a shown tile tells which photo
            // it is.
            Bitmap.createBitmap(new int[]{colour}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Each upload must return a non-null result for the test to go on.
            assertNotNull(PhotoOperator.uploadLocalPhoto(album, file.getPath(), file.getName(), "", owner, null));
        }
        CloudalbumPhotoListActivity page = UcTestSupport.goPage(CMP + CloudalbumComponent.PAGE_CLOUDALBUM_ALBUM
                + "?uid=" + mUid + "&album_id=" + album, CloudalbumPhotoListActivity.class);
        final RecyclerView list = (RecyclerView) page.findViewById(com.nd.app.factory.zjyx.R.id.rv_photo_list);
        UcTestSupport.await("the album's photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the adapter holds both uploaded photos.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // the tiles show the two photos as the content service serves them
        UcTestSupport.await("the photos' colours in the tiles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tiles may not be laid out yet, so a missing tile counts as 0, which matches
                // neither colour.
                int first = list.getChildCount() == 2 ? tileColour(list.getChildAt(0)) : 0;
                int second = list.getChildCount() == 2 ? tileColour(list.getChildAt(1)) : 0;
                // Either order passes, so the test does not fix the tiles' sort.
                return first == Color.RED && second == Color.BLUE || first == Color.BLUE && second == Color.RED;
            }
        });
    }

    private static int tileColour(View tile) {
        Drawable drawable = ((ImageView) tile.findViewById(com.nd.app.factory.zjyx.R.id.iv_photo)).getDrawable();
        // Returns 0 when the image view does not hold a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void mainPageOpensForUsersAndGroupsByTheUidPrefix() throws Exception {
        CloudalbumStub.addAlbum(mUid, "trip", 0);
        CloudalbumStub.addAlbum(mUid, "family", 0);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                CMP + CloudalbumComponent.PAGE_CLOUDALBUM_MAIN + "?uid=u:" + mUid);
        Intent intent = nextStarted();
        assertEquals(CloudalbumMainActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the uid without its prefix and the user owner type.
        assertEquals(mUid, intent.getStringExtra("cloudalbum_key_owner_uri"));
        assertEquals("OWNER_TYPE_USER", intent.getStringExtra("cloudalbum_key_owner_type"));
        // the albums tab lists the user's albums
        CloudalbumMainActivity main = UcTestSupport.open(intent, CloudalbumMainActivity.class);
        final RecyclerView albums = (RecyclerView) main.findViewById(com.nd.app.factory.zjyx.R.id.recyclerview_albums);
        UcTestSupport.await("the user's albums", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null until the albums load.
                return albums.getAdapter() != null && albums.getAdapter().getItemCount() >= 2;
            }
        });

        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                CMP + CloudalbumComponent.PAGE_CLOUDALBUM_MAIN + "?uid=G:55");
        intent = nextStarted();
        assertEquals(CloudalbumGroupPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("55", intent.getStringExtra("cloudalbum_key_owner_uri"));
        assertEquals("OWNER_TYPE_GROUP", intent.getStringExtra("cloudalbum_key_owner_type"));
    }

    @Test
    public void mainPageOpensWithABarePercentSignInTheTaskName() {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                CMP + CloudalbumComponent.PAGE_CLOUDALBUM_MAIN + "?task_name=100%");
        Intent intent = nextStarted();
        assertEquals(CloudalbumMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100%", intent.getStringExtra("cloudalbum_key_photo_task_name"));
    }

    @Test
    public void groupMemberListShowsALoadMorePage() {
        CloudalbumGroupMemberListFragment members = new CloudalbumGroupMemberListFragment();
        members.setOwnerUri("0"); // no group: the list loads nothing by itself
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, members).commitNow();
        RecyclerView list = (RecyclerView) members.getView().findViewById(com.nd.app.factory.zjyx.R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        // the presenter adds the next page to the shared list and hands it over as a load-more
        GroupMember member = new GroupMember();
        member.setUid("3001");
        // The member is put into the fragment's own list by reflection, then getDataSuccess is
        // given the same single member; after idling, one row shows.
        ReflectionHelpers.<List<GroupMember>>getField(members, "mGroupMembersList").add(member);
        members.getDataSuccess(Collections.singletonList(member), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void albumPageOfTheMainPagesHeaderKeepsItsAlbumsWhenRecreated() {
        // Ten albums with titles "album 0" to "album 9".
        ArrayList<Album> all = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Album album = new Album();
            album.setTitle("album " + i);
            all.add(album);
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // the second page of eight holds the last two albums
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CloudalbumProfoliosFragment(all, 1), "albums").commitNow();
        // rotation: the system builds the page again with its no-argument constructor
        host.recreate();
        // The fragment is found by tag because recreate replaces the instance.
        Fragment page = host.get().getSupportFragmentManager().findFragmentByTag("albums");
        RecyclerView albums = (RecyclerView) page.getView().findViewById(com.nd.app.factory.zjyx.R.id.recyclerview_porfolios);
        assertNotNull(albums.getAdapter());
        // Two items after recreation show the page's albums survived the rebuild.
        assertEquals(2, albums.getAdapter().getItemCount());
    }

    @Test
    public void uploadPageOffersToAddAnAlbumWhenTheUserHasNone() throws Exception {
        CloudalbumSelectPhotoActivity select = UcTestSupport.goPage(
                CMP + CloudalbumComponent.PAGE_CLOUDALBUM_UPLOAD_PORTRAIT, CloudalbumSelectPhotoActivity.class);
        // the picker hands back one photo
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The select page has started the picker for a result; that request is answered with the
        // one photo's path.
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS_V2",
                new PhotoPickerResult(new ArrayList<>(Collections.singletonList(file.getPath())), false)));
        // The select page then starts the upload page for a result, which is opened from that
        // intent.
        CloudalbumUploadPhotoActivity upload = UcTestSupport.open(shadowOf(select).getNextStartedActivityForResult().intent,
                CloudalbumUploadPhotoActivity.class);
        UcTestSupport.await("the user's albums", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait treats a latest dialog that was shown and is now closed as the albums
                // having loaded.
                return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // below the header, the list shows the "add album" entry
        RecyclerView albums = (RecyclerView) upload.findViewById(com.nd.app.factory.zjyx.R.id.recyclerView);
        // The user has no albums, so the list holds the header and the add-album entry.
        assertEquals(2, albums.getChildCount());
        assertEquals(upload.getString(com.nd.app.factory.zjyx.R.string.cloudalbum_add_album),
                ((TextView) albums.getChildAt(1).findViewById(com.nd.app.factory.zjyx.R.id.tv)).getText().toString());
    }
}

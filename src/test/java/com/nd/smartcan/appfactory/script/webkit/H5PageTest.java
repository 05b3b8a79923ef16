/*
 * Routes URLs through AppFactory and checks that the web container activities load them into their
 * WebView. Each test starts the program through UcTestSupport, opens a page and reads the last URL
 * the Robolectric shadow of the page's WebView recorded; loadedUrl finds that WebView under the
 * fragment container view. The cases cover an https page, a local page unpacked on the SD card, a
 * component bundled in the assets, a localhost http page, and a recreated fragment container.
 * tearDown destroys the AppFactory instance after every test, so each launch starts from a
 * destroyed factory.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page that AppFactory routes to the web container (http(s), online, local) opens its web view on the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Searches depth first and returns the first WebView met in pre-order, or null when there is
     * none. The loop condition re-checks instanceof ViewGroup before each cast, so a leaf view
     * that is not a WebView runs zero iterations.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String loadedUrl(Activity page) {
        // Reads the URL most recently passed to the found WebView's load call, as recorded by its
        // Robolectric shadow.
        return shadowOf(webView(page.findViewById(R.id.ll_h5_fragment_contanier))).getLastLoadedUrl();
    }

    @Test
    public void pageRoutedToTheWebContainerOpensAndLoadsItsUrl() throws Exception {
        // The local page below lives under the app's SD card root, so external storage is reported
        // as mounted before the program starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UcTestSupport.launch();
        String url = "https://www.portal.example/help";
        assertEquals(url, loadedUrl(UcTestSupport.goPage(url, WebViewActivity.class)));

        // a local page is read from the app's folder on the SD card, where an H5 app is unpacked
        String root = AppFactory.instance().getAppRootSdCardDir(RuntimeEnvironment.getApplication());
        assertNotNull(root);
        File file = new File(root, "app_factory/h5_app/com.nd.test/index.html");
        // mkdirs returns false when the folder already exists, so this assertion needs a fresh
        // folder as well as a new file.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "local://com.nd.test/index.html?a=1");
        // Picks the intent that goPage started for WebViewActivity; open then builds that activity
        // from it.
        Intent local = UcTestSupport.nextStarted(WebViewActivity.class);
        String fileUrl = "file://" + file.getPath() + "?a=1";
        assertEquals(fileUrl, loadedUrl(UcTestSupport.open(local, WebViewActivity.class)));
        // the fragment container (H5containerActivity) takes the same extras
        assertEquals(fileUrl, loadedUrl(Robolectric.buildActivity(H5containerActivity.class, local).setup().get()));
    }

    @Test
    public void anH5ComponentBundledInTheAssetsHasItsFolderThere() throws Exception {
        UcTestSupport.launch();
        LightComponent voting = LightAppFactory.getInstance().getLightComponentList().getItem("com.nd.social.voting", 0);
        assertEquals("assets://app_factory/h5_app/com.nd.social.voting",
                Path.getLightAppFolder(RuntimeEnvironment.getApplication(), voting.getComponentId(), voting.getType(),
                        voting.getLocation(), voting.getCreateTime()));
    }

    @Test
    public void plainHttpPageOnLocalhostLoadsItsUrl() throws Exception {
        UcTestSupport.launch();
        // a host that only begins with "local" is an ordinary web address, not the app's http://local folder
        String url = "http://localhost:8080/help";
        assertEquals(url, loadedUrl(UcTestSupport.goPage(url, WebViewActivity.class)));
    }

    @Test
    public void recreatedFragmentContainerHoldsOneWebPage() throws Exception {
        UcTestSupport.launch();
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "http://localhost:8080/help");
        Intent intent = UcTestSupport.nextStarted(WebViewActivity.class);
        assertNotNull(intent);
        // the fragment container (H5containerActivity) is recreated as on rotation
        ActivityController<H5containerActivity> page =
                Robolectric.buildActivity(H5containerActivity.class, intent).setup().recreate();
        int webPages = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof H5Fragment) {
                webPages++;
            }
        }
        // Exactly one H5Fragment must remain after recreation; two would mean the restored
        // fragment was stacked under a new one.
        assertEquals(1, webPages);
    }
}

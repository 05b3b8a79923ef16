package com.nd.android.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.ShopCartListActivity;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.ShopStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store component as the program's start creates it: its goods list and goods detail pages, the shopping
 * cart, the order page and the orders, on the store server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreComponentTest {
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShopStub.putTag(new JSONObject().put("id", 1).put("name", "Books").put("code", "books"));
        ShopStub.putGoods(goods("g1", "Red pen", 3));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        mWorker.shutdownNow();
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Goods of tag 1 with one sku: 5.0 in cash, the given stock. */
    private static JSONObject goods(String id, String name, int inventory) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("thumbnail", "").put("tags", new JSONArray().put(1))
                .put("pickup_type", 0).put("status", 1).put("is_cartable", true).put("description", name)
                .put("detail", "<p>" + name + "</p>")
                .put("image_list", new JSONArray()).put("selftakes_id_list", new JSONArray())
                .put("sale_strategy", new JSONObject().put("pattern", 0).put("quantity", 0).put("my_quantity", 0))
                .put("sku", new JSONArray().put(new JSONObject().put("id", 11)
                        .put("inventory", inventory).put("attributes", new JSONArray())
                        .put("price", new JSONArray().put(new JSONObject().put("currency", "CHANNEL_CASH")
                                .put("new_price", 5.0).put("old_price", 5.0)))));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void goodsListAndDetailShowTheStoreGoods() throws Exception {
        assertTrue(AppFactory.instance().getComponent(StoreComponent.STORE_COMPONENT_ID) instanceof StoreComponent);
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/goodsList");
        final NewStoreGoodsListActivity list = UcTestSupport.open(
                UcTestSupport.nextStarted(NewStoreGoodsListActivity.class), NewStoreGoodsListActivity.class);
        UcTestSupport.await("the goods of the tag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pages = (ViewPager) list.findViewById(R.id.vp_store_goods_page);
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 1
                        && showsText(list.getWindow().getDecorView(), "Red pen");
            }
        });

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g1");
        final NewStoreGoodsDetailActivity detail = UcTestSupport.open(
                UcTestSupport.nextStarted(NewStoreGoodsDetailActivity.class), NewStoreGoodsDetailActivity.class);
        UcTestSupport.await("the goods detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsText(detail.getWindow().getDecorView(), "Red pen");
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartChecksOutItsGoodsToTheOrderPage() throws Exception {
        UcStub.addAccount("cart_user", "secret", "Cart User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "cart_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // two of the goods go into the cart through the store SDK, as the goods page does
        mWorker.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getShoppingCartService().addCartGoods("g1", 2, 11);
            }
        }).get();

        ShadowToast.reset();
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/cart");
        final ShopCartListActivity cart = UcTestSupport.open(
                UcTestSupport.nextStarted(ShopCartListActivity.class), ShopCartListActivity.class);
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.rv_store_shopcart_list);
        UcTestSupport.await("the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null;
            }
        });
        assertNull("no error: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        // the rows are laid out when the list is (the test's window draws no frames by itself)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue("the cart shows the goods", showsText(list, "Red pen"));
        cart.findViewById(R.id.cb_store_shopcart_select_all).performClick();
        cart.findViewById(R.id.btn_store_shopcart_action).performClick();
        Intent order = UcTestSupport.nextStarted(NewStoreOrderConfirmActivity.class);
        assertNotNull("check-out opens the order page", order);
        List<GoodForOrderInfo> goods = (List<GoodForOrderInfo>) order.getSerializableExtra("goods_for_order_infos");
        assertEquals(1, goods.size());
        assertEquals(2, goods.get(0).getToBuyNum());
        assertEquals("CHANNEL_CASH", order.getStringExtra("order_price_currency"));
    }
}

/*
 * Starts the app from its launcher activity with one tag and two goods put into ShopStub, then
 * drives the store component's pages by cmp address: goods list and detail, a tag page whose title
 * has a raw percent sign, the cart checked out to the order page, and an order placed, left unpaid
 * and listed in my orders. Store SDK calls run on mWorker, and the test blocks on each result with
 * get. Private fields of pages are read through ReflectionHelpers where no view exposes the state.
 * tearDown stops the worker and resets ShopStub, WalletStub and UcStub. A last test checks a
 * seckill progress bar redraws for a new sold count.
 */
package com.nd.android.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.view.activity.DeliverAddressActivity;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.ShopCartListActivity;
import com.nd.android.store.view.activity.StoreCategoryActivity;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.itemview.GoodsOrderListView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.SeckillProgressBar;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.android.paychannelview.base.PayChannelBean;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.ShopStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WalletStub;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * Store SDK calls run on this single thread, off the test's own thread; each test blocks on
     * the returned Future.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * The launcher activity built in setUp, used as the context for every goPage to a store page.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Tag 1, Books; every goods built by goods() lists tag 1, so both pens belong to it.
        ShopStub.putTag(new JSONObject().put("id", 1).put("name", "Books").put("code", "books"));
        ShopStub.putGoods(goods("g1", "Red pen", 3));
        ShopStub.putGoods(goods("g2", "Blue pen", 3));
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent for the app, so LauncherActivity starts as it would
        // from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start, resume and visible.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs what the launch posted to the main looper, so that work is done before a test
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Interrupts any SDK call still running on the worker.
        mWorker.shutdownNow();
        ShopStub.reset();
        WalletStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Goods of tag 1 with one sku: 5.0 in cash, the given stock. */
    private static JSONObject goods(String id, String name, int inventory) throws Exception {
        // The single sku always has id 11, the id the cart test adds, and one CHANNEL_CASH price
        // of 5.0, new and old alike; so a pen costs 5.0.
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

    /**
     * True if this view or any descendant is a TextView whose text equals the given text exactly.
     * String.valueOf turns a null text into "null" instead of throwing.
     */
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
        // The component the launch created under STORE_COMPONENT_ID must be the StoreComponent
        // class.
        assertTrue(AppFactory.instance().getComponent(StoreComponent.STORE_COMPONENT_ID) instanceof StoreComponent);
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/goodsList");
        final NewStoreGoodsListActivity list = UcTestSupport.open(
                UcTestSupport.nextStarted(NewStoreGoodsListActivity.class), NewStoreGoodsListActivity.class);
        UcTestSupport.await("the goods of the tag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pages = (ViewPager) list.findViewById(R.id.vp_store_goods_page);
                // Both parts are checked on each call, so the wait goes on until the adapter is
                // set, has exactly one page, and Red pen is shown.
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 1
                        && showsText(list.getWindow().getDecorView(), "Red pen");
            }
        });

        // goodsId=g1 is the Red pen put in setUp.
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
    public void aTagLinkWhoseTitleHoldsARawPercentSignOpensTheCategoryWithThatTitle() throws Exception {
        // In 50%off the % is followed by "of", not two hex digits, which strict percent-decoding
        // rejects; the title is still expected to reach the page unchanged.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/tagDetail?tagId=1&title=50%off");
        final StoreCategoryActivity category = UcTestSupport.open(
                UcTestSupport.nextStarted(StoreCategoryActivity.class), StoreCategoryActivity.class);
        assertEquals("50%off", String.valueOf(category.getSupportActionBar().getTitle()));
        UcTestSupport.await("the goods of the tag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsText(category.getWindow().getDecorView(), "Red pen");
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
                // Adds 2 of g1 with sku 11; get blocks until the call ends and rethrows its
                // failure, so an SDK error fails the test.
                return ServiceFactory.INSTANCE.getShoppingCartService().addCartGoods("g1", 2, 11);
            }
        }).get();

        // Reset so a toast seen below can only come from the cart page.
        ShadowToast.reset();
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/cart");
        final ShopCartListActivity cart = UcTestSupport.open(
                UcTestSupport.nextStarted(ShopCartListActivity.class), ShopCartListActivity.class);
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.rv_store_shopcart_list);
        UcTestSupport.await("the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows or an error toast both end the wait; the next line then fails with the
                // toast's text if one appeared.
                return list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null;
            }
        });
        assertNull("no error: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        // the rows are laid out when the list is (the test's window draws no frames by itself)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue("the cart shows the goods", showsText(list, "Red pen"));
        // Selects every row, here the single g1 line, before the action button checks out.
        cart.findViewById(R.id.cb_store_shopcart_select_all).performClick();
        cart.findViewById(R.id.btn_store_shopcart_action).performClick();
        Intent order = UcTestSupport.nextStarted(NewStoreOrderConfirmActivity.class);
        assertNotNull("check-out opens the order page", order);
        List<GoodForOrderInfo> goods = (List<GoodForOrderInfo>) order.getSerializableExtra("goods_for_order_infos");
        // One order line, g1, carrying its cart quantity 2 and the sku's CHANNEL_CASH currency.
        assertEquals(1, goods.size());
        assertEquals(2, goods.get(0).getToBuyNum());
        assertEquals("CHANNEL_CASH", order.getStringExtra("order_price_currency"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderPageOrdersTwoGoodsToATypedAddressAndMyOrdersListsTheUnpaidOrder() throws Exception {
        UcStub.Account user = UcStub.addAccount("order_user", "secret", "Order User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "order_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // 100 in the user's wallet, above the 21.50 total reached below.
        WalletStub.putBalance(user.userId, 100);
        // g3 carries a freight of 6.5 and a stock of 3, so its count can go to 2.
        ShopStub.putGoods(goods("g3", "Notebook", 3).put("ship_fee", 6.5));
        List<GoodForOrderInfo> goods = new ArrayList<>();
        // Each goods' detail comes from the SDK on the worker, and its first sku is ordered once,
        // so the page starts with one pen and one notebook.
        for (final String id : new String[]{"g1", "g3"}) {
            GoodsDetailInfo info = mWorker.submit(new Callable<GoodsDetailInfo>() {
                @Override
                public GoodsDetailInfo call() throws Exception {
                    return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(id);
                }
            }).get();
            goods.add(new GoodForOrderInfo(info, info.getSku().get(0), 1));
        }
        // Opens the order page as the shopping cart would, paying in CHANNEL_CASH.
        NewStoreOrderConfirmActivity.start(mLauncher, goods, "CHANNEL_CASH",
                NewStoreOrderConfirmActivity.STORE_ORDER_FROM_SHOPCART);
        final NewStoreOrderConfirmActivity page = UcTestSupport.open(
                UcTestSupport.nextStarted(NewStoreOrderConfirmActivity.class), NewStoreOrderConfirmActivity.class);
        UcTestSupport.await("no default address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A private flag of the page, read by reflection; the address steps below wait
                // until it is true.
                return ReflectionHelpers.<Boolean>getField(page, "mIsGetDefaultFinished");
            }
        });

        // the address is typed on the page the delivery panel opens; an empty field is refused
        page.findViewById(R.id.ll_order_msg).performClick();
        // The intent is kept so the address page's result can be handed back against it later.
        Intent request = UcTestSupport.nextStarted(DeliverAddressActivity.class);
        final DeliverAddressActivity address = UcTestSupport.open(request, DeliverAddressActivity.class);
        // Indexes 0 to 4 get "Field 0" to "Field 4"; index 5, mAddress, stays empty, so the first
        // save is refused.
        String[] fields = {"mConsignee", "mMobile", "mProvince", "mCity", "mCounty", "mAddress"};
        for (int i = 0; i < fields.length; i++) {
            ReflectionHelpers.<android.widget.EditText>getField(address, fields[i]).setText(i == 5 ? "" : "Field " + i);
        }
        ShadowToast.reset();
        clickSave(address);
        // The refusal is a toast with its own view, so the text is read from its tips_msg view
        // rather than as plain toast text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.store_ui_address_incomplete),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString());
        // A refused save keeps the address page open.
        assertFalse(address.isFinishing());
        ReflectionHelpers.<android.widget.EditText>getField(address, "mAddress").setText("1 Main Street");
        clickSave(address);
        UcTestSupport.await("the address saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return address.isFinishing();
            }
        });
        // Robolectric does not pass results between activities by itself, so the address page's
        // result intent is delivered to the order page against the request it started.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // "Field 0", typed into mConsignee, now shows as the receiver.
        assertEquals("Field 0", ((TextView) page.findViewById(R.id.tv_order_receiver_name)).getText().toString());

        // a second notebook (up to the stock): the total follows, with the notebook's freight
        List<GoodsOrderListView> groups = ReflectionHelpers.getField(page, "goodsOrderListViews");
        // Counter 1 of the first group belongs to g3, the second goods; one add click takes it
        // from 1 to 2, within its stock of 3.
        ReflectionHelpers.<List<BuyNumCounter>>getField(groups.get(0), "mCounters").get(1)
                .findViewById(R.id.btn_add_amount).performClick();
        final TextView total = (TextView) page.findViewById(R.id.tv_pv_price);
        UcTestSupport.await("the total of a pen, two notebooks and the freight", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 21.50 = 5.00 for the pen + 2 × 5.00 for the notebooks + 6.50 freight; contains
                // leaves room for any currency text around the number.
                return total.getText().toString().contains("21.50");
            }
        });

        // confirmed, the order goes to the store server with the wallet's e-money channel, and stays unpaid
        page.findViewById(R.id.tv_order_buy_confirm).performClick();
        // The channel list sits in the pay-channel dialog's private contentView, reached by two
        // reflective reads.
        final ViewGroup channels = (ViewGroup) ReflectionHelpers.<ViewGroup>getField(
                ReflectionHelpers.getField(page, "payChannelSelectDialog"), "contentView").findViewById(R.id.pay_way_select_list);
        final View[] emoney = new View[1];
        UcTestSupport.await("the e-money channel, enough coins", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row counts only if its tag is a PayChannelBean.Channel, it is enabled and its
                // channel is CHANNEL_EMONEY; if several match, the last one is kept.
                for (int i = 0; i < channels.getChildCount(); i++) {
                    Object channel = channels.getChildAt(i).getTag();
                    if (channel instanceof PayChannelBean.Channel && channels.getChildAt(i).isEnabled()
                            && "CHANNEL_EMONEY".equals(((PayChannelBean.Channel) channel).getPayment_channel())) {
                        emoney[0] = channels.getChildAt(i);
                    }
                }
                return emoney[0] != null;
            }
        });
        emoney[0].performClick();
        final Intent[] payPage = new Intent[1];
        UcTestSupport.await("the payment page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Choosing e-money starts the payment page, whose pay_params JSON carries the
                // order id read next.
                payPage[0] = UcTestSupport.nextStarted(PaymentOrderDetailAcvitity.class);
                return payPage[0] != null;
            }
        });
        final String orderId = new JSONObject(payPage[0].getStringExtra("pay_params")).getString("order_id");
        // The order is read back through the SDK on the worker, not from the page.
        OrderDetail detail = mWorker.submit(new Callable<OrderDetail>() {
            @Override
            public OrderDetail call() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(orderId);
            }
        }).get();
        // The goods lines keep the page's order, pen 1 then notebook 2, and freight 6.5 and total
        // 21.5 match the page's sum.
        assertEquals(ServiceConstants.ORDER_STATUS.WAIT_PAY, ServiceConstants.getOrderStatus(detail.getStatus()));
        assertEquals(2, detail.getGoodsList().size());
        assertEquals(1, detail.getGoodsList().get(0).getQuantity());
        assertEquals(2, detail.getGoodsList().get(1).getQuantity());
        assertEquals(6.5, detail.getShipFee(), 0.001);
        assertEquals(21.5, detail.getTotal().get(0).getAmount(), 0.001);
        assertEquals("Field 0", detail.getDelivery().getConsignee());

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.socialshop/myOrder");
        final OrderListActivity orders = UcTestSupport.open(UcTestSupport.nextStarted(OrderListActivity.class),
                OrderListActivity.class);
        UcTestSupport.await("my orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = orders.findViewById(R.id.recyclerview);
                // The list can be missing before the page is built, so null is checked before the
                // cast.
                return list != null && ((RecyclerView) list).getAdapter().getItemCount() > 0;
            }
        });
        // laid out at a phone's size, the pager has the room under the tabs: the order's row shows whole in the
        // list, its goods one under another, the total under them
        View window = orders.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        // The first row must have a height and end inside the list, so it is not cut off at the
        // bottom.
        assertTrue("the order's row in the list", list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0
                && list.getChildAt(0).getBottom() <= list.getHeight());
        // The first row's goods_layout holds the goods lines with the total as its last child.
        ViewGroup lines = (ViewGroup) list.findViewById(R.id.goods_layout);
        // A total stacked under the goods spans the full width of goods_layout, so their widths
        // match.
        assertEquals("the total under the goods", lines.getWidth(), lines.getChildAt(lines.getChildCount() - 1).getWidth());
    }

    @Test
    public void aSeckillBarRedrawsForNewStockAtTheSameWholePercent() {
        SeckillProgressBar bar = new SeckillProgressBar(mLauncher);
        // Laid out at 400 by 40 so draw has a size to work with.
        bar.layout(0, 0, 400, 40);
        // 30 sold and 70 left, 30 percent of 100.
        bar.setProgress(30f, left(30, 70));
        // Drawn once, then the invalidation flag is cleared, so only the second setProgress can
        // set it again.
        bar.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)));
        shadowOf(bar).clearWasInvalidated();
        // 301 of 1000 sold: still 30 whole percent, but another sold count to show
        bar.setProgress(30.1f, left(301, 699));
        // 301 sold, 699 left: 30.1 percent is still 30 whole percent, yet the bar must be
        // invalidated.
        assertTrue(shadowOf(bar).wasInvalidated());
    }

    /**
     * Builds a stock record with sold as salevolume and the remaining stock as inventory; 301 plus
     * 699 gives the 1000 above.
     */
    private static SeckillGoodsLeft left(int sold, int inventory) {
        SeckillGoodsLeft left = new SeckillGoodsLeft();
        left.setSalevolume(sold);
        left.setInventory(inventory);
        return left;
    }

    private static void clickSave(DeliverAddressActivity address) {
        // The save button is reached by position, as the last child of the page's private
        // mContent.
        ViewGroup content = ReflectionHelpers.getField(address, "mContent");
        View save = content.getChildAt(content.getChildCount() - 1);
        save.performClick();
    }
}

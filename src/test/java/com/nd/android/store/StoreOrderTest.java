/*
 * Robolectric tests that start the app through its launcher, sign a user in against UcStub and
 * seed goods into ShopStub, then drive the store SDK services and PayOrderManager against
 * StubServer. setUp starts the server and runs the launcher until the main looper is idle.
 * tearDown stops the worker thread, resets ShopStub and UcStub and destroys the AppFactory
 * instance, so each test starts with no accounts, goods or orders. Blocking SDK calls run on one
 * worker thread through inBackground, while pay-flow callbacks are recorded as strings in mCalls
 * and polled by awaitCall. Some tests edit the stub's stored orders through reflection to change
 * server data between two loads.
 */
package com.nd.android.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.pay.PayOrderManager;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.ShopStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import utils.ListenerUtils.SocialLoginListenerUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store component as the program's start creates it: its store SDK orders goods on the store server, the order
 * goes to the payment component and stays unpaid until the test itself marks it paid; the server's and the pay
 * flow's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTest {

    /**
     * A single background thread for blocking SDK calls, so they stay off the Robolectric main
     * thread; inBackground hands work to it one call at a time.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * Names of the PayCallback methods that fired, in firing order; a synchronized list, so
     * callbacks can append while awaitCall and the asserts read it.
     */
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Kept as the context for triggerEvent and for starting OrderDetailActivity in the later
     * tests.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        // The server is started before the app start runs, so it is already listening when the
        // launcher and the tests make requests.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent, so the launcher is started the way the system would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Drain posted main-thread work so the app start has finished before a test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a call still blocked on the worker, so it cannot carry over into
        // the next test.
        mWorker.shutdownNow();
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Registers an account in UcStub, signs it in through the login activity and waits until that
     * activity is finishing, which the tests take as a completed sign-in; the ordering tests call
     * it before any SDK request.
     */
    private void signIn() throws Exception {
        UcStub.addAccount("store_user", "secret", "Store User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "store_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** A goods on sale with one sku: price in e-money, stock. */
    private static void putGoods(String id, double price, int inventory) throws Exception {
        // The price is a one-element array keyed by currency, matching the CHANNEL_EMONEY pay
        // channel that order() sets; for example putGoods("g1", 30, 5) gives sku 1 a price of 30
        // and an inventory of 5.
        JSONObject sku = new JSONObject().put("id", 1).put("inventory", inventory)
                .put("price", new JSONArray().put(new JSONObject().put("currency", "CHANNEL_EMONEY").put("new_price", price)));
        // The name is built from the id, which is why a test can assert "Goods g1".
        ShopStub.putGoods(new JSONObject().put("id", id).put("name", "Goods " + id).put("sku", new JSONArray().put(sku)));
    }

    /**
     * Builds an order for sku 1 of one goods, paid through CHANNEL_EMONEY; a null goodsId leaves
     * the item list empty, which the refusal test uses to post an order of nothing.
     */
    private static OrderPostParam order(String goodsId, int quantity) {
        List<OrderPostBean> items = new ArrayList<>();
        if (goodsId != null) {
            OrderPostBean bean = new OrderPostBean();
            bean.setGoodsId(goodsId);
            bean.setSkuId(1);
            bean.setQuantity(quantity);
            items.add(bean);
        }
        OrderPostParam param = new OrderPostParam();
        param.setItems(items);
        param.setPayChannel("CHANNEL_EMONEY");
        return param;
    }

    /**
     * Submits the call to mWorker and blocks until it ends; an ExecutionException is unwrapped so
     * the callable's own exception, such as a DaoException, reaches the test's catch blocks.
     */
    private <T> T inBackground(Callable<T> call) throws Exception {
        try {
            return mWorker.submit(call).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The pay flow of an order page (the launcher itself finishes once it opened the main page). */
    private PayOrderManager payOrderManager() {
        PayOrderManager manager = new PayOrderManager(Robolectric.buildActivity(Activity.class).setup().get());
        // Each callback only appends its name to mCalls; a failed post also records the size of
        // the fail list, or "error" when none is given, so a refused request can be told apart
        // from item failures, e.g. a list of two gives "postFailed:2".
        manager.setCallback(new PayOrderManager.PayCallback() {
            @Override
            public void onOrderPosted() {
                mCalls.add("posted");
            }

            @Override
            public void onPostFailed(Exception e, List<OrderPostFailBean> failBeanList) {
                mCalls.add("postFailed:" + (failBeanList == null ? "error" : failBeanList.size()));
            }

            @Override
            public void onPaid() {
                mCalls.add("paid");
            }

            @Override
            public void onPayWaiting() {
                mCalls.add("waiting");
            }

            @Override
            public void onPayCancelled() {
                mCalls.add("cancelled");
            }

            @Override
            public void onPayFailed(Exception e) {
                mCalls.add("failed");
            }

            @Override
            public void onPollTimeout() {
                mCalls.add("timeout");
            }
        });
        return manager;
    }

    /**
     * Each poll advances the main looper by 500 ms of fake time, so delayed work such as status
     * polling can fire, and then checks whether the named callback has been recorded;
     * UcTestSupport.await decides how long polling goes on.
     */
    private void awaitCall(final String call) throws Exception {
        UcTestSupport.await(call, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return mCalls.contains(call);
            }
        });
    }

    /**
     * Uses the SDK alone: reads the goods, adds two to the cart, posts an order of two, checks
     * that it waits for payment with total 2 × 30 = 60, then marks it paid in ShopStub and
     * comments on it.
     */
    @Test
    public void storeSdkOrdersGoodsThatStayUnpaidUntilPaid() throws Exception {
        // The app start must have registered the store component under its id.
        assertTrue(AppFactory.instance().getComponent(StoreComponent.STORE_COMPONENT_ID) instanceof StoreComponent);
        signIn();
        putGoods("g1", 30, 5);

        GoodsDetailInfo goods = inBackground(new Callable<GoodsDetailInfo>() {
            @Override
            public GoodsDetailInfo call() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail("g1");
            }
        });
        assertEquals("Goods g1", goods.getName());
        assertEquals(5, goods.getSku().get(0).getInventory());

        final OrderPostResult result = inBackground(new Callable<OrderPostResult>() {
            @Override
            public OrderPostResult call() throws Exception {
                ServiceFactory.INSTANCE.getShoppingCartService().addCartGoods("g1", 2, 1);
                assertEquals(2, ServiceFactory.INSTANCE.getShoppingCartService().getCartGoodsSize());
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(order("g1", 2));
            }
        });
        assertNotNull(result.getOrderId());
        // The charge is a JSON string for the payment side, and its order_id must equal the
        // order's own id.
        assertEquals(result.getOrderId(), new JSONObject(result.getCharge()).getString("order_id"));
        OrderDetail detail = inBackground(new Callable<OrderDetail>() {
            @Override
            public OrderDetail call() throws Exception {
                // The status is read while the order is still unpaid; the final assert expects 1
                // once ShopStub has marked it paid.
                assertEquals(0, ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(result.getOrderId()));
                return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(result.getOrderId());
            }
        });
        assertEquals(ServiceConstants.ORDER_STATUS.WAIT_PAY, ServiceConstants.getOrderStatus(detail.getStatus()));
        // Total is price × quantity, 30 × 2 = 60, compared with a 0.001 tolerance because the
        // amount is a double.
        assertEquals(60, detail.getTotal().get(0).getAmount(), 0.001);

        // the payment stand-in never pays: the test itself marks the order as paid; a paid goods can be commented
        ShopStub.markStoreOrderPaid(result.getOrderId());
        // The comment has to come after markStoreOrderPaid, because a comment on an unpaid order
        // is refused (see the refusal test); afterwards g1's like count is 1 and the status query
        // gives 1.
        assertEquals(1, (int) inBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ServiceFactory.INSTANCE.getOrdersService().commentGoods(result.getOrderId(), "g1", "1", "fine", false, 1);
                assertEquals(1, StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter("g1").getLikeNum());
                return ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(result.getOrderId());
            }
        }));
    }

    /**
     * Posts through PayOrderManager, expects the payment page to start with the order id in its
     * pay_params, then feeds a PAY_WAITING result and waits for polling to time out while the
     * order stays unpaid.
     */
    @Test
    public void submittedOrderGoesToThePaymentComponentAndPollingEndsUnpaid() throws Exception {
        signIn();
        putGoods("g2", 10, 3);
        PayOrderManager manager = payOrderManager();
        List<OrderPostBean> items = order("g2", 1).getItems();
        // The amounts 10, 0, 10 fit one g2 at price 10; the remaining arguments are left empty,
        // null or -1.
        manager.submitOrder("CHANNEL_EMONEY", items, null, 10, 0, 10, "", false, 0, null, null, null, -1);
        awaitCall("posted");

        Intent payPage = UcTestSupport.nextStarted(PaymentOrderDetailAcvitity.class);
        assertNotNull(payPage);
        final String orderId = manager.getOrderId();
        // pay_params is a JSON string, and its order_id must be the id the manager kept from the
        // post.
        assertEquals(orderId, new JSONObject(payPage.getStringExtra("pay_params")).getString("order_id"));

        // the payment engine answers "waiting": the order status is polled and stays unpaid
        MapScriptable<String, Object> waiting = new MapScriptable<>();
        waiting.put("code", "PAYMENT/PAY_WAITING");
        // The result map is handed to the manager directly, with only a code in it.
        manager.onPayResult(waiting);
        awaitCall("timeout");
        // waiting is reported when polling starts, and paid never is, because nothing marks this
        // order paid in ShopStub.
        assertTrue(mCalls.contains("waiting"));
        assertTrue(!mCalls.contains("paid"));
        // Once polling has timed out, PayWaitOverTimeManager must report its over-time status for
        // this order while it is still WAIT_PAY.
        assertTrue(PayWaitOverTimeManager.instance().isPayWaitOverTimeStatus(ServiceConstants.ORDER_STATUS.WAIT_PAY, orderId));
    }

    /**
     * Two PAY_WAITING results for the same order must not end in two timeouts: the test runs past
     * the polling window and lets late status answers arrive before counting them.
     */
    @Test
    public void twoWaitingResultsForOneOrderEndItsPollingWithASingleTimeout() throws Exception {
        signIn();
        putGoods("g4", 10, 3);
        PayOrderManager manager = payOrderManager();
        manager.submitOrder("CHANNEL_EMONEY", order("g4", 1).getItems(), null, 10, 0, 10, "", false, 0, null, null, null, -1);
        awaitCall("posted");

        MapScriptable<String, Object> waiting = new MapScriptable<>();
        waiting.put("code", "PAYMENT/PAY_WAITING");
        manager.onPayResult(waiting);
        manager.onPayResult(waiting);
        awaitCall("timeout");
        // past the whole polling window, and its status queries answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        UcTestSupport.await("the status queries", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The network executor is idle when no task is running and its queue is empty; the
                // cast expects the executor to be a ThreadPoolExecutor.
                ThreadPoolExecutor network = (ThreadPoolExecutor) ExecutorsHelper.instance().getNetworkExecutor();
                return network.getActiveCount() == 0 && network.getQueue().isEmpty();
            }
        });
        // Run the callbacks that those last answers posted to the main thread, so they are counted
        // too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(mCalls, "timeout"));
    }

    /**
     * Refusals from the store server: an order with no items, a comment on an unpaid order, and,
     * through the pay flow, an order of 2 when only 1 is in stock.
     */
    @Test
    public void storeServerRefusesOrdersOfNothingAndBeyondTheStock() throws Exception {
        signIn();
        putGoods("g3", 10, 1);
        try {
            inBackground(new Callable<OrderPostResult>() {
                @Override
                public OrderPostResult call() throws Exception {
                    // order(null, 0) carries an empty item list.
                    return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(order(null, 0));
                }
            });
            fail("an order of nothing is refused");
        } catch (DaoException expected) {
            // refused by the store server
        }
        // an unpaid order cannot be commented
        final OrderPostResult unpaid = inBackground(new Callable<OrderPostResult>() {
            @Override
            public OrderPostResult call() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(order("g3", 1));
            }
        });
        try {
            inBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return ServiceFactory.INSTANCE.getOrdersService().commentGoods(unpaid.getOrderId(), "g3", "1", "bad", false, 2);
                }
            });
            fail("an unpaid order cannot be commented");
        } catch (DaoException expected) {
            // refused by the store server
        }

        // more than the stock: refused, the pay flow reports it and opens no payment
        GoodsDetailInfo goods = inBackground(new Callable<GoodsDetailInfo>() {
            @Override
            public GoodsDetailInfo call() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail("g3");
            }
        });
        PayOrderManager manager = payOrderManager();
        // Quantity 2 against an inventory of 1; the goods and sku passed along are the ones just
        // read from the server.
        manager.submitOrderWithGoods("CHANNEL_EMONEY", order("g3", 2).getItems(), null, 20, 0, 20, "", false, 0,
                null, null, null, -1, Collections.singletonList(new GoodForOrderInfo(goods, goods.getSku().get(0), 2)));
        // A refused post comes with no fail list, so "error" is recorded; no payment page is
        // started and the manager keeps no order id.
        awaitCall("postFailed:error");
        assertNull(UcTestSupport.nextStarted(PaymentOrderDetailAcvitity.class));
        assertNull(manager.getOrderId());
    }

    /**
     * Sends three payment results through AppFactory: one from another component, one from the
     * store with an unknown code, and one from the store with PAY_FAIL. Only the last one must be
     * relayed on the store's EventBus key.
     */
    @Test
    public void payResultsReachTheStoreOnlyForItsOwnKnownCodes() throws Exception {
        final List<Object> relayed = new ArrayList<>();
        EventReceiver<Object> receiver = new EventReceiver<Object>() {
            @Override
            public void onEvent(String event, Object data) {
                relayed.add(data);
            }
        };
        // The receiver is unregistered in finally, so it does not outlive the test even when an
        // assert fails.
        EventBus.registerReceiver(receiver, "social_shop_eventbus_key_payresult");
        try {
            for (String[] result : new String[][]{{"com.nd.social.playingreward", "PAYMENT/PAY_FAIL"},
                    {StoreComponent.STORE_COMPONENT_ID, "PAYMENT/SOMETHING_ELSE"},
                    {StoreComponent.STORE_COMPONENT_ID, "PAYMENT/PAY_FAIL"}}) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("source_component_id", result[0]);
                param.put("code", result[1]);
                AppFactory.instance().triggerEvent(mLauncher, "payment_event_pay_result", param);
            }
            // Drain the main looper so any relay posted there has run before the count.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, relayed.size());
            assertEquals("PAYMENT/PAY_FAIL", ((MapScriptable) relayed.get(0)).get("code"));
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }

    /**
     * Creates an order, sets its first goods' gift_receiver in ShopStub's stored orders to a value
     * that is not a user id, opens the order page and checks that the whole load still ends.
     */
    @Test
    public void anOrderWhoseGiftReceiverIsNoUserIdFinishesLoading() throws Exception {
        // the order page reads the pay expiry of the user's organisation
        UcStub.setOrganization(500, "Shop School");
        UcStub.addMember(UcStub.addAccount("gift_user", "secret", "Gift User"), 0);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "gift_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        putGoods("g5", 10, 3);
        final OrderPostResult result = inBackground(new Callable<OrderPostResult>() {
            @Override
            public OrderPostResult call() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(order("g5", 1));
            }
        });
        // STORE_ORDERS is read by reflection and its JSON objects are changed in place, so the
        // next detail request for this order returns the edited goods list.
        for (JSONObject order : ReflectionHelpers.<List<JSONObject>>getStaticField(ShopStub.class, "STORE_ORDERS")) {
            if (order.getString("order_id").equals(result.getOrderId())) {
                order.getJSONArray("goods_list").getJSONObject(0).put("gift_receiver", "nobody");
            }
        }
        OrderDetailActivity.start(mLauncher, result.getOrderId());
        final OrderDetailActivity page = UcTestSupport.open(UcTestSupport.nextStarted(OrderDetailActivity.class),
                OrderDetailActivity.class);
        UcTestSupport.await("the order's details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty tv_pay_type shows that the order's details have been bound to the
                // page.
                return ((TextView) page.findViewById(R.id.tv_pay_type)).length() > 0;
            }
        });
        // the rest of the load ran too: its loading dialog is closed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens an order, changes its ship_fee on the server, signals a sign-in and waits for txt_free
     * to change, which proves the page loaded again; the second load must replace, not add to, the
     * receiver row and the goods item views.
     */
    @Test
    public void anOrderLoadedAgainAfterASignInShowsItsReceiverAndGoodsOnce() throws Exception {
        // the order page reads the pay expiry of the user's organisation
        UcStub.setOrganization(500, "Shop School");
        UcStub.addMember(UcStub.addAccount("reload_user", "secret", "Reload User"), 0);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "reload_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        putGoods("g6", 10, 3);
        final OrderPostResult result = inBackground(new Callable<OrderPostResult>() {
            @Override
            public OrderPostResult call() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(order("g6", 1));
            }
        });
        OrderDetailActivity.start(mLauncher, result.getOrderId());
        final OrderDetailActivity page = UcTestSupport.open(UcTestSupport.nextStarted(OrderDetailActivity.class),
                OrderDetailActivity.class);
        UcTestSupport.await("the order's details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.tv_pay_type)).length() > 0;
            }
        });
        // the order's shipping fee changes on the server; a sign-in loads the order again
        for (JSONObject order : ReflectionHelpers.<List<JSONObject>>getStaticField(ShopStub.class, "STORE_ORDERS")) {
            if (order.getString("order_id").equals(result.getOrderId())) {
                order.put("ship_fee", 5);
            }
        }
        // The text before the reload; the wait below ends once it differs.
        final String free = ((TextView) page.findViewById(R.id.txt_free)).getText().toString();
        // A login success under the store's login/logout key, which is what makes the page load
        // the order again in this test.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("store_login_logout_broadcast");
        UcTestSupport.await("the order loaded again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !free.equals(((TextView) page.findViewById(R.id.txt_free)).getText().toString());
            }
        });
        // Exactly one receiver child and one goods item view: the second load must not append to
        // the views built by the first.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.receiver_layout)).getChildCount());
        assertEquals(1, ReflectionHelpers.<List<?>>getField(page, "goodItemViews").size());
    }
}

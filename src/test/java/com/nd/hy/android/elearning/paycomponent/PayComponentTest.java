package com.nd.hy.android.elearning.paycomponent;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderDetaiActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ConfirmOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayNewPriceFragment;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ShoppingCartActivity;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.stub.EnrollStub;
import com.nd.stub.PayStub;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pay component as the start creates it (ele-pay-component): buying a resource (EL_PAY_SURE_BUY_FOR_RES) puts
 * its sku into the cart, makes an unpaid order of it on the stand-in pay servers and opens the confirm order page;
 * buying it again while that order is unpaid offers the order instead; the my orders page lists it; the price view
 * handed to a synchronous caller (EL_PAY_ADD_PRICE_AND_VIP_INFO) shows the unit's price; the buy button of a unit's
 * page (EL_PAY_BUY) asks the enroll button of that unit on the page whether the user is enrolled before buying.
 */
@RunWith(RobolectricTestRunner.class)
public class PayComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-pay-component";
    /**
     * The activity passed as context to every event; its support fragment manager goes into the
     * buy event's parameters, and the existing-order dialog is later looked up there.
     */
    private AppCompatActivity mCaller;
    private long mUserId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The pay store is cleared before the sku is put, so each test starts with this one sku,
        // an empty cart and no orders.
        PayStub.clear();
        PayStub.putSku("course-1", "sku-1", "Safety basics", 12.5);
        mUserId = UcStub.addAccount("pay_user", "secret", "Pay User").userId;
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "pay_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The caller is built after the sign-in has finished, so the events it fires run as
        // pay_user.
        mCaller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayStub.clear();
        EnrollStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** The confirm order page that the purchase opens, once it is started. */
    private Intent awaitConfirmPage() throws Exception {
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the confirm order page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // nextStarted is asked again on each check, and the intent is kept in the array
                // once it is no longer null, so the caller gets the intent that was matched.
                started[0] = UcTestSupport.nextStarted(ConfirmOrderActivity.class);
                return started[0] != null;
            }
        });
        return started[0];
    }

    private void buyForRes(String skuId) {
        MapScriptable param = new MapScriptable();
        param.put("skuId", skuId);
        // The caller's fragment manager is passed so that the component's dialogs, such as
        // ElPayOrderHasExistDialog, are shown in the caller's page.
        param.put("key_fragment_manager", mCaller.getSupportFragmentManager());
        // Unlike triggerEventSync in add, this call returns nothing to check; its effects are
        // observed only through PayStub and through the pages it starts.
        AppFactory.instance().triggerEvent(mCaller, "EL_PAY_SURE_BUY_FOR_RES", param);
    }

    @Test
    public void buyingAResourceMakesAnUnpaidOrderAndOpensItsConfirmPage() throws Exception {
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof ElPaycomponentComponent);

        buyForRes("sku-1");
        final ConfirmOrderActivity page = UcTestSupport.open(awaitConfirmPage(), ConfirmOrderActivity.class);
        // Exactly one order, in status 0, and an empty cart: the sku moved from the cart into the
        // order.
        assertEquals(1, PayStub.orders().size());
        JSONObject order = PayStub.orders().values().iterator().next();
        assertEquals(0, order.getInt("status"));
        assertTrue("the sku left the cart for the order", PayStub.cart().isEmpty());
        // The confirm page is told which order to show through its KEY_ORDER_ID extra, and that
        // extra must equal the id of the stored order.
        assertEquals(order.getString("id"), page.getIntent().getStringExtra(ConfirmOrderActivity.KEY_ORDER_ID));
        UcTestSupport.await("the amount to pay", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView price = (TextView) page.findViewById(R.id.textpayprice);
                // The amount to pay is the sku's 12.5, formatted to two decimals.
                return price != null && "12.50".equals(price.getText().toString());
            }
        });
    }

    @Test
    public void buyingAResourceOrdersItWhileOtherGoodsAreInTheCart() throws Exception {
        PayStub.putSku("course-2", "sku-2", "Fire drill", 8);
        CartSkuParam other = new CartSkuParam();
        other.setSkuId("sku-2");
        other.setQuantity(1);
        // subscribe() only starts the request and does not wait for it, so the next step waits
        // until PayStub's cart holds the goods.
        CartStore.get().addShoppingCart(Collections.singletonList(other)).subscribe();
        UcTestSupport.await("the other goods in the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PayStub.cart().size() == 1;
            }
        });

        buyForRes("sku-1");
        awaitConfirmPage();
        JSONArray goods = PayStub.orders().values().iterator().next().getJSONArray("goods_snapshot_list");
        // The cart already holds sku-2, yet the order snapshot has only one entry, sku-1: buying a
        // resource orders only that resource.
        assertEquals(1, goods.length());
        assertEquals("sku-1", goods.getJSONObject(0).getString("sku_id"));
    }

    @Test
    public void buyingAgainWhileTheOrderIsUnpaidOffersThatOrder() throws Exception {
        buyForRes("sku-1");
        awaitConfirmPage();
        String orderId = PayStub.orders().keySet().iterator().next();

        // The same sku is bought again while the first order is still unpaid.
        buyForRes("sku-1");
        UcTestSupport.await("the offer of the unpaid order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog must be both added and have its view created before its button can be
                // clicked.
                return mCaller.getSupportFragmentManager().findFragmentByTag("ElPayOrderHasExistDialog") != null
                        && mCaller.getSupportFragmentManager().findFragmentByTag("ElPayOrderHasExistDialog").getView() != null;
            }
        });
        // The right-hand button of the dialog accepts the offer and opens the existing order's
        // detail page.
        mCaller.getSupportFragmentManager().findFragmentByTag("ElPayOrderHasExistDialog").getView()
                .findViewById(R.id.btn_right).performClick();
        assertEquals(orderId, UcTestSupport.nextStarted(ElPayOrderDetaiActivity.class)
                .getStringExtra(ElPayOrderDetaiActivity.KEY_ORDER_ID));
        // Accepting the offer opens the old order and leaves the store with a single order.
        assertEquals("no second order", 1, PayStub.orders().size());
    }

    @Test
    public void myOrdersPageListsTheUnpaidOrder() throws Exception {
        buyForRes("sku-1");
        awaitConfirmPage();
        final String orderId = PayStub.orders().keySet().iterator().next();

        AppFactory.instance().goPage(mCaller, "cmp://" + COMPONENT_ID + "/orderlistnew");
        final ElPayOrderActivity page = UcTestSupport.open(UcTestSupport.nextStarted(ElPayOrderActivity.class),
                ElPayOrderActivity.class);
        awaitListed(page, orderId);
    }

    @Test
    public void myOrdersPageStoppedBeforeTheAppIsReadyListsTheOrderOnceItIs() throws Exception {
        buyForRes("sku-1");
        awaitConfirmPage();
        final String orderId = PayStub.orders().keySet().iterator().next();

        AppFactory.instance().goPage(mCaller, "cmp://" + COMPONENT_ID + "/orderlistnew");
        Intent intent = UcTestSupport.nextStarted(ElPayOrderActivity.class);
        // The app is marked not ready while the page is set up and cycled; the finally block
        // restores the flag even if setup throws, so later tests see a ready app.
        AppContextUtil.setIsReady(false);
        ActivityController<ElPayOrderActivity> controller;
        try {
            controller = Robolectric.buildActivity(ElPayOrderActivity.class, intent).setup();
            // A full pause, stop, restart and resume cycle runs while the app is still not ready.
            controller.pause().stop().restart().resume();
        } finally {
            AppContextUtil.setIsReady(true);
        }
        // The readiness event is posted only after the flag is true again; the test expects the
        // list to fill from this event, since the page's lifecycle ran while the app was not
        // ready.
        EventBus.postEvent("sGlobalEventApplicationIsReady");
        final ElPayOrderActivity page = controller.get();
        awaitListed(page, orderId);
    }

    /** Waits until the my-orders page shows the order as its first row. */
    private static void awaitListed(final ElPayOrderActivity page, final String orderId) throws Exception {
        UcTestSupport.await("the order in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_order_list);
                // No rows are looked for until the adapter exists and has items.
                if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                    return false;
                }
                // A measure with zero specs (unspecified mode, size 0) and a 1080 by 1920 layout
                // make the RecyclerView create child views, so its first row can be read.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                TextView number = list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0).findViewById(R.id.ordernum);
                // Passes only when the first row's order number is the expected order id.
                return number != null && orderId.equals(number.getText().toString());
            }
        });
    }

    /** A fragment a component hands to a synchronous caller of the event, put into the caller's page. */
    private Fragment add(String event, String fragmentKey, String... keyValues) {
        MapScriptable param = new MapScriptable();
        // keyValues is read as key, value pairs; an odd count makes keyValues[i + 1] run past the
        // end of the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        // one page: the pay and the enroll views of the unit carry its hash code
        param.put("EL_PAY_KEY_TARGET_HASHCODE", 7);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", 7);
        // triggerEventSync returns one map per answer; the fragment is taken from the first answer
        // under fragmentKey.
        Fragment fragment = (Fragment) AppFactory.instance().getIApfEvent().triggerEventSync(mCaller, event, param)[0]
                .get(fragmentKey);
        // commitNow runs the transaction before returning, so the fragment is attached to the
        // caller when add returns it.
        mCaller.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void buyButtonBuysOnlyOnceTheEnrollButtonOfTheUnitSaysTheUserIsEnrolled() throws Exception {
        // course-1 is registered with EnrollStub here, and the user's enrollment is added only
        // later by putEnrollment.
        EnrollStub.putUnit("course-1", new JSONArray(), 0, 0, 0, false);
        final Fragment price = add("EL_PAY_ADD_PRICE_AND_VIP_INFO", "EL_PAY_FRAGMENT", "EL_PAY_SKU_UNIT_ID", "course-1");
        final Fragment buy = add("EL_PAY_BUY", "EL_PAY_FRAGMENT", "EL_PAY_SKU_UNIT_ID", "course-1");
        // All three fragments go through add, so they carry the same target hash codes and count
        // as views of one unit on one page.
        final Fragment enroll = add("ELENROLL_GET_NEW_ENROLL_WHOLE", "KEY_RESULT_FRAGMENT", "KEY_ELENROLL_UNIT_ID", "course-1");
        // The expected enroll button text, built by formatting the enroll-at-once string with the
        // enroll string.
        final String offer = mCaller.getString(R.string.e_enroll_enroll_at_once, mCaller.getString(R.string.e_enroll_enroll));
        UcTestSupport.await("the sku handed to the buy button and the enroll button's status", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView shown = price.getView() == null ? null : (TextView) price.getView().findViewById(R.id.tv_price);
                TextView status = enroll.getView() == null ? null : (TextView) enroll.getView().findViewById(R.id.e_enroll_enroll);
                return shown != null && "12.50".equals(shown.getText().toString())
                        && status != null && offer.equals(status.getText().toString());
            }
        });

        // not enrolled: the user is told what the enroll button offers, nothing is bought
        ShadowToast.reset();
        // The toast is reset just before this click, so the toast read afterwards can come only
        // from this click.
        buy.getView().findViewById(R.id.tv_buy).performClick();
        assertEquals(offer, UcTestSupport.awaitToast());
        // Nothing is put into the cart while the user is not enrolled.
        assertTrue(PayStub.cart().isEmpty());

        EnrollStub.putEnrollment("course-1", mUserId);
        // FastClickUtils's static sLastClickTime is set to zero before each repeated click in this
        // class, so the click is measured against time zero instead of against the previous click.
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastClickTime", 0L);
        buy.getView().findViewById(R.id.tv_buy).performClick();
        UcTestSupport.await("the shopping cart page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UcTestSupport.nextStarted(ShoppingCartActivity.class) != null;
            }
        });
        // Once the user is enrolled, the same click puts the unit's sku into the cart and opens
        // the shopping cart page.
        assertEquals(1, PayStub.cart().size());
    }

    @Test
    public void priceViewOfASynchronousCallerShowsTheUnitsPrice() throws Exception {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "course-1");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", 7);
        // The event is sent synchronously, so its answers come back as an array of maps, one map
        // per answer.
        MapScriptable[] answers = AppFactory.instance().getIApfEvent().triggerEventSync(mCaller,
                "EL_PAY_ADD_PRICE_AND_VIP_INFO", param);
        final Fragment fragment = (Fragment) answers[0].get("EL_PAY_FRAGMENT");
        // The price view handed back is an ELPayNewPriceFragment, which is then added to the
        // caller and shows "12.50" for the 12.5 sku.
        assertTrue(fragment instanceof ELPayNewPriceFragment);
        mCaller.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        UcTestSupport.await("the price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView price = fragment.getView() == null ? null : (TextView) fragment.getView().findViewById(R.id.tv_price);
                return price != null && "12.50".equals(price.getText().toString());
            }
        });
    }

    @Test
    public void cartOrderAfterDeselectingAllHoldsOnlyTheGoodsSelectedThen() throws Exception {
        PayStub.putSku("course-2", "sku-2", "Fire drill", 8);
        List<CartSkuParam> skus = new ArrayList<>();
        for (String skuId : new String[]{"sku-1", "sku-2"}) {
            CartSkuParam sku = new CartSkuParam();
            sku.setSkuId(skuId);
            sku.setQuantity(1);
            skus.add(sku);
        }
        // Both skus go into the cart in one call, and the next step waits until PayStub's cart
        // holds both.
        CartStore.get().addShoppingCart(skus).subscribe();
        UcTestSupport.await("the cart's goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PayStub.cart().size() == 2;
            }
        });
        AppFactory.instance().goPage(mCaller, "cmp://" + COMPONENT_ID + "/shoppingCart");
        final ShoppingCartActivity page = UcTestSupport.open(UcTestSupport.nextStarted(ShoppingCartActivity.class),
                ShoppingCartActivity.class);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        final TextView amount = (TextView) page.findViewById(R.id.tv_shopping_cart_amount);
        UcTestSupport.await("both goods in the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });

        // select all, deselect all, then pick the first goods only and submit
        page.findViewById(R.id.cb_all_select).performClick();
        UcTestSupport.await("the amount of all", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Selecting all sums both prices: 12.5 plus 8 gives "20.50".
                return "20.50".equals(amount.getText().toString());
            }
        });
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastClickTime", 0L);
        // The second click on select-all deselects everything, so only the next checkbox click
        // decides what gets ordered.
        page.findViewById(R.id.cb_all_select).performClick();
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        // The first row must be sku-1's goods, because the amount and the order are then checked
        // against sku-1.
        assertEquals("Safety basics", first.getText().toString());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_goods)).performClick();
        UcTestSupport.await("the amount of the first goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With only the first goods checked, the amount is its 12.5 alone, "12.50".
                return "12.50".equals(amount.getText().toString());
            }
        });
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastClickTime", 0L);
        page.findViewById(R.id.tv_submit).performClick();
        awaitConfirmPage();

        JSONArray goods = PayStub.orders().values().iterator().next().getJSONArray("goods_snapshot_list");
        // The order holds one goods, sku-1, even though both goods were selected earlier.
        assertEquals("the order holds only the goods selected", 1, goods.length());
        assertEquals("sku-1", goods.getJSONObject(0).getString("sku_id"));
        // the cart reloads with the goods left in it
        UcTestSupport.await("the cart left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the order is made the cart reloads, and sku-2, which was not ordered, is
                // its only row.
                return list.getChildCount() == 1;
            }
        });
    }
}

/*
 * Builds a manual test screen that asks the app factory event system for pay-component fragments
 * and places each one in its own container. Every add method sends a synchronous named event
 * carrying a unit id and this fragment's hashCode. It takes the fragment stored under
 * EL_PAY_FRAGMENT in the first result and puts it into a container through the child fragment
 * manager. afterCreate fills all five containers once, and buttons re-run the price, buy, discount
 * and promotion requests. The buy-for-resource button instead adds a fragment returned by a
 * separate event.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ELPayctTestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the sku unit id that addPrice sends; it stays null until initView runs, so initView
     * has to come before addPrice.
     */
    private EditText mEtInput;

    public ELPayctTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ELPayctTestFragment newInstance() {
        ELPayctTestFragment fragment = new ELPayctTestFragment();
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // Each add call expects the event to return at least one result; a null or empty result
        // array makes the mapScriptables[0] lookup throw.
        addPrice();
        addbuy();
        addCart();
        addpromotion();
        adddiscount();
    }

    private void initView() {
        ((Button) findViewCall(R.id.btn_add_price)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_buy)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_discount)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_promotion)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_buy_for_res)).setOnClickListener(this);
        mEtInput = findViewCall(R.id.et_input);
        // Pre-fills the id so that the price request made straight after initView already has a
        // value without typing.
        mEtInput.setText("dd900472-58ea-4f9a-9949-d79457ae0036");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_new_test_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_price) {
            addPrice();
        } else if (id == R.id.btn_add_buy) {
            addbuy();
        } else if (id == R.id.btn_add_discount) {
            adddiscount();
        } else if (id == R.id.btn_add_promotion) {
            addpromotion();
        } else if (id == R.id.btn_buy_for_res) {
            // This request sends its id under the skuId key, unlike the EL_PAY_SKU_UNIT_ID key
            // that the other requests use.
            MapScriptable<String, String> mapParam = new MapScriptable<>();
            mapParam.put("skuId", "afe9fade-daa5-4ec6-8269-2ab9ecbebea4");
            MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "EL_PAY_BUY_FOR_RES", mapParam);

            Fragment fragment = (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT");
            // Uses add rather than replace, so each tap puts another fragment on top of the
            // earlier ones in fl_buyforres.
            getChildFragmentManager().beginTransaction().add(R.id.fl_buyforres, fragment).commit();

        } else {
            // Clicks from any view not listed above are ignored.
            return;
        }
    }


    /**
     * 价格 vip入口
     */
    private void addPrice() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", mEtInput.getText().toString());
        // Fragment.hashCode is identity-based, so each instance of this screen sends its own value
        // with the request.
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_ADD_PRICE_AND_VIP_INFO", param);

        //add price fragment
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes the fragment that fl_price already holds, so tapping the price button
        // again swaps in the newly returned fragment instead of stacking it.
        transaction.replace(R.id.fl_price, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();

    }

    /**
     * buy
     */
    private void addbuy() {
        MapScriptable param = new MapScriptable();
        // Unlike addPrice, this method and the cart, discount and promotion requests send an empty
        // unit id and never read the text field.
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_BUY", param);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_buy, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();
    }

    /**
     * add cart
     */
    private void addCart() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        // addCart is called only from afterCreate, because no button on this screen repeats it.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_ADD_CART", param);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_add_cart, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();

    }

    /**
     * discount and open vip
     */
    private void adddiscount() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());

        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_DISCOUNT_AND_OPEN_VIP", param);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_discount, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();

    }


    /**
     * promotion info
     */
    private void addpromotion() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());

        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_PROMOTION_INFO", param);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commit is asynchronous, so the container changes when the transaction later runs on the
        // main thread, not on return.
        transaction.replace(R.id.fl_promotion, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();

    }
}

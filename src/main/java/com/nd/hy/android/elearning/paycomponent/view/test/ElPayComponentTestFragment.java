/*
 * Provides a second manual test screen that starts pay-component flows through app factory events
 * and component page URIs. afterCreate looks up the buttons, the list and the text field, fills
 * the list with fixed unit ids and attaches the handlers. Some buttons go through the shared
 * onClick, while others get their own anonymous listeners. List rows and the pay button fire
 * payct_event_pay_confirm with a unit id, and the SDK button fires a consume-pay-certificate
 * event. The other buttons open the order list, a pay result page, a promotion page built from the
 * typed id, the shopping cart page, or another test activity.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElpayResultActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试页
 */

public class ElPayComponentTestFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ElPayComponentTestFragment.class.getSimpleName();

    /**
     * The order button passes this page URI to goPage to open the new order list.
     */
    public static final String CMP_ORDER_NEW = "cmp://com.nd.sdp.component.ele-pay-component/orderlistnew";
    private static final String CMP_PROMOTIONS = "cmp://com.nd.sdp.component.ele-pay-component/promotions";
    // 具体的营销id需要替换到salesId=
    public static final String CMP_PROMOTION_ACT = "cmp://com.nd.sdp.component.ele-pay-component/promotions?salesId=";
    protected Button mBtPay;
    protected ListView mListview;
    protected Button mBtOrder;
    protected Button mBtOrderScuess;
    protected Button mBtnShopCart;
    /**
     * Backs the list rows one to one: the row at position n sends strArray[n] as unit_id. The last
     * two entries are equal, so the last two rows send the same id.
     */
    private String[] strArray = {
            "147d41a0-e541-4f97-ba04-f666ee8f7832",
            "addc5521-f05b-4486-87ba-f9d8c837abdc",
            "dc384d7f-a345-455a-98b2-8f27e28cb548",
            "dc384d7f-a345-455a-98b2-8f27e28cb548",
    };
    private Button mBtnPromotions;
    Button mBtAct;

    EditText mEditText;

    public ElPayComponentTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ElPayComponentTestFragment newInstance() {
        return new ElPayComponentTestFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Button flTestNew = findViewCall(R.id.fl_test_new);
        flTestNew.setOnClickListener(this);


        Button mBtPay = (Button) findViewCall(R.id.bt_pay);
        Button mBtPaySdk = (Button) findViewCall(R.id.bt_pay_sdk);
        mListview = (ListView) findViewCall(R.id.listview);
        mBtOrder = (Button) findViewCall(R.id.bt_order);
        mBtOrderScuess = (Button) findViewCall(R.id.bt_order_scuess);
        mBtnShopCart = (Button) findViewCall(R.id.btn_shopcart);
        mBtAct = (Button) findViewCall(R.id.bt_act);
        mEditText = (EditText) findViewCall(R.id.et3);

        // Only these three buttons and fl_test_new go through this fragment's onClick; the list
        // and the order, result and promotion buttons get their own listeners below.
        mBtPay.setOnClickListener(this);
        mBtPaySdk.setOnClickListener(this);
        mBtnShopCart.setOnClickListener(this);
        // This call has to come after mListview is looked up, because initData sets the adapter on
        // it.
        initData();

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = getContext();
                MapScriptable param = new MapScriptable();
                param.put("source_component_id", "com.nd.sdp.component.ele-pay-component");
                // position indexes strArray directly, which matches the adapter that initData
                // builds from the same array.
                param.put("unit_id", strArray[position]);
                AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);
            }
        });

        mBtOrder.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getActivity(), CMP_ORDER_NEW);
            }
        });

        mBtOrderScuess.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the result activity with a fixed order id string.
                ElpayResultActivity.start(getActivity(), "PAY2107143798935467327510544384");
            }
        });

        mBtAct.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // If StringUtil.isBlank reports the text as blank, nothing opens; otherwise the
                // text is appended to CMP_PROMOTION_ACT as it was typed, without trimming.
                if (StringUtil.isBlank(mEditText.getText().toString())) {
                    return;
                }
                AppFactory.instance().goPage(getActivity(), CMP_PROMOTION_ACT + mEditText.getText().toString());
            }
        });

    }

    private void initData() {
        // simple_list_item_1 shows each string as a single line of text.
        ArrayAdapter<String> aa = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, strArray);

        mListview.setAdapter(aa);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_pay) {
            Context context = getContext();
            MapScriptable param = new MapScriptable();
            param.put("source_component_id", "com.nd.sdp.component.ele-pay-component");
            param.put("unit_id", "147d41a0-e541-4f97-ba04-f666ee8f7832");
            // Unlike the list rows, this request also sends an empty context_id.
            param.put("context_id", "");
            AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);

        } else if (id == R.id.bt_pay_sdk) {
            Context context = getContext();
            MapScriptable param = new MapScriptable();
            // Sends a fixed source id, a pay_params map with a single status_code entry and a
            // fixed unit_id to the consume-pay-certificate event.
            param.put("source_component_id", "com.elnerel.xxx");
            Map hashMap = new HashMap();
            hashMap.put("status_code", "aaa");
            param.put("pay_params", hashMap);
            param.put("unit_id", "123124123");
            AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", param);

        } else if (id == R.id.fl_test_new) {
            ELPayctTestActivity.start(getActivity());
        } else  if (id == R.id.btn_shopcart) {
            // Opens the shopping cart page through getIApfPage().goPage with getContext(), while
            // the order button calls goPage on the factory with getActivity().
            AppFactory.instance().getIApfPage().goPage(getContext(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
        }
    }


}

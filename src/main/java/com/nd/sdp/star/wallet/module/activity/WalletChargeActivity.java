/*
 * Runs the wallet top-up screen: it shows the chosen coin's balance, a grid of goods priced in
 * cash, and the payment channels from a key-value provider, then places a signed charge order and
 * confirms payment by polling. The coin comes either straight from the intent or from a balance
 * lookup by code, and showRechargeItem starts the goods, channel and protocol loading once it is
 * known. Submitting runs three server calls in sequence: a dynamic key, then a signed create-order
 * call, then an app event carrying the order id. A WalletAliPayEvent delivered through EventBus
 * then cancels, leaves pending, or starts polling the order status on the main-looper handler for
 * up to 30 attempts. The selected grid index, the fee text and the protocol selector together
 * decide whether the confirm button is enabled.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.paychannelview.out.PayProtocolCheckChangeListener;
import com.nd.sdp.android.paychannelview.out.PayProtocolHelper;
import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserSession;
import com.nd.sdp.star.wallet.format.WalletFormatter;
import com.nd.sdp.star.wallet.module.adapter.ChargeGoodsAdapter;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.star.wallet.module.widget.ChannelButton;
import com.nd.sdp.star.wallet.module.widget.ChargeAmountDialog;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletChargeActivity extends BaseActivity{
	/**当前选中的商品索引值**/
	private static int selectedGoodIndex = 0;
	private GridView goodsGrid = null;
	private ChargeGoodsAdapter goodsAdapter = null;
	private List<ModuleWalletGoodInfo> goodsList = new ArrayList<ModuleWalletGoodInfo>();
	private TextView feeView = null;
	/** 充值的ND币的数量(通过商品充值或者自定义充值) **/
	private String chargeNum = null;
	private TextView confirmButton = null;
	private TextView transTipView = null;
	private TextView topTipView = null;
	private int pageIndex = 1;
	private int pageSize = 16;
	private String moneyType = "virtualMoney";
	/**
	 * Set only through setChargeNumber; for ordinary goods it stays null and is blanked again
	 * before the order is sent.
	 */
	private String amount = null; // 自定义充值的金额
	private String currencyType = null; // 货币的类型

	// 支付渠道从服务获取
	private String payChannel;
	private RadioGroup channelGroup;
	private String orderId;
	
	private MaterialDialog checkDialog; // 标识充值已支付,等待服务端反馈
	/**
	 * Counts status queries since the last payment event; pollPayResult stops retrying once it
	 * reaches 30.
	 */
	private int pollCount = 0; // 轮询请求次数
	private Handler handler; // 轮询请求消息传递

	private EmoneyBalanceItem rechargeItem; // 当前所选需要充值的N币
	private TextView balanceNameView;
	private TextView balanceValueView;
	private LinearLayout topBalanceLayout;
	private String cash;
	private String cashPrefix;
	private double exchangeRate;
	/**
	 * Replaced in onCreate by the intent extra, even when that extra is null.
	 */
	private String rechargeCode = "CHANNEL_EMONEY";

	// 当前支付协议选择器
	private PayProtocolSelector paySelector;
	private LinearLayout protocolContainer;
	// 支付渠道数据观察者，在onDestroy中移除
	private IKvDataProvider channelProvider;
	private IKvDataObserver channelObserver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_charge);
		// Bound to the main looper so the delayed poll retries run on the UI thread.
		handler = new Handler(getMainLooper());
		
		initViews();
		bindListeners();

		// A full balance item in the intent wins; only without one is the coin looked up by code,
		// and with neither nothing is loaded.
		rechargeItem = (EmoneyBalanceItem) getIntent().getParcelableExtra("RECHARGE_DATA");
		rechargeCode = getIntent().getStringExtra("RECHARGE_CODE");
		if (rechargeItem != null) {
			showRechargeItem(rechargeItem);
		} else if (!TextUtils.isEmpty(rechargeCode)) {		
			loadRechargeItemByCode(rechargeCode);
		}
		
		// Registered last so payment events arrive only after the views and listeners exist;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		goodsGrid = (GridView) findView(R.id.module_wallet_charge_num_grid_view);
		feeView = (TextView) findView(R.id.module_wallet_charge_payrmb_fee);
		setToolbarTitle(R.string.module_wallet_charge);
		setSupportActionBar(toolbar);
		confirmButton = (TextView) findView(R.id.module_wallet_charge_confirm_pay_btn);
		transTipView = (TextView) findView(R.id.module_wallet_charge_money_trans_tip_tv);
		topTipView = (TextView) findView(R.id.module_wallet_charge_top_tip_tv);
		channelGroup = (RadioGroup) findView(R.id.rg_charge_pay_channel);
		balanceNameView = (TextView) findView(R.id.tv_top_balance_name);
		balanceValueView = (TextView) findView(R.id.tv_top_balance_value);
		topBalanceLayout = (LinearLayout) findView(R.id.ll_top_balance);
		protocolContainer = (LinearLayout) findView(R.id.pay_protocol_container);
	}

	private void showRechargeItem(EmoneyBalanceItem coin) {
		// These fields must be set before the loads below: cash becomes the channel query key,
		// cashPrefix is used by showFee, and exchangeRate is read when the goods adapter is built.
		cash = coin.getCash();
		cashPrefix = coin.getCashPrefix();
		exchangeRate = coin.getExchangeRate();
		transTipView.setText(coin.getRechargeInfo());
		showBalanceInfo(coin);
		// Starting at zero leaves the confirm button disabled until a good is picked.
		showFee(0d);
		loadGoods();
		loadPaymentChannels();
		/** 初始化协议选择控件 **/
		initPaySelector();
	}

	/** 初始化协议选择控件 **/
	private void initPaySelector() {
		// Built once; later calls keep the existing selector. If createSelector yields null,
		// isProtocolChecked treats the protocol as accepted.
		if (paySelector == null) {
			protocolContainer.removeAllViews();
			paySelector = PayProtocolHelper.createSelector(WalletChargeActivity.this, "paymentProtocol");
			if (paySelector != null && paySelector.getView() != null) {
				protocolContainer.addView(paySelector.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
				paySelector.setPayProtocolCheckChangeListener(new PayProtocolCheckChangeListener() {

					@Override
					public void onPayProtocolCheckChange(boolean isChecked) {
						updateConfirmButton(isChecked);
					}

				});
			}
		}
	}
	
	/** 根据协议选择器设置确认按钮状态 **/
	private void updateConfirmButton(boolean isChecked) {
		boolean isPayChannelAdded = true;
		// The button stays off only when the fee text reduces to "0". Empty text counts as payable
		// here, and submitCharge rejects it later.
		if(TextUtils.isEmpty(feeView.getText().toString()) ||!("0".equals(WalletFormatter.extractNumber(feeView.getText().toString())))){
			isPayChannelAdded =true;
		}else{
			isPayChannelAdded = false;
		}
		// isChecked is the caller's verdict and is combined with the selector's own state. For
		// example, showFee passes true but a "0" fee still disables the button.
		confirmButton.setEnabled(isChecked && isProtocolChecked() && isPayChannelAdded); 
	}
	
	/** 获取当前选择器选择状态 **/
	private boolean isProtocolChecked(){
		return paySelector!=null ? paySelector.isChecked() : true;
	}

	private void loadRechargeItemByCode(String code) {
		PaymentApi.queryEmoneyBalance(new WalletPaymentHttpCallback() {
			
			@Override
			public void onHttpSuccess(Object resultBean) {
				handleBalanceResult((ModuleWalletQueryEmoneyBalanceResultInfo) resultBean);
			}
			
			public void handleBalanceResult(ModuleWalletQueryEmoneyBalanceResultInfo result) {
				EmoneyBalanceItem coin = null;
				for (EmoneyBalanceItem item : result.getItems()) {
					// Matches the first item whose code is a suffix of the requested one, so
					// "X_GOLD" picks an item coded "GOLD". If nothing matches, the screen stays
					// unpopulated.
					if (code.endsWith(item.getCode())) {
						coin = item;
						break;
					}
				}
				if (coin != null) {
					showRechargeItem(coin);
				}
			}
			
			@Override
			public void onHttpFail(Exception e) {
				Logger.e("WalletChargeActivity", "recharge activity get emoney(" + code + ") info failed: " + e);
				WalletUtils.showExceptionMessage(e);
			}
		}, code);
	}

	private void showBalanceInfo(EmoneyBalanceItem coin) {
		// 显示对应N币名称，以及当前N币余额。
		// eg:{名称:10}
		if (coin != null) {
			String tip = getResources().getString(R.string.module_wallet_charge_top_balance_tip, coin.getName());
			balanceNameView.setText(tip);
			balanceValueView.setText(formatBalance(coin));
			topBalanceLayout.setVisibility(View.VISIBLE);
		}else{
			topBalanceLayout.setVisibility(View.GONE);
		}
	}
	
	private String formatBalance(EmoneyBalanceItem item){
		String strCoinValue;
		// A null balance becomes an empty string, so the steps below never see null.
		if(item.getBalance()==null){
			strCoinValue = "";
		}else{
			strCoinValue = item.getBalance();
		}
		//根据接口返回的isDouble,决定是否去掉小数部分
		if(!(item.getIsDouble())){
			if (strCoinValue.contains(".")) {
				strCoinValue = strCoinValue.substring(0, strCoinValue.indexOf("."));
			}
		} 
		if (strCoinValue.contains(".")) {
			// Only the integer part goes through thousands formatting; the fraction is appended
			// unchanged. For "12345.67" with isDouble true, "12345" is formatted and ".67" is
			// appended.
			strCoinValue = WalletFormatter.formatThousands(strCoinValue.split("\\.")[0]) + "." + strCoinValue.split("\\.")[1];
		} else {
			strCoinValue = WalletFormatter.formatThousands(strCoinValue);
		}
		return strCoinValue;
	}
	

	private void loadPaymentChannels() {
		try {
			final IKvDataProvider kvProvider = AppFactory.instance().getDataCenter()
					.getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
			if (kvProvider != null) {
				JSONObject jsonObj = new JSONObject();
				// The JSON text is the provider key. Both payment_channel and payment_type carry
				// the coin's cash value, so cash must already be set.
				jsonObj.put("source_component_id",WalletEnv.getInstance().getmComponentId());
				jsonObj.put("payment_channel", cash);
				jsonObj.put("payment_type", cash);
				channelProvider = kvProvider;
				// The observer is registered before getString and kept in fields so onDestroy can
				// remove it. Channel buttons are only built here, and the string returned by
				// getString below is ignored.
				kvProvider.addObserver(jsonObj.toString(), channelObserver = new IKvDataObserver() {

					@Override
					public void onChange(KvDataProviderBase provider,
							String key, String value) {
						// The callback can arrive after the activity starts finishing, and then
						// the views are left alone.
						if (!isFinishing()) {
							try {
								JSONObject jsonData = new JSONObject(value);
								JSONArray data = jsonData.getJSONArray("data");
								if ((data != null) && (data.length()>=1)) {
									for (int i = 0; i < data.length(); i++) {
										JSONObject jo = data.getJSONObject(i);
										ChannelButton channel = new ChannelButton(
												WalletChargeActivity.this);
										channel.setChannelButton(
												i,
												jo.getString("payment_channel"),
												jo.getString("channel_pic_enable"),
												jo.getString("channel_name"));
										channelGroup.addView(channel,
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
									}
									// The first channel in the data becomes the default payChannel
									// before any button is touched.
									payChannel = data.getJSONObject(0).getString(
											"payment_channel");
									channelGroup.check(0);
								}else{
									// An empty channel list, a JSON error or a provider failure
									// all disable the confirm button.
									updateConfirmButton(false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								updateConfirmButton(false);
							}
						}
					}
				});
				kvProvider.getString(jsonObj.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			updateConfirmButton(false);
		}
	}

	/**
	 * 显示需要支付的RMB费用
	 * 
	 * @param rmbFee
	 */
	public void showFee(double rmbFee) {
		// Rounds to cents first, so 9.996 gives round(999.6) = 1000, and 1000 / 100 gives 10.0.
		rmbFee = Math.round(rmbFee * 100) / (double) 100;
		String feeTip;
		if (0.0 == rmbFee) {
			// A zero fee is written as the literal "0" so extractNumber returns exactly "0", which
			// updateConfirmButton and submitCharge test for.
			feeTip = String.format(getResources().getString(R.string.module_wallet_charge_pay_money),cashPrefix, "0");
		}else{
			feeTip = String.format(getResources().getString(R.string.module_wallet_charge_pay_money),cashPrefix, 
					WalletFormatter.formatAmount(String.valueOf(rmbFee)));
		}
		feeView.setText(feeTip);
		updateConfirmButton(true);
	}

	private void bindListeners() {

		goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int nPosIndex, long id) {
				goodsAdapter.setSelectedPosition(nPosIndex);
				// The good code "NDGoldAny" marks the custom-amount good: it opens a dialog
				// instead of showing a fixed price.
				selectedGoodIndex = nPosIndex;
				// 自定义充值金额
				if("NDGoldAny".equals(goodsList.get(nPosIndex).getGood_code())){
					showCustomAmountDialog();
				}else{
					double price_real = goodsList.get(nPosIndex).getPrice_real();
					showFee(price_real);
				}
			}
		});

		channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is looked up as a view and cast to ChannelButton, so only
				// ChannelButtons may be added to channelGroup.
				ChannelButton btn = (ChannelButton) findView(checkedId);
				payChannel = btn.getChannel();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitCharge();
			}

		});
		onViewsBound();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadGoods() {
		// The grid is filled only from the callback, so until it returns goodsList is empty and a
		// submit would fail on the index lookup.
		PaymentApi.queryGoods(0, 0, moneyType, new WalletPaymentHttpCallback() {

			@Override
			public void onHttpSuccess(Object resultBean) {
				handleGoodsResult((ModuleWalletAllGoodsInfo) resultBean);
			}
			
			public void handleGoodsResult(ModuleWalletAllGoodsInfo result) {
				if (isFinishing() || result == null) return;
				// Arrays.asList gives a fixed-size list backed by the server's array, which
				// replaces the previous list.
				goodsList = Arrays.asList(result.getRows());
				goodsAdapter = new ChargeGoodsAdapter(WalletChargeActivity.this, goodsList,exchangeRate);
				goodsGrid.setAdapter(goodsAdapter);
				// Also writes the shared emoney name constant before substituting it for the
				// "${nd_emoney_name}" placeholder. The resulting currencyType is later passed to
				// the result screen.
				WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance().getWallet_emoney_name();
				currencyType = result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME);
				String topTipText = String.format(getResources().getString(R.string.module_wallet_charge_select_charge_num),
								result.getObj().replace("${nd_emoney_name}",WalletConstants.ND_EMONEY_NAME));
				topTipView.setText(topTipText);
			}

			@Override
			public void onHttpFail(Exception e) {
				e.printStackTrace();
				WalletUtils.showExceptionMessage(e);
			}
		});
	}

	private void showCustomAmountDialog() {
		new ChargeAmountDialog(this).show();
	}

	public void setSelectedGoodIndex(int selectedGoodIndex) {
		this.selectedGoodIndex = selectedGoodIndex;
	}
	
	public void setChargeNumber(String amount) {
		this.amount = amount;
	}

	public void submitCharge() {
		try{
			// Disabled first so repeated taps cannot start a second order; every early return
			// below turns it back on.
			updateConfirmButton(false);
			if (!NetworkUtil.isNetworkConnected(this)) {
				ToastUtil.show(R.string.module_wallet_net_work_err);
				updateConfirmButton(true);
				return;
			}
			String amountTv = feeView.getText().toString();
			if (TextUtils.isEmpty(amountTv)) {
				ToastUtil.show(getResources().getString(R.string.module_wallet_please_select_or_input_charge_num));
				updateConfirmButton(true);
				return;
			}
			// Validation reads the displayed fee text, not the selected good, so the fee text must
			// track the grid selection.
			amountTv = WalletFormatter.extractNumber(amountTv.toString());
			if ("0".equals(amountTv)) {
				ToastUtil.show(getResources().getString(R.string.module_wallet_the_charge_num_cannot_be_zero));
				updateConfirmButton(true);
				return;
			}
			String productId = goodsList.get(selectedGoodIndex).getId();
			createOrder(this.amount, productId,payChannel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param amount 充值金额
	 * @param productId 商品ID
	 * @param payChannel 支付渠道
	 */
	private void createOrder(final String amount, final String productId, String payChannel) {
		try{
			final CreateOrderRequestBean param = new CreateOrderRequestBean();
			param.setUid(String.valueOf(UserSession.getUserId()));
			param.setClient_ip(NetworkUtil.getLocalIpAddress(this));
			// pay_source is fixed at 2 and is part of the signed string below.
			param.setPay_source(2);
			param.setChannel(payChannel);
			param.setGood_id(productId);
			param.setAmount(amount);
			PaymentApi.getDynamicKey(new WalletPaymentHttpCallback() {
	
				@Override
				public void onHttpSuccess(Object resultBean) {
					handleKeyResult((ModuleWalletGetDynamicKeyResultInfo) resultBean);
				}
				
				public void handleKeyResult(ModuleWalletGetDynamicKeyResultInfo result) {
					if(!isFinishing()){
						String dynamickey = result.getKey();
						String md5 = null;
						// The signature is an MD5 over the request fields concatenated in a fixed
						// order, ending with the dynamic key. Only the custom good puts amount
						// first; other goods sign without it and then send an empty amount.
						if("NDGoldAny".equals(goodsList.get(selectedGoodIndex).getGood_code())){
							md5 = MD5.getMD5(param.getAmount() + param.getChannel() + param.getClient_ip()
											 + param.getGood_id() + param.getPay_source() + param.getUid() + dynamickey);
						}else{
							md5 = MD5.getMD5(param.getChannel() + param.getClient_ip() + param.getGood_id()
											 + param.getPay_source() + param.getUid() + dynamickey);
							param.setAmount("");
						}
						param.setSign(md5);
						PaymentApi.createChargeOrder(param, new WalletPaymentHttpCallback() {
	
							@Override
							public void onHttpSuccess(Object resultBean) {
								handleOrderResult((WalletChargeOrderResultInfo) resultBean);
							}
							
							public void handleOrderResult(WalletChargeOrderResultInfo result) {
								if(!isFinishing()){
									// This map named param shadows the request bean; it carries
									// the order to whatever handles "wallet_event_change_channel".
									MapScriptable<String, Object> param = new MapScriptable<String, Object>();
									param.put("payment_channel", result.getPayment_channel());
									param.put("source_component_id", WalletEnv.getInstance().getmComponentId());
									// Stored for pollPayResult, which runs once a
									// WalletAliPayEvent with code 0 or 1 arrives.
									orderId = result.getOrder_id();
									param.put("order_id", result.getOrder_id());
									param.put("integrated_payment_protocol", true);
									AppFactory.instance().triggerEvent(WalletChargeActivity.this, "wallet_event_change_channel",param);
									trackAmountEvent();
									trackChannelEvent();
								}
							}
	
							@Override
							public void onHttpFail(Exception e) {
								e.printStackTrace();
								WalletUtils.showExceptionMessage(e);
								updateConfirmButton(true);
							}
						});
					}
				}
	
				@Override
				public void onHttpFail(Exception e) {
					// 获取签名交易密钥失败
					WalletUtils.showExceptionMessage(e);
					e.printStackTrace();
					updateConfirmButton(true);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void trackChannelEvent() {
		MapScriptable table = new MapScriptable();
		table.put("operate_name", "onEventValue");
		table.put("operate_param", "wallet_coin_charge_event");
		Map map = new HashMap();
		map.put("action", "充值-支付方式");
		map.put("charge_channel",payChannel);
		table.put("operate_param_map", map);
		table.put("operate_param_value", payChannel);
		AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", table);
	}
	
	private void trackAmountEvent() {
		MapScriptable table = new MapScriptable();
		table.put("operate_name", "onEventValue");
		table.put("operate_param", "wallet_coin_charge_event");
		Map map = new HashMap();
		map.put("action", "充值-充值金额");
		// Reports the good as "num-price"; for example, num 100 and price 10.0 give "100-10.0".
		map.put("charge_num",goodsList.get(selectedGoodIndex).getNum()+"-"+goodsList.get(selectedGoodIndex).getPrice_real());
		table.put("operate_param_map", map);
		table.put("operate_param_value", goodsList.get(selectedGoodIndex).getId());
		AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", table);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Removes the channel observer so a late provider update cannot reach this destroyed
		// activity.
		if (channelProvider != null && channelObserver != null) {
			channelProvider.removeObserver(channelObserver);
		}
	}

	protected void goToResult() {
		updateConfirmButton(true);
		// The custom good reports the typed amount; other goods report their coin count. The
		// activity finishes so back does not return to the paid form.
		if("NDGoldAny".equals(goodsList.get(selectedGoodIndex).getGood_code())){
			chargeNum = amount;
		} else
			chargeNum = String.valueOf(goodsList.get(selectedGoodIndex).getNum());
		Intent intent = new Intent(WalletChargeActivity.this, WalletChargeResultActivity.class);
		intent.putExtra("charge_nd_num", chargeNum);
		intent.putExtra("currency_type", currencyType);
		startActivity(intent);
		finish();
	}

	protected void onPayCancel() {
		ToastUtil.show(R.string.module_wallet_pay_cancel);
		updateConfirmButton(true);
	}

	protected void onPayPending() {
		updateConfirmButton(true);
	}
	
	private Runnable pollRunnable = new Runnable() {

		@Override
		public void run() {
			pollPayResult();
			// Clears any other pending posts of this runnable so only one delayed poll stays
			// queued.
			handler.removeCallbacks(this);
		}
	};

	private void pollPayResult() {
		PaymentApi.queryOrderStatus(orderId, new WalletPaymentHttpCallback() {

			@Override
			public void onHttpSuccess(Object o) {
				handlePollResult((HashMap<String, Object>) o);
			}
			
			public void handlePollResult(HashMap<String, Object> result) {
				if(isFinishing()) return;
				Logger.i("WalletChargeActivity", "currentCount:" + pollCount);
				// Assumes the response map holds a Boolean under "result"; unboxing fails if it is
				// missing.
				boolean status = (Boolean) result.get("result");
				if (status) {
					dismissCheckDialog();
					goToResult();
				} else {
					// pollCount already includes this query, since it is incremented just after
					// the request is issued. So the 30th unpaid response gives up, shows a toast
					// and closes the screen.
					if (pollCount >= 30) {
						dismissCheckDialog();
						updateConfirmButton(true);
						ToastUtil.show(R.string.module_wallet_pay_wait_after);
						finish();
					} else {
						handler.postDelayed(pollRunnable, 1000L);
					}
				}
			}

			@Override
			public void onHttpFail(Exception e) {
				// Failed requests are retried on the same one-second schedule; after the limit the
				// dialog closes and the button returns, but the screen stays open.
				if (pollCount < 30) {
					handler.postDelayed(pollRunnable, 1000L);
				} else {
					dismissCheckDialog();
					updateConfirmButton(true);
				}
			}
		});
		// Counts the query as soon as it is issued, before its response is handled.
		pollCount++;
	}

	public void onEventMainThread(WalletAliPayEvent event) {
		switch (event.getCode()) {
		// Codes 0 and 1 reset the counter and start polling behind the progress dialog; 2 means
		// cancelled, and 3 or any other code is treated as pending.
		case 0:
		case 1:
			pollCount = 0;
			showCheckDialog();
			pollPayResult();
			break;
		case 2:
			onPayCancel();
			break;
		case 3:
			onPayPending();
			break;
		default:
			onPayPending();
			break;
		}
	}

	
	private void showCheckDialog() {
		// The dialog is built once and reused. Touching outside does not dismiss it, but back
		// closes the whole activity; returning false still lets the dialog handle the key itself.
		if (checkDialog == null) {
			checkDialog = new MaterialDialog.Builder(this).content(R.string.module_wallet_check_charge)
					.progress(true, 0).build();
			checkDialog.setCanceledOnTouchOutside(false);
			checkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						finish();
					}
					return false;
				}
			});
		}
		checkDialog.show();
	}

	private void dismissCheckDialog() {
		if (checkDialog != null && checkDialog.isShowing()) {
			checkDialog.dismiss();
		}
	}
}

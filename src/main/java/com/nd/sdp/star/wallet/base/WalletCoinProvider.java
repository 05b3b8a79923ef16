/*
 * Each read uses the cached item only if it belongs to the current user id, then starts an
 * asynchronous balance query, with at most one query in flight. A reply's CHANNEL_EMONEY item
 * replaces the cache, and notifyChange fires for each key whose value changed. A read therefore
 * returns the previous answer while the new query is still pending. getInt, getLong and getFloat
 * parse the text that getString returns.
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The wallet's coin provider (com.nd.sdp.component.wallet:coin): the name of the e-money ("emoneyname") and the
 * signed-in user's e-money balance ("emoneybalance", "wallet_emoney_balance" or the user's id), as the wallet server
 * last answered; each read asks the server again, and a changed answer is told to the key's observers. A balance
 * not yet answered is null.
 */
public class WalletCoinProvider extends KvDataProviderBase {

    private static final String EMONEY = "CHANNEL_EMONEY";

    private final Context mContext;
    /**
     * Set while a query is in flight; compareAndSet lets only one caller start a query.
     */
    private final AtomicBoolean mAsking = new AtomicBoolean();
    /**
     * The user id the cached item belongs to. A mismatch with the current user makes reads treat
     * the cache as empty.
     */
    private volatile long mUid;
    private volatile EmoneyBalanceItem mEmoney;

    public WalletCoinProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.wallet:coin";
    }

    @Override
    public List<String> getProviderFilter() {
        return Arrays.asList("emoneyname", "emoneybalance", "wallet_emoney_balance");
    }

    @Override
    public String getString(String key) {
        long uid = UserSession.getUserId();
        // After the signed-in user changes, the name falls back to the resource string and
        // balances read null until the new user's answer arrives.
        EmoneyBalanceItem emoney = uid == mUid ? mEmoney : null;
        ask(uid);
        if ("emoneyname".equals(key)) {
            return emoney == null || TextUtils.isEmpty(emoney.getName())
                    ? mContext.getString(R.string.module_wallet_emoney_name) : emoney.getName();
        }
        return isBalanceKey(key, uid) && emoney != null ? emoney.getBalance() : null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // The text is parsed as a float and truncated toward zero, so "12.9" gives 12 and "-0.5"
        // gives 0. Text that is not a number, such as the name key's value, throws
        // NumberFormatException.
        return value == null ? null : (int) Float.parseFloat(value);
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : (long) Float.parseFloat(value);
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value);
    }

    private static boolean isBalanceKey(String key, long uid) {
        // The current user's id as text also counts as a balance key, so the key "1001" reads the
        // balance when user 1001 is signed in.
        return "emoneybalance".equals(key) || "wallet_emoney_balance".equals(key) || String.valueOf(uid).equals(key);
    }

    /** Asks the wallet server for the user's e-money, one question at a time; nobody signed in, nothing is asked. */
    private void ask(final long uid) {
        if (uid <= 0 || !mAsking.compareAndSet(false, true)) {
            return;
        }
        PaymentApi.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                mAsking.set(false);
                for (EmoneyBalanceItem item : result.getItems()) {
                    if (EMONEY.equals(item.getCode())) {
                        answered(uid, item);
                    }
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                mAsking.set(false);
            }
        }, EMONEY);
    }

    private void answered(long uid, EmoneyBalanceItem emoney) {
        EmoneyBalanceItem old = uid == mUid ? mEmoney : null;
        mUid = uid;
        mEmoney = emoney;
        // Name and balance are compared separately, so a new balance with the same name notifies
        // only the three balance keys. The first answer for a user notifies all four keys.
        if (old == null || !TextUtils.equals(old.getName(), emoney.getName())) {
            notifyChange("emoneyname", emoney.getName());
        }
        if (old == null || !TextUtils.equals(old.getBalance(), emoney.getBalance())) {
            for (String key : new String[]{"emoneybalance", "wallet_emoney_balance", String.valueOf(uid)}) {
                notifyChange(key, emoney.getBalance());
            }
        }
    }
}

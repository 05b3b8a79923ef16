/*
 * Abstract recharge input: gives its text, its optional Fragment, and saves history.
 */
package com.nd.android.store.view.widget

import android.support.v4.app.Fragment

public abstract class StoreRechargeEditView {

    abstract fun getContent(): String
    abstract fun getFragment(): Fragment?

    abstract fun saveNumAsHistory(phoneLocation: String)
}

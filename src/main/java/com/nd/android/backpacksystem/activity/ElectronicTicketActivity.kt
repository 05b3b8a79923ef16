/*
 * Hosts one ticket list fragment chosen by the "type" extra and shows a progress bar around normal
 * loads. onCreate adds VerifyElectronicHistoryFragment for "verify" and otherwise
 * ElectronicTicketFragment with a history flag. When onAttach is called with an
 * ElectronicTicketFragment, the activity starts its refresh with itself as the listener. The
 * refresh callbacks then show and hide mPbLoading.
 */
package com.nd.android.backpacksystem.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ProgressBar
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment
import com.nd.android.backpacksystem.fragment.ElectronicTicketFragment
import com.nd.android.backpacksystem.fragment.VerifyElectronicHistoryFragment
import com.nd.android.backpacksystem.listener.OnFragmentListener
import com.nd.app.factory.zjyx.R
import com.nd.commonResource.activity.SocialBaseCompatActivity

/**
 * 电子凭证页: the user's electronic tickets (a tap opens the ticket), with extra "type" "history" the
 * tickets used, given or expired, with "verify" the tickets this user verified.
 */
class ElectronicTicketActivity : SocialBaseCompatActivity(), OnFragmentListener, BasePullToRefreshFragment.OnRefreshListener {
    private lateinit var mPbLoading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bp_activity_invalid)
        // Assigned here, before any fragment exists, so the refresh callbacks never reach it
        // uninitialised.
        mPbLoading = findViewById<View>(R.id.pbLoading) as ProgressBar
        findViewById<View>(R.id.btnHeaderLeft)!!.setOnClickListener { finish() }
        val type = intent.getStringExtra(EXTRA_TYPE)
        setTitle(if (TYPE_VERIFY == type) R.string.bp_ticket_verify_history_title else R.string.bp_ticket_title)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment. Adding another one would stack a duplicate in the container.
        if (savedInstanceState == null) {
            val fragment: Fragment = if (TYPE_VERIFY == type) {
                VerifyElectronicHistoryFragment.createInstance()
            } else {
                // Any type other than "verify", including a missing one, lands here. The flag is
                // true only for "history".
                ElectronicTicketFragment.createInstance(this, TYPE_HISTORY == type)
            }
            supportFragmentManager.beginTransaction().replace(R.id.bp_fl_mybag, fragment).commit()
        }
    }

    /** The current tickets load once their list is ready (the history lists load by themselves). */
    override fun onAttach(key: String, fragment: Fragment) {
        // Verify history fragments are not refreshed from here.
        if (fragment is ElectronicTicketFragment) {
            fragment.onRefresh(this)
        }
    }

    override fun onBeforeRefresh(type: BasePullToRefreshFragment.LoadType) {
        // Only NORMAL loads show the spinner. Other load types leave it as it is, and
        // onAfterRefresh applies the same test, so a shown spinner is hidden again.
        if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
            mPbLoading.visibility = View.VISIBLE
        }
    }

    override fun onRefreshing(type: BasePullToRefreshFragment.LoadType) {}

    override fun onAfterRefresh(type: BasePullToRefreshFragment.LoadType) {
        if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
            mPbLoading.visibility = View.GONE
        }
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val TYPE_HISTORY = "history"
        const val TYPE_VERIFY = "verify"
    }
}

/*
 * Shows one ElectronicTicketInfo that the companion's starter passes as a Serializable extra.
 * onCreate reads it, loads the icon by dentry id and fills the name, code and note. It also asks
 * ElectronicTicketManager for a validity text built from the begin time, expire time and expiry
 * flag.
 */
package com.nd.android.backpacksystem.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.nd.android.backpacksystem.helper.BackpackImageLoader
import com.nd.android.backpacksystem.manager.ElectronicTicketManager
import com.nd.android.backpacksystem.sdk.bean.ElectronicTicketInfo
import com.nd.android.backpacksystem.widget.ElectronicAngleWidget
import com.nd.app.factory.zjyx.R
import com.nd.commonResource.activity.SocialBaseCompatActivity

/**
 * 电子凭证详情: the ticket's picture, name, the code the verifier checks, its validity and note.
 */
class ElectronicTicketDetailActivity : SocialBaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bp_activity_electronic_ticket_detail)
        findViewById<View>(R.id.btnHeaderLeft)!!.setOnClickListener { finish() }
        // The cast is non-null, so an intent without this extra fails here. Start the screen only
        // through startElectronicTicketDetailActivity.
        val ticketInfo = intent.getSerializableExtra(EXTRA_TICKET_INFO) as ElectronicTicketInfo
        setTitle(ticketInfo.name)
        BackpackImageLoader.loadByDentryId(this, findViewById<View>(R.id.bp_electronic_ticket_detail_icon) as ElectronicAngleWidget, ticketInfo.icon)
        (findViewById<View>(R.id.bp_electronic_ticket_detail_name) as TextView).text = ticketInfo.name
        (findViewById<View>(R.id.bp_electronic_ticket_detail_code) as TextView).text = ticketInfo.code
        val validity = ElectronicTicketManager.handlerElectronicTicketTermOfValidity(this, ticketInfo.beginTime,
                ticketInfo.expireTime, ticketInfo.ableToExpired)
        val time = findViewById<View>(R.id.bp_electronic_ticket_detail_time) as TextView
        // An empty validity text hides the row, yet the formatted string is still set on it.
        time.visibility = if (TextUtils.isEmpty(validity)) View.GONE else View.VISIBLE
        time.text = getString(R.string.bp_ticket_verify_ticket_item_view_validity_time, validity)
        (findViewById<View>(R.id.bp_electronic_ticket_detail_note) as TextView).text = ticketInfo.note
    }

    companion object {
        private const val EXTRA_TICKET_INFO = "ticket_info"

        fun startElectronicTicketDetailActivity(context: Context, ticketInfo: ElectronicTicketInfo) {
            val intent = Intent(context, ElectronicTicketDetailActivity::class.java)
            intent.putExtra(EXTRA_TICKET_INFO, ticketInfo)
            // A context that is not an Activity, such as the application, has no task to start
            // into. Android then requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Serializable data holder for one record built from an id, two user ids, a name and times; only
 * status and logTime can be reassigned, and beginTime and logTime may be null.
 */
package com.nd.android.backpacksystem.bean

import java.io.Serializable

data class VerifyElectronicInfo(val id: Int,
                                var status: Int,
                                val targetUid: Long,
                                val sourceUid: Long,
                                val name: String,
                                val beginTime: Long?,
                                val expireTime: Long,
                                val ableToExpired: Int,
                                var logTime: Long?) : Serializable {

}

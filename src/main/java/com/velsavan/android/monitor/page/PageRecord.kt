/*
 * Counts how often a page was resumed and how long it stayed so. The parcel holds name, count and
 * time; code and resumeAt stay out of it.
 */
package com.velsavan.android.monitor.page

import android.os.Parcel
import android.os.Parcelable

/**
 * 一个页面的使用记录：使用次数与累计使用毫秒数。code 区分同名页面的不同实例，只在采集中使用。
 */
class PageRecord(val name: String, val code: Int = 0) : Parcelable {
    var usedTimes: Int = 0
    var usedTime: Long = 0
    private var resumeAt: Long = 0

    fun onResumed() {
        usedTimes++
        resumeAt = System.currentTimeMillis()
    }

    /**
     * 把自上次可见以来的时间计入累计
     */
    fun updateUsedTime() {
        // A resumeAt of zero means no open interval, so a second call adds nothing. Resumed at
        // 1000 and updated at 4000, the record gains 3000 ms once.
        if (resumeAt > 0) {
            usedTime += System.currentTimeMillis() - resumeAt
            resumeAt = 0
        }
    }

    /**
     * Adds only counts and time; the name and code stay this record's own.
     */
    fun merge(other: PageRecord) {
        usedTimes += other.usedTimes
        usedTime += other.usedTime
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(usedTimes)
        dest.writeLong(usedTime)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "PageRecord(name=$name, usedTimes=$usedTimes, usedTime=$usedTime)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageRecord> {
            // Reads in the order writeToParcel writes. A null name becomes empty, and code starts
            // at 0.
            override fun createFromParcel(source: Parcel): PageRecord =
                    PageRecord(source.readString() ?: "").apply {
                        usedTimes = source.readInt()
                        usedTime = source.readLong()
                    }

            override fun newArray(size: Int): Array<PageRecord?> = arrayOfNulls(size)
        }
    }
}

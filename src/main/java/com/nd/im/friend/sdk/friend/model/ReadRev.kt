/*
 * Wraps one read revision number for JSON; the init block copies the constructor argument into
 * readRev.
 */
package com.nd.im.friend.sdk.friend.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 读取最新好友版本号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReadRev
/**
 * 读版本号
 */
(readRevsion: Int) {
    /**
     * 读版本号
     */
    @field:JsonProperty("read_rev")
    var readRev: Int = 0

    init {
        this.readRev = readRevsion
    }
}

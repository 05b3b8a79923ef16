/*
 * Plain holder of player settings; isMobile is always true and fontSize starts null.
 */
package com.nd.sdp.courseware.exerciseweaver.model

import com.nd.sdp.courseware.exercise.common.model.FontSize

class Config {

    var lang: String = ""

    var playerCode: String = ""

    val isMobile = true

    var fontSize: FontSize? = null ;

}

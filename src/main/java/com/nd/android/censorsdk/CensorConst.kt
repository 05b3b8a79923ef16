/*
 * Holds two integer constants in a companion object, valued 1 and 2.
 */
package com.nd.android.censorsdk

class CensorConst {
     companion object{
        const val CAHR_REPLACE = 1
        const val ADD_TAG = 2
     }
}

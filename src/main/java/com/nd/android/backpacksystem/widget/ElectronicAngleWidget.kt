/*
 * Clips the image drawn by AppCompatImageView into a shape. The rounded rectangle acts as a mask,
 * and the image is composited into it with SRC_IN. CLEAR-mode circles centred on both bottom
 * corners then cut out concave notches. The shape depends on bounds, which onLayout sets.
 */
package com.nd.android.backpacksystem.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * 圆角图片，底部两角挖出圆弧凹陷（类似电影票）
 */
class ElectronicAngleWidget:AppCompatImageView {
    private var fillPaint:Paint? = null
    private var cutPaint:Paint? = null
    private var bounds:RectF? = null
    /**
     * This value is in raw canvas pixels and also serves as the notch radius. With radius 13,
     * everything within 13px of each bottom corner is cleared.
     */
    private var cornerRadius:Float = 13f
    constructor(context: Context):super(context){
        initPaints()
    }

    constructor(context: Context,attrs:AttributeSet):super(context,attrs){
        initPaints()
    }

    constructor(context: Context,attrs:AttributeSet,defaultStyleAttr:Int):super(context,attrs,defaultStyleAttr){
        initPaints()
    }

    private fun initPaints(){
        bounds = RectF()
        fillPaint = Paint()
        fillPaint!!.isAntiAlias = true
        cutPaint = Paint()
        cutPaint!!.isAntiAlias = true
        cutPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun draw(canvas: Canvas) {
        // The outer layer has the default SRC_OVER mode. The rounded rect drawn into it becomes
        // the alpha mask.
        canvas.saveLayer(bounds,fillPaint,Canvas.ALL_SAVE_FLAG)
        canvas.drawRoundRect(bounds!!,cornerRadius,cornerRadius,fillPaint!!)
        // This line sets SRC_IN again because the CLEAR below replaces it on every draw.
        cutPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.saveLayer(bounds,cutPaint,Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        canvas.restore()
        cutPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Each circle is centred exactly on a corner, so a quarter circle is removed. On a 200×100
        // view, the centres are (200,100) and (0,100).
        canvas.drawCircle(bounds!!.right, bounds!!.bottom,cornerRadius, cutPaint!!)
        canvas.drawCircle(bounds!!.left, bounds!!.bottom,cornerRadius, cutPaint!!)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Before the first layout, bounds is an empty rect, so nothing visible is drawn.
        bounds!!.set(0f,0f,width.toFloat(),height.toFloat())
    }
}

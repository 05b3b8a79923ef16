/*
 * Reads a pixel font size from the Context's styled attributes and falls back to 30 when the
 * context is null or the lookup throws; the two methods behave the same way.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.app.factory.zjyx.R;

public class FontSizeUtil {
	/**
	 * 获取字体大小
	 */
    public static int getFontSize(Context ctx) {
        
        int fontSize = 30; //增加个默认值为30，找不到设置时使用
        
        //如果context为空，直接返回默认值
        if(ctx == null){ 
            return fontSize;
        }
        
        try {
            TypedArray typedArray = ctx.obtainStyledAttributes(R.styleable.FontSize);
            
            // Takes the attribute at index 3 of the FontSize styleable and keeps the default when
            // the theme does not set it.
            fontSize = typedArray.getDimensionPixelSize(3, fontSize);

            // Returns the TypedArray to the framework for reuse.
            typedArray.recycle();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return fontSize;
    }
    
    /**
     * 获取字体大小，context为空时返回默认值
     */
    public static int getFontSizeSafe(Context ctx){

        int fontSize = 30;
        
        if (ctx != null) {
            try {
                TypedArray typedArray = ctx.obtainStyledAttributes(R.styleable.FontSize);

                // Same index and default as getFontSize, so both methods return identical values
                // for the same context.
                fontSize = typedArray.getDimensionPixelSize(3, fontSize);

                typedArray.recycle();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fontSize;
    }
}

/*
 * Converts a hex color string into an int color, adding an opaque ff alpha prefix when exactly six
 * digits are given.
 */
package com.nd.module_popup.util;

import android.text.TextUtils;

public class ColorUtil {
    public static int getColorInHex(String colorValue){
        int color =  -1;
        String newHex = colorValue;
        if(!TextUtils.isEmpty(colorValue)&&colorValue.length() == 6){
            newHex = "ff" + colorValue;
        }
        long value = -1;
        try {
            value = Long.parseLong(newHex, 16);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Null or unparsable input leaves value at -1, so the method returns -1; eight digits wrap
        // into a negative int.
        if(value!=-1){
            color = (int)value;
        }
        return color;
    }


}

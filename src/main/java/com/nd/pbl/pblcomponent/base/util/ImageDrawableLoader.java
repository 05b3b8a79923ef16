/*
 * Shows a drawable resource in an ImageView. A color resource is set as the already loaded
 * drawable; anything else is set by resource id.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageDrawableLoader {

	public static void displayImage(int defaultResource, ImageView imageView) {
		Drawable drawable = imageView.getResources().getDrawable(defaultResource);
		if (drawable instanceof ColorDrawable) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageResource(defaultResource);
		}
	}
}

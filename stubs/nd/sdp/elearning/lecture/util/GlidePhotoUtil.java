// The lecture module's photo helper (its package holds no file of the sources): loads a lecturer's photo (a
// content-service dentry id) with Glide, square or round, with a placeholder while there is none.
package nd.sdp.elearning.lecture.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.content.CsManager;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public final class GlidePhotoUtil {

    private GlidePhotoUtil() {
    }

    public static String getDisplayUri(String dentryId, CsManager.CS_FILE_SIZE size) {
        return TextUtils.isEmpty(dentryId) ? null : CsManager.getDownCsUrlByRangeDen(dentryId, size);
    }

    public static void show(Context context, ImageView imageView, String dentryId) {
        if (TextUtils.isEmpty(dentryId)) {
            imageView.setImageResource(R.drawable.lecture_header_big);
            return;
        }
        Glide.with(context)
                .load(FixedEbpUrl.from(getDisplayUri(dentryId, CsManager.CS_FILE_SIZE.SIZE_160)))
                .placeholder(R.drawable.lecture_header_big)
                .into(imageView);
    }

    public static void showCircle(Context context, ImageView imageView, String dentryId) {
        showCircle(context, imageView, dentryId, R.drawable.lecture_header_small);
    }

    public static void showCircle(Context context, ImageView imageView, String dentryId, int placeholder) {
        if (TextUtils.isEmpty(dentryId)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context)
                .load(FixedEbpUrl.from(getDisplayUri(dentryId, CsManager.CS_FILE_SIZE.SIZE_160)))
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(placeholder)
                .into(imageView);
    }
}

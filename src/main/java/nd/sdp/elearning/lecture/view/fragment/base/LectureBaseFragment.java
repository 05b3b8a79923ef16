/*
 * Base fragment shared by the lecture screens, giving them a log tag and a toast helper.
 */
package nd.sdp.elearning.lecture.view.fragment.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import nd.sdp.elearning.lecture.util.ToastUtil;

/**
 * 公共的Fragment基类
 */

public class LectureBaseFragment extends Fragment{

    /**
     * Every subclass logs under this base class name, not its own.
     */
    protected final String TAG = LectureBaseFragment.class.getName();

    public void showFragment() {
        Log.i(TAG, this+"showFragment调用");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null or empty text is skipped, so callers may pass an exception message directly.
     */
    public void showMessage(CharSequence str) {
        if (!TextUtils.isEmpty(str)) {
            ToastUtil.showShort(str);
        }
    }
}

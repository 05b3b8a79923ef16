/*
 * Shows one text view inflated from a layout, filling it from the "message" argument when the view
 * is created and letting callers replace the text later through changeDefaultMessage.
 */
package com.nd.smartcan.subapp.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultFragment extends Fragment {

    /**
     * Set in initComponent during onCreateView, so it stays null until the fragment's view has
     * been created.
     */
    private TextView mTvIp;

    public DefaultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View parentView = inflater.inflate(R.layout.smartcan_fragment_sub_app, container, false);

        initComponent(parentView);

		return parentView;
	}

    /**
     * 用于修改内容中的message
     *
     * @param message String 要修改的内容
     * @return boolean 表示是否修改成功
     */
    public boolean changeDefaultMessage(String message) {
        boolean isSuccess = false;

        // Returns false and leaves the text unchanged when the view is not yet created or the
        // message is null or empty. For example, changeDefaultMessage("") gives false.
        if ((mTvIp != null) && !TextUtils.isEmpty(message)) {
            mTvIp.setText(message);
            isSuccess = true;
        }

        return isSuccess;
    }

    private void initComponent(View pararentView) {
        mTvIp = pararentView.findViewById(R.id.tv_ip);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty "message" argument leaves the layout's own text in place.
            String message = bundle.getString("message");
            if (!TextUtils.isEmpty(message)) {
                this.mTvIp.setText(message);
            }
        }
    }

}

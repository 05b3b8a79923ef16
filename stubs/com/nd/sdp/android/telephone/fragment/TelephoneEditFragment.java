/*
 * Stand-in for the telephone input library's fragment (com.nd.sdp.android.telephone.fragment): the phone number
 * widget in a page, telling its listener of each change of the text and of the focus.
 */
package com.nd.sdp.android.telephone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.telephone.widget.TelephoneEditWidget;

public class TelephoneEditFragment extends Fragment {

    public interface TextListener {
        void textChangeListener(String text);

        void focusChangeListener(String text, boolean focus);
    }

    private TelephoneEditWidget.Builder mBuilder;
    private TelephoneEditWidget mWidget;

    public static TelephoneEditFragment newInstance(TelephoneEditWidget.Builder builder) {
        TelephoneEditFragment fragment = new TelephoneEditFragment();
        fragment.mBuilder = builder;
        return fragment;
    }

    public void setTextOrFocusChangeListener(TextListener listener) {
        mBuilder.setTextListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWidget = mBuilder.createWidgetView(getActivity());
        return mWidget;
    }

    public String getPhoneContent() {
        return mWidget == null ? "" : mWidget.getPhoneContent();
    }

    public String getPhoneNumUserNow() {
        return mWidget == null ? null : mWidget.getPhoneNumUserNow();
    }

    public void setTvOperatorText(String text) {
        if (mWidget != null) {
            mWidget.setOperatorText(text);
        }
    }

    public void saveNumAsHistory(String phoneLocation) {
        if (mWidget != null) {
            mWidget.saveNumAsHistory(phoneLocation);
        }
    }
}

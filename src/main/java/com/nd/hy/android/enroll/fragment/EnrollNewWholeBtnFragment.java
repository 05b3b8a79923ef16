package com.nd.hy.android.enroll.fragment;

/**
 * The enroll button with the unit's enroll period and places, handed to the host page that asks for it
 * (event ELENROLL_GET_NEW_ENROLL_WHOLE).
 */
public class EnrollNewWholeBtnFragment extends EnrollWholeBtnFragment {
}

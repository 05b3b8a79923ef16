package com.nd.hy.android.sdp.qa.view.base;

/**
 * The pages ContainerActivity can show, by the name passed in its intent.
 */
public enum MenuFragmentTag {
    /** The question list of a target (QaMainFragment), titled with the course name. */
    QaFragment
}

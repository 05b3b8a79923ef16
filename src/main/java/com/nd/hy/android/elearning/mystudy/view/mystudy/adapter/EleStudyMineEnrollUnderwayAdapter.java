package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

/**
 * The user's registrations under way (waiting for their audit); a long press on one asks to cancel it.
 */
public final class EleStudyMineEnrollUnderwayAdapter {

    private EleStudyMineEnrollUnderwayAdapter() {
    }

    /** Hears a registration row long-pressed, with its unit's id. */
    public interface IOnLongClick {
        void onLongClick(String unitId);
    }
}

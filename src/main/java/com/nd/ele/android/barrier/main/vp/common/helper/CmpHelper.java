package com.nd.ele.android.barrier.main.vp.common.helper;

import android.content.Context;
import android.net.Uri;

import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The pages the barrier opens: a level's answer and its analysis in the exam player, the level's rank, any cmp.
 */
public final class CmpHelper {

    private static final String TAG = "CmpHelper";

    private static final String EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";

    private static final String BARRIER = "cmp://com.nd.sdp.component.elearning-barrier/";

    private CmpHelper() {
    }

    public static void goPage(Context context, String cmp) {
        BarLog.d(TAG, "goPage " + cmp);
        if (context == null || cmp == null) {
            return;
        }
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * Answers a level's session in the exam player; when it is handed in, the player opens the barrier's
     * result page of the level and session.
     */
    public static void gotoAnswer(Context context, String barrierId, String sessionId) {
        String resultCmp = BARRIER + "barrier_result?barrier_id=" + Uri.encode(String.valueOf(barrierId))
                + "&session_id=" + Uri.encode(String.valueOf(sessionId));
        goPage(context, EXAM_PLAYER + "barrier_answer?session_id=" + Uri.encode(String.valueOf(sessionId))
                + "&result_cmp=" + Uri.encode(resultCmp));
    }

    /**
     * The analysis of a handed-in session in the exam player.
     */
    public static void gotoAnalyse(Context context, String sessionId) {
        goPage(context, EXAM_PLAYER + "barrier_analyse?session_id=" + Uri.encode(String.valueOf(sessionId)));
    }

    /**
     * The level's rank, an H5 page of the level game gateway.
     */
    public static void gotoBarrierRank(Context context, String levelId) {
        String gateway = BarrierDataConfig.getInstance().getLevelGameGatewayUrl();
        if (gateway == null) {
            return;
        }
        goPage(context, gateway + "/level_game/level/" + Uri.encode(String.valueOf(levelId)) + "/rank");
    }
}

/*
 * Shows a sample quiz player view by packing a canned question, a canned learner answer and a
 * container view into a map and firing it as an app event once the activity is created. The only
 * flow is afterCreate: run the base setup, look up the container, fill the map under three fixed
 * keys, then trigger the event, so nothing is rendered by this class directly. The JSON constants
 * are plain string literals that are never parsed here. The choice question and its answer carry
 * the same question id. Two more literals describe a question of another type and an answer for
 * that kind of task.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Leans on the base activity for its lifecycle hooks and only supplies a layout id and an extended
 * afterCreate.
 */
public class MainSampleQuizPlayerViewActivity extends MainBaseCompatActivity {

    private static final String QTI_QUESTION = "{\"@class\":\"com.nd.elearning.sdk.resource.gateway.v2.bean.question.QuestionVo\",\"id\":\"07e28441-a802-49de-9a17-ab88f925bb37\",\"type\":201,\"content\":{\"identifier\":\"07e28441-a802-49de-9a17-ab88f925bb37\",\"title\":\"\",\"adaptive\":false,\"time_dependent\":false,\"responses\":[{\"identifier\":\"RESPONSE_1-1\",\"cardinality\":\"single\",\"base_type\":\"identifier\",\"sequence\":\"1-1\",\"corrects\":[\"B\"]}],\"items\":[{\"type\":\"choice\",\"raw\":false,\"response_identifier\":\"RESPONSE_1-1\",\"prompt\":\"<p><strong>test</strong><u>1+1=?</u></p>\",\"shuffle\":false,\"choices\":[{\"identifier\":\"A\",\"fixed\":false,\"text\":\"<p>1</p>\",\"group_id\":\"\",\"correct\":false,\"match_max\":1},{\"identifier\":\"B\",\"fixed\":false,\"text\":\"<p>2</p>\",\"group_id\":\"\",\"correct\":false,\"match_max\":1},{\"identifier\":\"C\",\"fixed\":false,\"text\":\"<p>3</p>\",\"group_id\":\"\",\"correct\":false,\"match_max\":1},{\"identifier\":\"D\",\"fixed\":true,\"text\":\"<p>4</p>\",\"group_id\":\"\",\"correct\":false,\"match_max\":1}],\"object\":{\"type\":\"image/png\",\"width\":\"1000\",\"height\":\"600\",\"params\":{}},\"gap_imgs\":[],\"associable_hotspots\":[],\"min_choices\":0,\"max_choices\":1,\"rows\":1,\"columns\":1,\"children\":[],\"multiple\":false}],\"feedbacks\":[{\"identifier\":\"showHint\",\"show_hide\":\"show\",\"content\":\"<p>zje这个是提示</p>\",\"sequence\":\"1\",\"outcome_identifier\":\"FEEDBACK\"},{\"identifier\":\"showAnswer\",\"show_hide\":\"show\",\"content\":\"<p>接口。。打击纠结。。。接口123TEESjhsjhdh</p>\",\"sequence\":\"1\",\"outcome_identifier\":\"FEEDBACK\"}],\"preview\":{\"question_big\":\"${ref-path}/prepub_content_edu_product/esp/questions/ed9f98b5-0932-455d-8d4e-fb0f0e03f6d8.pkg/mainbig.xml.jpg\",\"question_small\":\"${ref-path}/prepub_content_edu_product/esp/questions/ed9f98b5-0932-455d-8d4e-fb0f0e03f6d8.pkg/mainbig.xml.jpg\"}}}";

    /**
     * Learner answer for the question above, with the same question_id. Its top-level answer is
     * null, and the real response sits in subs[0].answer as a second JSON document escaped inside
     * a string, keyed by the response identifier. There RESPONSE_1-1 holds value ["A"] and state
     * FAILED. Traced against QTI_QUESTION, the chosen A differs from the correct B, which agrees
     * with the FAILED state.
     */
    private static final String QTI_USER_ANSWER = "{\"id\":\"e20e4b8b-dea5-428e-8c74-7f4e244158cc\",\"user_paper_answer_id\":\"7b40877e-62db-487e-bb83-69d3dc58b16c\",\"session_id\":\"e272fc98-cd2f-4c53-8c65-871333d1696e\",\"user_id\":151463,\"paper_id\":\"817ce81b-7d00-46bb-83c4-be983222b237\",\"question_id\":\"07e28441-a802-49de-9a17-ab88f925bb37\",\"cost_seconds\":1,\"answer\":null,\"attachments\":[],\"subs\":[{\"answer\":\"{\\\"RESPONSE_1-1\\\":{\\\"state\\\":\\\"FAILED\\\",\\\"value\\\":[\\\"A\\\"],\\\"checked\\\":false,\\\"extra\\\":[]}}\",\"attachments\":[]}],\"create_time\":\"2019-03-07T10:49:42.000+0800\",\"update_time\":\"2019-03-07T10:49:42.700+0800\"}";

    /**
     * Question of type 401 whose content has no items of its own, only a title, preview image
     * paths and a location pointing at a main.xml inside a courseware package, so its body is not
     * in this string.
     */
    private static final String PARTICLE_QUESTION = "{\"@class\":\"com.nd.elearning.sdk.resource.gateway.v2.bean.question.QuestionVo\",\"id\":\"e95628b0-066d-4d55-9920-56b7e572e484\",\"type\":401,\"content\":{\"title\":\"请根据所给的信息对下列选项进行排序\",\"preview\":{\"coursewareobjects_big\":\"${ref-path}/prepub_content_edu/esp/coursewareobjects/e95628b0-066d-4d55-9920-56b7e572e484.pkg/mainbig.xml.jpg?v=1535349762511\",\"coursewareobjects_small\":\"${ref-path}/prepub_content_edu/esp/coursewareobjects/e95628b0-066d-4d55-9920-56b7e572e484.pkg/mainbig.xml.jpg?v=1535349762511\"},\"location\":\"http://cs.example/v0.1//static/prepub_content_edu/App/59dcfc8c-f329-41bf-94f8-89daf2aa8025/coursewareobjects/e95628b0-066d-4d55-9920-56b7e572e484.pkg/main.xml\",\"identifier\":\"e95628b0-066d-4d55-9920-56b7e572e484\"}}";

    /**
     * Answer for a matching task, again nested as an escaped JSON string under subs[0].answer.
     * Inside, answerState is COMPLETE. The answer holds correct_response pairs p0-p1, p2-p3 and
     * p4-p5, a user_response list of three links p0-p3, p1-p4 and p2-p5, each with result false,
     * and a linkState grid of 4 rows by 6 columns with six placed pieces. RESPONSE_1-1 repeats
     * those user pairs as strings such as "p0 p3", with state FAILED because none of them matches
     * a correct pair.
     */
    private static final String PARTICLE_USER_ANSWER = "{\"id\":\"f56342a7-56c3-4dbd-828c-962b5953c9f3\",\"user_paper_answer_id\":\"4b4a9bc4-8654-4aad-8367-5ffab761b2a1\",\"session_id\":\"14b31b10-6d2a-4348-9784-f98bd51ef723\",\"user_id\":10005074,\"paper_id\":\"007206bc-329f-4575-b70e-3ac99ab084b6\",\"question_id\":\"6b6aec60-5bd6-4d82-9789-5098ee318078\",\"cost_seconds\":23,\"answer\":null,\"attachments\":[],\"subs\":[{\"answer\":\"{\\\"questionId\\\":\\\"6b6aec60-5bd6-4d82-9789-5098ee318078\\\",\\\"answerState\\\":\\\"COMPLETE\\\",\\\"answer\\\":{\\\"answer_result\\\":false,\\\"correct_response\\\":{\\\"p0\\\":\\\"p1\\\",\\\"p2\\\":\\\"p3\\\",\\\"p4\\\":\\\"p5\\\"},\\\"user_response\\\":[{\\\"isStudentClick\\\":true,\\\"result\\\":false,\\\"source\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/5ecb713d-b28a-4bbb-9c28-a3e0f773038e.pkg/transcode/2776b92d136a5e07648f93e15e9fd4e7.jpg?size=960\\\",\\\"id\\\":\\\"p0\\\"},\\\"target\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/858025a2-3313-4c45-93be-a42b2d315b40.pkg/transcode/701548054cea3f553dfe59086cd61b42.jpg?size=960\\\",\\\"id\\\":\\\"p3\\\"},\\\"time\\\":0},{\\\"isStudentClick\\\":true,\\\"result\\\":false,\\\"source\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/5ecb713d-b28a-4bbb-9c28-a3e0f773038e.pkg/transcode/2776b92d136a5e07648f93e15e9fd4e7.jpg?size=960\\\",\\\"id\\\":\\\"p1\\\"},\\\"target\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/7682c195-262a-49fc-86ff-aa5d2970e4e5.pkg/transcode/87d07f90f10c40ed8075f45c042fe6f6.jpg?size=960\\\",\\\"id\\\":\\\"p4\\\"},\\\"time\\\":0},{\\\"isStudentClick\\\":true,\\\"result\\\":false,\\\"source\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/858025a2-3313-4c45-93be-a42b2d315b40.pkg/transcode/701548054cea3f553dfe59086cd61b42.jpg?size=960\\\",\\\"id\\\":\\\"p2\\\"},\\\"target\\\":{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/7682c195-262a-49fc-86ff-aa5d2970e4e5.pkg/transcode/87d07f90f10c40ed8075f45c042fe6f6.jpg?size=960\\\",\\\"id\\\":\\\"p5\\\"},\\\"time\\\":0}],\\\"linkState\\\":{\\\"row\\\":4,\\\"column\\\":6,\\\"currentMatrix\\\":[[{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null}],[{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null}],[{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null}],[{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null},{\\\"id\\\":null}]],\\\"sealMatrix\\\":[{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/5ecb713d-b28a-4bbb-9c28-a3e0f773038e.pkg/transcode/2776b92d136a5e07648f93e15e9fd4e7.jpg?size=960\\\",\\\"id\\\":\\\"p0\\\",\\\"x\\\":1,\\\"y\\\":1,\\\"locked\\\":false},{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/5ecb713d-b28a-4bbb-9c28-a3e0f773038e.pkg/transcode/2776b92d136a5e07648f93e15e9fd4e7.jpg?size=960\\\",\\\"id\\\":\\\"p1\\\",\\\"x\\\":2,\\\"y\\\":3,\\\"locked\\\":false},{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/858025a2-3313-4c45-93be-a42b2d315b40.pkg/transcode/701548054cea3f553dfe59086cd61b42.jpg?size=960\\\",\\\"id\\\":\\\"p2\\\",\\\"x\\\":2,\\\"y\\\":4,\\\"locked\\\":false},{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/858025a2-3313-4c45-93be-a42b2d315b40.pkg/transcode/701548054cea3f553dfe59086cd61b42.jpg?size=960\\\",\\\"id\\\":\\\"p3\\\",\\\"x\\\":1,\\\"y\\\":2,\\\"locked\\\":false},{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/7682c195-262a-49fc-86ff-aa5d2970e4e5.pkg/transcode/87d07f90f10c40ed8075f45c042fe6f6.jpg?size=960\\\",\\\"id\\\":\\\"p4\\\",\\\"x\\\":2,\\\"y\\\":1,\\\"locked\\\":false},{\\\"type\\\":\\\"image\\\",\\\"value\\\":\\\"http://cs.example/v0.1/static/prepub_content_edu/esp/assets/7682c195-262a-49fc-86ff-aa5d2970e4e5.pkg/transcode/87d07f90f10c40ed8075f45c042fe6f6.jpg?size=960\\\",\\\"id\\\":\\\"p5\\\",\\\"x\\\":1,\\\"y\\\":4,\\\"locked\\\":false}]},\\\"RESPONSE_1-1\\\":{\\\"answerStatus\\\":3,\\\"state\\\":\\\"FAILED\\\",\\\"value\\\":[\\\"p0 p3\\\",\\\"p1 p4\\\",\\\"p2 p5\\\"]}}}\",\"attachments\":[]}],\"create_time\":\"2019-03-14T17:40:57.000+0800\",\"update_time\":\"2019-03-14T17:41:51.516+0800\"}";

    /**
     * Holds no state; Android instantiates activities through a public no-argument constructor.
     */
    public MainSampleQuizPlayerViewActivity() {
    }

    @Override
    protected int getLayoutId() {
        // Layout for this screen; afterCreate looks up fl_container by id, so that id has to be
        // present in this layout.
        return R.layout.ele_exp_main_sample_activity_quiz_player_view;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps the base class's afterCreate work ahead of this screen's own steps.
        super.afterCreate(savedInstanceState);
        // Values are mixed, two JSON strings and one View, hence the Object value type.
        MapScriptable<String, Object> params = new MapScriptable<>();
        // Question and answer go in as raw JSON text with no parsing or validation on this side,
        // so a malformed literal is not caught here.
        params.put("question", QTI_QUESTION);
        params.put("user_answer", QTI_USER_ANSWER);
        // Passes the container view itself rather than its id, so the receiver gets a live
        // reference into this activity's views.
        params.put("fl_container", findView(R.id.fl_container));
        // Fires the event by name through the app-wide event service with this activity as
        // context. The event name and the keys question, user_answer and fl_container are all the
        // receiver is given, and the call's outcome is not inspected here.
        AppFactory.instance().getIApfEvent().triggerEvent(this, "show_quiz_player_view", params);
    }

}

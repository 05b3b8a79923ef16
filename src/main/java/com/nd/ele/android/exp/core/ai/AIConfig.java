/*
 * Defines integer codes for exam events and for plugin config item types, and maps an item's type
 * to the handler that reacts to it. AIManager calls createHandler for each configured item and
 * groups the results under the same type code, so the TYPE_ values are also its keys. Event codes
 * run from 0 to 15, and type codes from 0 to 10 match the switch one for one.
 */
package com.nd.ele.android.exp.core.ai;

import com.nd.ele.android.exp.core.ai.handler.AbsAIHandler;
import com.nd.ele.android.exp.core.ai.handler.AdvanceHandler;
import com.nd.ele.android.exp.core.ai.handler.CompleteHandler;
import com.nd.ele.android.exp.core.ai.handler.FallHandler;
import com.nd.ele.android.exp.core.ai.handler.FirstCompleteHandler;
import com.nd.ele.android.exp.core.ai.handler.KeepHandler;
import com.nd.ele.android.exp.core.ai.handler.LastTimeHandler;
import com.nd.ele.android.exp.core.ai.handler.NotCompleteHandler;
import com.nd.ele.android.exp.core.ai.handler.PassedHandler;
import com.nd.ele.android.exp.core.ai.handler.RightHandler;
import com.nd.ele.android.exp.core.ai.handler.SilenceHandler;
import com.nd.ele.android.exp.core.ai.handler.WrongHandler;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * AI处理模块代理类
 */

public class AIConfig {
    /**
     * 1、获取焦点；
     */
    public static final int EVENT_FRAGMENT_VISIBLE = 0;

    /**
     * 2、失去焦点；
     */
    public static final int EVENT_FRAGMENT_INVISIBLE = 1;

    /**
     * 3、答案改变；
     */
    public static final int EVENT_ANSWER_CHANGE = 2;

    /**
     * 4、加载试卷完成；
     */
    public static final int EVENT_LOAD_QUIZ_FINISHED = 3;
    /**
     * 5、答对；
     */
    public static final int EVENT_RIGHT = 4;

    /**
     * 6、答错。
     */
    public static final int EVENT_WRONG = 5;

    /**
     * 7、单题提交；
     */
    public static final int EVENT_SUBMIT_SINGLE = 6;

    /**
     * 8、单题未答题
     */
    public static final int EVENT_NOT_COMPLETE_SUBMIT = 7;

    /**
     *9、完成数大于0提交
     */
    public static final int EVENT_COMPLETE_SUBMIT = 8;

    /**
     * 10、首次提交（完成为0）
     */
    public static final int EVENT_FIRST_RESULT = 9;

    /**
     * 11、晋级
     */
    public static final int EVENT_ADVANCE = 10;

    /**
     * 12、退级
     */
    public static final int EVENT_FALL = 11;

    /**
     * 13、保级
     */
    public static final int EVENT_KEEP = 12;

    /**
     * 14、检查提交所有结果
     */
    public static final int EVENT_SUBMIT_PAPER = 13;

    /**
     * 15、兴趣上榜.
     */
    public static final int EVENT_LAST_TIME = 14;

    /**
     * 16、释放等级
     */
    public static final int EVENT_PASSED = 15;


    //录题升学插件 配置
    /**
     * 沉默
     */
    public static final int TYPE_SILENCE = 0;

    /**
     * 连续答对
     */
    public static final int TYPE_CONTINUOUS_RIGHT = 1;

    /**
     * 连续答错/答案半对半错
     */
    public static final int TYPE_CONTINUOUS_WRONG = 2;

    /**
     * 完成数=0;
     */
    public static final int TYPE_NOT_COMPLETE_SUBMIT = 3;

    /**
     * 完成数>0;
     */
    public static final int TYPE_COMPLETE = 4;

    /**
     * 第一次完成数=0;
     */
    public static final int TYPE_FIRST_COMPLETE = 5;

    /**
     * 完成数>1,且应答数/(应答数+未应答数) < 20%;
     */
    public static final int TYPE_ADVANCE = 6;

    /**
     * 完成数>1,且应答数/(应答数+未应答数) < 希望成绩;
     */
    public static final int TYPE_FALL = 7;

    /**
     * 完成数>1,且应答数/(应答数+未应答数) > 希望成绩;
     */
    public static final int TYPE_KEEP = 8;

    /**
     * 兴趣上榜.
     */
    public static final int TYPE_LAST_TIME = 9;
    /**
     * 释放等级.
     */
    public static final int TYPE_PASSED = 10;

    public AIConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The item must not be null, because its type is read first. Any type outside 0 to 10 falls to
     * default and returns null, and AIManager.init skips null, so such items add no handler.
     */
    public static AbsAIHandler createHandler(PluginConfigItem item) {
        AbsAIHandler handler = null;
        // For example, type 7 builds a FallHandler and type 11 builds nothing. Each handler
        // receives the whole item.
        switch (item.getType()){
            case TYPE_SILENCE:
                handler = new SilenceHandler(item);
                break;
            case TYPE_CONTINUOUS_RIGHT:
                handler = new RightHandler(item);
                break;
            case TYPE_CONTINUOUS_WRONG:
                handler = new WrongHandler(item);
                break;
            case TYPE_NOT_COMPLETE_SUBMIT:
                handler = new NotCompleteHandler(item);
                break;
            case TYPE_COMPLETE:
                handler = new CompleteHandler(item);
                break;
            case TYPE_FIRST_COMPLETE:
                handler = new FirstCompleteHandler(item);
                break;
            case TYPE_ADVANCE:
                handler = new AdvanceHandler(item);
                break;
            case TYPE_FALL:
                handler = new FallHandler(item);
                break;
            case TYPE_KEEP:
                handler = new KeepHandler(item);
                break;
            case TYPE_LAST_TIME:
                handler = new LastTimeHandler(item);
                break;
            case TYPE_PASSED:
                handler = new PassedHandler(item);
                break;
            default:
                break;
        }

        return handler;
    }
}

/*
 * System notification body of type ntf/json whose JSON content carries a "cmd" command. getCommand
 * and getJSONObject parse the content lazily and cache what they get. processBusiness asks
 * SysMsgProcessorFactory for a processor matching the command and uses it to decide whether the
 * message goes on to be stored.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageBody extends BaseBody {

    private static final long serialVersionUID = 6531505285484762122L;

    /**
     * Cached parse of mContent; being transient, it is not serialised and is rebuilt on the next
     * call after deserialisation.
     */
    private transient JSONObject jsonObject = null;

    private String command = "";

    public SystemMessageBody() {
        super();
        mContentType = "ntf/json";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCommand() {

        // A cached non-empty command is returned as is, while an empty one is parsed again on each
        // call. Content without "cmd", or content that fails to parse, gives an empty string.
        if(!TextUtils.isEmpty(command)){
            return command;
        }

        if (TextUtils.isEmpty(mContent)) {
            return "";
        }

        try {
            command = new JSONObject(mContent).optString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return command;
    }

    public JSONObject getJSONObject() {
        // Empty content returns null before the cache is checked.
        if (TextUtils.isEmpty(mContent)) {
            return null;
        }

        if (jsonObject != null) {
            return jsonObject;
        }

        try {
            jsonObject = new JSONObject(mContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage message) {
        try {
            ISysMsgProcessor proc = SysMsgProcessorFactory.getInstance().generateProcessor(message, this);
            if (proc == null) {
                return ProcessorResult.FINISH;
            }

            // For messages with origin 3 or 5, the processor's business step is skipped, and only
            // its needStore answer chooses between CONTINUE, which goes on to storage, and FINISH.
            if ((message.getMessageOrigin() == 3
                    || message.getMessageOrigin() == 5)) {
                return proc.needStore() ? ProcessorResult.CONTINUE : ProcessorResult.FINISH;
            }

            proc.procBusiness();

            //跳过存储的话直接结束该消息的消费
            return proc.needStore() ? ProcessorResult.CONTINUE : ProcessorResult.FINISH;
        } catch (Exception e) {
            // Any exception during lookup or processing is logged, and the message finishes
            // without storage.
            e.printStackTrace();
        }

        return ProcessorResult.FINISH;
    }
}

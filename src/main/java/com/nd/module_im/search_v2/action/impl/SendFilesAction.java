/*
 * Holds a list of file strings and, when executed, opens contact selection so the user can pick
 * where to send them.
 */
package com.nd.module_im.search_v2.action.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.action.ContextAction;

import java.util.ArrayList;

public class SendFilesAction implements ContextAction {

    private ArrayList<String> files;

    public SendFilesAction(ArrayList<String> files) {
        this.files = files;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's later edits show up in the next
     * execute.
     */
    public ArrayList<String> getFiles() {
        return files;
    }

    @Override
    public void execute(Context context) {
        // A null or empty list makes execute do nothing, so the picker never opens with nothing to
        // send.
        if(files == null || files.isEmpty()){
            return;
        }
        SelectContactManager.startSelectContactActivityBySendFiles(context, files);
    }

}

/*
 * Builds one JSON entry for an open cursor: record() stores the time since DatabaseLoader's start
 * and a text of the database name plus top stack frames, and hashCode() comes from that text so
 * repeated call sites can be detected.
 */
package com.nd.sdp.databasemonitor.cursor;

import com.nd.sdp.databasemonitor.DatabaseLoader;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class CursorRecord extends JSONObject {
    private final String KEY_MILLIS = "during-millis";
    private final String KEY_STACK = "stack";
    private final int MAX_STACK = 5;
    public CursorRecord(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void record(long currentMillis,String databaseName,StackTraceElement[] st){
        try {
            // Millisecond offset from DatabaseLoader.getStartMillis(), not a wall-clock time.
            put(KEY_MILLIS, currentMillis - DatabaseLoader.getStartMillis());
            put(KEY_STACK, convert(databaseName,st));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String convert(String databaseName,StackTraceElement[] st) {
        StringBuilder sb = new StringBuilder();
        sb.append("db name =").append(databaseName).append("->");
        if(st != null) {
            // A 3-frame trace writes all 3 frames; an 8-frame trace writes only st[0] to st[4],
            // each followed by a newline.
            int size = Math.min(MAX_STACK, st.length);
            for (int i = 0; i < size; i++) {
                sb.append(st[i].toString()).append("\n");
            }
        }
        return sb.toString();
    }
    @Override
    public int hashCode() {
        int hashCode = 0;
        try{
            // Equal database name and first five frames give equal hashes; before record() sets
            // the stack key, get throws and the identity hash is used.
            hashCode = get(KEY_STACK).hashCode();
        }catch (JSONException e){
            e.printStackTrace();
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}

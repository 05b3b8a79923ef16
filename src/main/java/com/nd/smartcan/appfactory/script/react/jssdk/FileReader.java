/*
 * Exposes a JS module named "FileReader" whose async read and write methods work on text files
 * chosen by path_type and path. Only native React contexts are served, since the private directory
 * depends on their component_id. Both methods validate arguments with checkParam, then resolve the
 * file with createFile, which picks the public or the component-private directory and rejects
 * paths that escape it. read returns the file's UTF-8 content, and write URL-decodes data and
 * returns the written file's path.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * 文件读取，写入
 */

public class FileReader implements IJsModule {

    /**
     * Both values are compared case-insensitively, so "Public" and "PRIVATE" are accepted.
     */
    private static final String TYPE_PUBLIC = "public";
    private static final String TYPE_PRIVATE = "private";

    public FileReader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return "FileReader";
    }

    @JsMethod(sync=false)
    public void read(INativeContext jsContext, JSONObject params) {
        // WebView contexts are rejected before anything else is checked.
        if(!(jsContext instanceof NativeContext)) {
            jsContext.fail("暂时不支持WebView调用");
            return;
        }
        String type = params.optString("path_type");
        String path = params.optString("path");
        // A null result means the arguments are valid; otherwise it is the message passed to fail.
        String error = checkParam(type, path);

        if(error != null) {
            jsContext.fail(error);
            return;
        }

        // Identifies whose private directory to use. It is only read here and not checked.
        String componentId = (String) ((NativeContext) jsContext).getValue("component_id");
        File file = createFile(jsContext.getContext(), type, path, componentId);
        if(file == null) {
            jsContext.fail("FileReader error");
            return;
        }
        // The whole file is read into one UTF-8 string. A missing file surfaces as an IOException
        // and is reported through fail.
        try (InputStream in = FileUtils.openInputStream(file)) {
            jsContext.success(IOUtils.toString(in, Charsets.toCharset(Charsets.UTF_8)));
        } catch (IOException e) {
            jsContext.fail("[FileReader} IOException: " + e.getMessage());
        }
    }


    @JsMethod(sync=false)
    public void write(INativeContext jsContext, JSONObject params) {
        if(!(jsContext instanceof NativeContext)) {
            jsContext.fail("暂时不支持WebView调用");
            return;
        }
        String type = params.optString("path_type");
        String path = params.optString("path");
        String error = checkParam(type, path);

        if(error != null) {
            jsContext.fail(error);
            return;
        }

        String content = params.optString("data");
        // Empty data is rejected before decoding, so an empty file cannot be written this way.
        if(TextUtils.isEmpty(content)){
            jsContext.fail("[FileReader] empty content");
            return;
        }

        try { //内容经过URL编码，需要解码
            // Callers must URL-encode data. For example, "a%20b+c" decodes to "a b c", because '+'
            // also becomes a space.
            content = URLDecoder.decode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            jsContext.fail("UnsupportedEncodingException: " + "utf8" );
            return;
        }

        String componentId = (String) ((NativeContext) jsContext).getValue("component_id");
        File file = createFile(jsContext.getContext(), type, path, componentId);

        if(file == null) {
            jsContext.fail("FileReader error");
            return;
        }
        // Any existing file is overwritten. Missing subdirectories inside path are not created, so
        // "a/b.txt" fails with an IOException unless "a" already exists.
        try (FileWriter fw = new FileWriter(file)) {
            fw.write(content);
            fw.flush();
            jsContext.success(file.getPath());
        } catch (IOException e) {
            jsContext.fail("[FilReader] write error");
        }
    }

    private String checkParam(String type, String path) {
        String error = "[FileReader] ArgumentException: [path_type] should be \"public\" or \"private\" ";

        // Missing values are checked first. For example, an empty path with type "shared" gets the
        // "necessary" message, not the type message.
        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(path)) {
            error = "[FileReader] ArgumentException: [path_type] and [path] param is necessary";
            return error;
        }
        if(!type.equalsIgnoreCase(TYPE_PUBLIC) && !type.equalsIgnoreCase(TYPE_PRIVATE)) {
            return error;
        }

        return null;
    }

    private File createFile(Context context, String type, String path, String componentId) {
        String dir;
        // By this point checkParam has already limited type to the two accepted values.
        if(type.equalsIgnoreCase(TYPE_PUBLIC)) {
            //公共目录
            dir = Path.getPublicPath(context);
        } else {
            if(type.equalsIgnoreCase(TYPE_PRIVATE)) {
                //组件私有目录
                dir = Path.getPrivateDataPath(context, componentId, 1);
            } else {
                return null;
            }
        }

        File appDirFile = new File(dir);
        // Only the base directory is created, on first use.
        if (!appDirFile.exists()) {
            appDirFile.mkdirs();
        }
        File file = new File(appDirFile, path);
        // 不允许路径跳出根目录
        try {
            // Canonical paths resolve ".." and symlinks. For example, with base /d/app, the path
            // "../x" resolves to /d/x and is rejected. The added separator stops a sibling such as
            // /d/app2 from passing, and it also rejects a path that resolves to the base itself.
            if (!file.getCanonicalPath().startsWith(appDirFile.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            // If the path cannot be resolved, the file is refused.
            return null;
        }
        return file;
    }
}

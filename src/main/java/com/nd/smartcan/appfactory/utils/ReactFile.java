/*
 * Finds the light component behind a page address through LightAppFactory and opens its
 * dependencies.json, from assets or from the file system depending on the component's location. It
 * returns the top-level keys of that JSON object as the list of js sdk names.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * React 轻组件的文件读取
 */
public class ReactFile {

    /**
     * 读取页面所在组件依赖的 js sdk 名称（组件目录下 dependencies.json：名称 -> 版本）
     *
     * @return 名称列表；组件不是本地 React 组件时为 null
     * @throws IOException 依赖文件不存在或不是 JSON
     */
    public static ArrayList<String> readSdkDependencies(Context context, String url) throws URISyntaxException, IOException {
        // The URI is built only to check syntax, so a malformed address throws URISyntaxException
        // before any lookup.
        new URI(url);
        PageUri pageUri = new PageUri(url);
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(pageUri.getPlugin(), 1);
        String path = component == null ? null : Path.getJssdkDependenciesFilePath(context, component);
        // When no component matches, or it has no dependencies path, the result is null rather
        // than an error.
        if (path == null) {
            return null;
        }
        String content;
        // The try-with-resources closes the stream after reading, including when reading fails.
        try (InputStream in = component.getLocation() == LightComponent.Location.ASSET
                ? context.getAssets().open(path) : new FileInputStream(new File(path))) {
            content = IOUtils.toString(in, "UTF-8");
        }
        ArrayList<String> names = new ArrayList<>();
        try {
            Iterator<String> keys = new JSONObject(content).keys();
            while (keys.hasNext()) {
                names.add(keys.next());
            }
        } catch (JSONException e) {
            // Content that is not a JSON object is rethrown as IOException, so callers handle a
            // single failure type.
            throw new IOException(path + " is not a JSON object", e);
        }
        return names;
    }
}

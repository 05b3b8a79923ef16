/*
 * Holds the settings for starting a React Native page: the main module name, bundle names, JS
 * module name, page and context maps, an info provider and a debug flag. The nested Builder
 * gathers these one call at a time, each setter returning the builder so calls can be chained.
 * build() hands the gathered values straight to the constructor. Any value never set stays null,
 * or false for the debug flag. Lists and maps are kept as the very references passed in, so later
 * changes by the caller show through the getters.
 */
package com.nd.android.react.wrapper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class InitParam {

    /**
     * Package-private, like pageParam and contextObject, so code in this package can read or set
     * it without a getter.
     */
    String mainModuleName;
    private List<String> bundleNames;
    private String jsModuleName;
    Map<String, Object> pageParam;
    Map<String, Object> contextObject;
    private IInfoProvider infoProvider;
    private boolean isDebug;

    /**
     * No argument is checked, so nulls are stored as given.
     */
    public InitParam(String mainModuleName, List<String> bundleNames, String jsModuleName, Map<String, Object> pageParam,
                     Map<String, Object> contextObject, IInfoProvider infoProvider, boolean isDebug) {
        this.mainModuleName = mainModuleName;
        this.bundleNames = bundleNames;
        this.jsModuleName = jsModuleName;
        this.pageParam = pageParam;
        this.contextObject = contextObject;
        this.infoProvider = infoProvider;
        this.isDebug = isDebug;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getBundleNames() {
        return bundleNames;
    }

    public String getJsModuleName() {
        return jsModuleName;
    }

    public String getMainModuleName() {
        return mainModuleName;
    }

    public Map<String, Object> getPageParam() {
        return pageParam;
    }

    public Map<String, Object> getContextObject() {
        return contextObject;
    }

    public IInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Starts with every field null and isDebug false. build() can be called at any time and more
     * than once, each call making a new InitParam from the current values.
     */
    public static class Builder {

        String mainModuleName;
        List<String> bundleNames;
        String jsModuleName;
        boolean isDebug;
        Map<String, Object> pageParam;
        Map<String, Object> contextObject;
        IInfoProvider infoProvider;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withMainModuleName(String mainModuleName) {
            this.mainModuleName = mainModuleName;
            return this;
        }

        public Builder withBundleNames(List<String> bundleNames) {
            this.bundleNames = bundleNames;
            return this;
        }

        public Builder withJsModuleName(String jsModuleName) {
            this.jsModuleName = jsModuleName;
            return this;
        }

        public Builder withDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder withPageParam(Map<String, Object> pageParam) {
            this.pageParam = pageParam;
            return this;
        }

        public Builder withContextObject(Map<String, Object> contextObject) {
            this.contextObject = contextObject;
            return this;
        }

        public Builder withInfoProvider(IInfoProvider infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        /**
         * The argument order must match the constructor, which takes pageParam and contextObject
         * before infoProvider and puts isDebug last. Swapping the two String or the two Map
         * arguments would still compile.
         */
        public InitParam build() {
            return new InitParam(mainModuleName, bundleNames, jsModuleName, pageParam, contextObject, infoProvider, isDebug);
        }
    }
}

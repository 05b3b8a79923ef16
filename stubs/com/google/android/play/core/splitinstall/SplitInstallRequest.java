// Stand-in for Google Play Core's SplitInstallRequest.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplitInstallRequest {

    private final List<String> mModuleNames;

    private SplitInstallRequest(List<String> moduleNames) {
        mModuleNames = Collections.unmodifiableList(moduleNames);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getModuleNames() {
        return mModuleNames;
    }

    public static class Builder {
        private final List<String> mModuleNames = new ArrayList<String>();

        public Builder addModule(String moduleName) {
            mModuleNames.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(new ArrayList<String>(mModuleNames));
        }
    }
}

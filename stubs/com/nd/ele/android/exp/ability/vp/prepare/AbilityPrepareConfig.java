// Stand-in for the ability-test module's prepare page settings (the module is absent from the sources):
// which ability exam the prepare page is opened for.
package com.nd.ele.android.exp.ability.vp.prepare;

import java.io.Serializable;

public class AbilityPrepareConfig implements Serializable {

    private String mAbilityExamId;

    public String getAbilityExamId() {
        return mAbilityExamId;
    }

    public static class Builder {

        private final AbilityPrepareConfig mConfig = new AbilityPrepareConfig();

        public Builder setAbilityExamId(String abilityExamId) {
            mConfig.mAbilityExamId = abilityExamId;
            return this;
        }

        public AbilityPrepareConfig build() {
            return mConfig;
        }
    }
}

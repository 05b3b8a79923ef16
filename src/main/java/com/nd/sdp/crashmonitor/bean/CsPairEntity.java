/*
 * Pairs two upload descriptors, extendsBody and nativeBody, each holding a dentry and a token;
 * both are created eagerly, so neither field starts null.
 */
package com.nd.sdp.crashmonitor.bean;

import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.sdp.imapp.fix.Hack;

public class CsPairEntity {
    public CsBody extendsBody = new CsBody();
    public CsBody nativeBody = new CsBody();

    public CsPairEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Non-static inner class, so each CsBody is tied to an enclosing CsPairEntity instance and
     * cannot be built without one.
     */
    public class CsBody {
        public Dentry dentry;
        public GetTokenEntity token;

        public CsBody() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Empty when either dentry or token is missing; only both set makes it non-empty.
         */
        public boolean isEmpty() {
            if (dentry == null || token == null) {
                return true;
            }
            return false;
        }
    }
}

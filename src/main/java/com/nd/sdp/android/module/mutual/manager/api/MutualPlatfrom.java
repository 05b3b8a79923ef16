/*
 * Enumerates fixed service addresses per deployment, with each constant overriding six IPlatform
 * getters whose names match those BaseManager reads from Config.PLATFORM. A constant returns null
 * for any service it has no address for. getCommunityBaseUrl is null in every constant. PARTY_HOME
 * and TEST100 give only the base and old addresses.
 */
package com.nd.sdp.android.module.mutual.manager.api;

/**
 * 协同平台地址
 */
@Deprecated
public enum MutualPlatfrom implements IPlatform {
    /**
     * DEV, TEST, PRE_FORMAL and FORMAL share one shape: five addresses on the svc-a to svc-e hosts
     * of one domain, with only the recommend address ending in a slash.
     */
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.alpha.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.alpha.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://svc-c.alpha.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            // Every constant that gives a recommend address ends it with a trailing slash.
            return "http://svc-d.alpha.example/";
        }

        @Override
        public String getErecommendBaseUrl() {
            return "http://svc-e.alpha.example";
        }

        @Override
        public String getCommunityBaseUrl() {
            // Null for DEV, as for every constant, so this enum never supplies a community
            // address.
            return null;
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.bravo.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.bravo.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://svc-c.bravo.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://svc-d.bravo.example/";
        }

        @Override
        public String getErecommendBaseUrl() {
            return "http://svc-e.bravo.example";
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    },
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.charlie.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.charlie.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://svc-c.charlie.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://svc-d.charlie.example/";
        }

        @Override
        public String getErecommendBaseUrl() {
            return "http://svc-e.charlie.example";
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    },
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.delta.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.delta.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://svc-c.delta.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://svc-d.delta.example/";
        }

        @Override
        public String getErecommendBaseUrl() {
            return "http://svc-e.delta.example";
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    },
    /**
     * AWS differs from the first four constants: its base address ends in a slash, and it has no
     * erecommend address.
     */
    AWS {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.echo.example/";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.echo.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://svc-c.echo.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://svc-d.echo.example/";
        }

        @Override
        public String getErecommendBaseUrl() {
            // Unlike the four constants above, AWS returns null here, so the erecommend getter
            // offers no address for it.
            return null;
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    },
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            // This is the only base address with a path segment, /api, rather than a bare host.
            return "http://svc-a.foxtrot.example/api";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.foxtrot.example";
        }

        // From here on PARTY_HOME returns null, so it supplies no tag, recommend, erecommend or
        // community address.
        @Override
        public String getTagBaseUrl() {
            return null;
        }

        @Override
        public String getRecommendBaseUrl() {
            return null;
        }

        @Override
        public String getErecommendBaseUrl() {
            return null;
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    },
    /**
     * TEST100 matches PARTY_HOME in coverage, with base and old addresses only, but its base
     * address is a bare host.
     */
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://svc-a.golf.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://svc-b.golf.example";
        }

        @Override
        public String getTagBaseUrl() {
            return null;
        }

        @Override
        public String getRecommendBaseUrl() {
            return null;
        }

        @Override
        public String getErecommendBaseUrl() {
            return null;
        }

        @Override
        public String getCommunityBaseUrl() {
            return null;
        }
    }
}

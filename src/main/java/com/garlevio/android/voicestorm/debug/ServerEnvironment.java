/*
 * Describes the fixed set of backend environments the debug screen switches between. Each subclass
 * sets a display suffix, a login URL and a lookup domain in its constructor. The fields are
 * package-private, set once, and read directly by DebugViewModel and DebugActivity.
 */
package com.garlevio.android.voicestorm.debug;

public abstract class ServerEnvironment {
    String suffix;
    String loginUrl;
    /**
     * Unique per environment, because DebugViewModel uses it as its map key.
     */
    String domain;

    public static class Dsinitech extends ServerEnvironment {
        public Dsinitech() {
            this.suffix = ".dsinitech";
            this.loginUrl = "https://login.integration.example/v1";
            this.domain = "dsinitech.us";
        }
    }

    public static class Dstb extends ServerEnvironment {
        public Dstb() {
            this.suffix = ".dstb";
            this.loginUrl = "https://login.testbed.example/v1";
            this.domain = "dstb.us";
        }
    }

    public static class Dsin extends ServerEnvironment {
        public Dsin() {
            this.suffix = ".dsin";
            this.loginUrl = "https://login.internal.example/v1";
            this.domain = "dsin.us";
        }
    }

    public static class Biz extends ServerEnvironment {
        public Biz() {
            this.suffix = ".biz";
            this.loginUrl = "https://login.staging.example/v1";
            this.domain = "voicestorm.biz";
        }
    }

    public static class Production extends ServerEnvironment {
        public Production() {
            // Unlike the others, this suffix has no leading dot.
            this.suffix = "production";
            this.loginUrl = "https://login.production.example/v1";
            this.domain = "voicestorm.com";
        }
    }
}

package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): how a splash ad is fetched and
 * titled.
 */
public class SplashAdParams {
    final int fetchTimeout;
    final String title, desc;

    SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        title = builder.title;
        desc = builder.desc;
    }

    public static class Builder {
        int fetchTimeout;
        String title, desc;

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}

// Stand-in for the music.lake player library (com.music.lake.musiclib): player settings.
package com.music.lake.musiclib;

import com.music.lake.musiclib.listener.MusicUrlRequest;

/**
 * A builder gathers cache, notification (default on) and url-request settings; a() copies them
 * into a config with final fields.
 */
public class MusicPlayerConfig {
    final boolean useCache;
    final boolean showNotification;
    final MusicUrlRequest urlRequest;

    MusicPlayerConfig(Builder b) {
        useCache = b.useCache;
        showNotification = b.showNotification;
        urlRequest = b.urlRequest;
    }

    public MusicUrlRequest getUrlRequest() {
        return urlRequest;
    }

    public static class Builder {
        private boolean useCache;
        private boolean showNotification = true;
        private MusicUrlRequest urlRequest;

        /** setUseCache */
        public Builder b(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        /** setShowNotification */
        public Builder a(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /** setUrlRequest */
        public Builder a(MusicUrlRequest request) {
            this.urlRequest = request;
            return this;
        }

        /** build */
        public MusicPlayerConfig a() {
            return new MusicPlayerConfig(this);
        }
    }
}

// Stand-in for the Teads SDK (tv.teads.sdk.android.AdSettings): no ad network here.
package tv.teads.sdk.android;

/**
 * Settings of an ad load. The stand-in sends no request, so the settings keep nothing.
 */
public class AdSettings {

    private AdSettings() {
    }

    public static class Builder {

        public Builder pageUrl(String pageUrl) {
            return this;
        }

        public AdSettings build() {
            return new AdSettings();
        }
    }
}

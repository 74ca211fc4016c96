// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// what it is given, for the tests to read, and sends nothing.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * The metadata of a content stream: its custom labels.
 */
public class ContentMetadata {

    private final Map<String, String> customLabels;

    private ContentMetadata(Builder builder) {
        this.customLabels = new HashMap<>(builder.customLabels);
    }

    public Map<String, String> getCustomLabels() {
        return customLabels;
    }

    public static class Builder {

        private final Map<String, String> customLabels = new HashMap<>();

        public Builder customLabels(Map<String, String> labels) {
            customLabels.putAll(labels);
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata(this);
        }
    }
}

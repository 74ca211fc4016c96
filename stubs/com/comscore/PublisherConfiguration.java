// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// what it is given, for the tests to read, and sends nothing.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * A publisher client: its id and its persistent labels, sent with every hit.
 */
public class PublisherConfiguration {

    private final String publisherId;
    private final Map<String, String> persistentLabels;

    private PublisherConfiguration(Builder builder) {
        this.publisherId = builder.publisherId;
        this.persistentLabels = new HashMap<>(builder.persistentLabels);
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }

    public static class Builder {

        private String publisherId;
        private final Map<String, String> persistentLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            persistentLabels.putAll(labels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}

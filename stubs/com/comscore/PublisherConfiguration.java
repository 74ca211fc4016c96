// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it sends
// nothing.
package com.comscore;

import java.util.Map;

/**
 * A publisher client: its id. Its persistent labels, sent with every hit, are not kept, as the
 * stand-in sends nothing.
 */
public class PublisherConfiguration {

    private final String publisherId;

    private PublisherConfiguration(Builder builder) {
        this.publisherId = builder.publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPersistentLabel(String name, String value) {
    }

    public static class Builder {

        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}

// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// what it is given, for the tests to read, and sends nothing.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics configuration: the publisher clients added, the application name and the usage
 * properties auto-update mode.
 */
public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;
    private int usagePropertiesAutoUpdateMode;

    Configuration() {
    }

    public void addClient(PublisherConfiguration publisherConfiguration) {
        clients.add(publisherConfiguration);
    }

    /**
     * The first client added with this publisher id, or null.
     */
    public PublisherConfiguration getPublisherConfiguration(String publisherId) {
        for (PublisherConfiguration client : clients) {
            if (client.getPublisherId() != null && client.getPublisherId().equals(publisherId)) {
                return client;
            }
        }
        return null;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
        this.usagePropertiesAutoUpdateMode = mode;
    }
}

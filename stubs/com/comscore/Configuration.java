// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it sends
// nothing.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics configuration: the publisher clients added. The application name and the usage
 * properties auto-update mode are not kept, as the stand-in sends nothing.
 */
public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();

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
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
    }
}

// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// what it is given, for the tests to read, and sends nothing.
package com.comscore.streaming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One measured stream, content or advertisement: it takes the stream's metadata and is notified
 * of play, pause and end. Every notification of every stream is recorded in notifiedEvents.
 */
public class StreamingAnalytics {

    /** The notifications of all streams, in order. */
    public static final List<Event> notifiedEvents = new ArrayList<>();

    private Map<String, String> labels;
    private boolean advertisement;

    public void setMetadata(ContentMetadata metadata) {
        labels = metadata.getCustomLabels();
        advertisement = false;
    }

    public void setMetadata(AdvertisementMetadata metadata) {
        labels = metadata.getCustomLabels();
        advertisement = true;
    }

    public void notifyPlay() {
        notifiedEvents.add(new Event("play", labels, advertisement));
    }

    public void notifyPause() {
        notifiedEvents.add(new Event("pause", labels, advertisement));
    }

    public void notifyEnd() {
        notifiedEvents.add(new Event("end", labels, advertisement));
    }

    /**
     * A notification: "play", "pause" or "end", with the labels of the metadata the stream had
     * then (null before any) and whether that metadata was an advertisement's.
     */
    public static final class Event {

        public final String name;
        public final Map<String, String> labels;
        public final boolean advertisement;

        Event(String name, Map<String, String> labels, boolean advertisement) {
            this.name = name;
            this.labels = labels;
            this.advertisement = advertisement;
        }
    }
}

package com.ue.projects.framework.ueconnectivity.cache.inmemory;

/**
 * An entry of the in-memory caches: the data, the time it was stored and how long it is meant
 * to live.
 */
public class VolatileObject<T> {

    private final T data;
    private final Integer cacheTime;
    private final long lastModificationTime;

    /**
     * cacheTime may be null. The stored time is taken here, so age counts from construction, not
     * from insertion in a cache.
     */
    public VolatileObject(T data, Integer cacheTime) {
        this.data = data;
        this.cacheTime = cacheTime;
        this.lastModificationTime = System.currentTimeMillis();
    }

    public T getData() {
        return data;
    }

    /**
     * @return when the entry was created, in ms since the epoch
     */
    public long getLastModificationTime() {
        return lastModificationTime;
    }
}

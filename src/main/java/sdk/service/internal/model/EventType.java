package sdk.service.internal.model;

/** How an event reaches the uploader: IMMEDIATE flushes soon, BATCHED waits in the cache file. */
public enum EventType {
    IMMEDIATE,
    BATCHED
}

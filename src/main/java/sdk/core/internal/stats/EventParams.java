/*
 * Collects the fields of one ad statistics event through setters, and build() turns them into a
 * Bundle wrapped in an Event that passes it on to EventSender. The eight string fields are always
 * put, as null when unset. placementId, priority and count are added only when set, so otherwise
 * their keys are absent. Each build makes a fresh Bundle, so one EventParams can be built more
 * than once. The Event exposes its Bundle, which lets subclasses add keys before it is sent.
 */
package sdk.core.internal.stats;

import android.os.Bundle;

import sdk.core.internal.log.EventSender;

/**
 * The fields of one ad statistics event; {@link #build()} freezes them into an {@link Event}
 * whose {@link Event#send()} hands them to {@link EventSender}.
 */
public class EventParams {
    private String tag;
    private String target;
    private String identifier;
    private String category;
    private String sender;
    private String message;
    private String extra;
    private String action;
    private Integer priority;
    private Integer count;
    private String placementId;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Event build() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("target", target);
        bundle.putString("identifier", identifier);
        bundle.putString("category", category);
        bundle.putString("sender", sender);
        bundle.putString("message", message);
        bundle.putString("extra", extra);
        bundle.putString("action", action);
        if (placementId != null) {
            bundle.putString("placementId", placementId);
        }
        // priority and count are boxed so that an unset value (null) can be told apart from 0.
        // They are unboxed only after the null check.
        if (priority != null) {
            bundle.putInt("priority", priority);
        }
        if (count != null) {
            bundle.putInt("count", count);
        }
        return new Event(bundle);
    }

    /** A built event. */
    public static final class Event {
        public final Bundle values;

        Event(Bundle values) {
            this.values = values;
        }

        /**
         * EventSender logs each key=value pair under the AdEvent tag, then reports the bundle as
         * its default event.
         */
        public void send() {
            EventSender.send(values);
        }

        /**
         * A second entry point with the same effect as send.
         */
        public void report() {
            send();
        }
    }
}

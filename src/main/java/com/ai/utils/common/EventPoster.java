package com.ai.utils.common;

import org.greenrobot.eventbus.EventBus;

/** Posts app-wide events on the default EventBus; an Event carries a code (6 = the VIP state changed). */
public final class EventPoster {
    private EventPoster() {
    }

    public static void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }

    public static final class Event<T> {
        private final int code;
        private final T data;

        public Event(int code) {
            this(code, null);
        }

        public Event(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}

/*
 * Relays events to one static EventSink so modules can exchange Bundles without referencing each
 * other; every send method does nothing while listener is null. The log helpers put the source
 * string under name_s, add from_source_s and flag_s only when they are non-empty, and send to the
 * named event, or globally when the name is empty. A separate static map of callbacks can be
 * notified directly with one Bundle.
 */
package app.event.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个简单的事件中继类，方便模块间不紧耦合的情况下消息互通；它只负责把事件转发给设置的{@link EventSink}
 */
public class EventBridge {
	/**
	 * 事件回调
	 */
	public interface EventCallback {

		/**
		 * @param data 事件数据
		 */
		void onEvent(Bundle data);
	}

	public interface EventSink {

		/**
		 * 发送不指定事件名的事件
		 */
		void sendGlobal(int obtainTag, Bundle args);

		/**
		 * 发送指定事件名的事件
		 */
		void dispatchTo(String eventName, int obtainTag, Bundle args);
	}

	/*
	 * 事件的接收者
	 */
	public static EventSink listener;

	/**
	 * notifyCallbacks ignores the keys; a repeated key replaces the earlier callback, and
	 * iteration order is unspecified.
	 */
	public static HashMap<String, EventCallback> callbacks = new HashMap<>();

	/**
	 * Uses tag 67262581, shared with sendEventNamed; sendDefaultEvent is the global send with the
	 * other tag, 67240565.
	 */
	public static void sendGlobalEvent(Bundle args) {
		if (listener != null) {
			listener.sendGlobal(67262581, args);
		}
	}

	public static EventSink getListener() {
		return listener;
	}

	public static void sendEventTo(String eventName, Bundle args) {
		if (listener != null) {
			listener.dispatchTo(eventName, 67240565, args);
		}
	}

	/**
	 * Each non-null callback receives the same Bundle instance; an exception from one is caught
	 * here and skips the rest.
	 */
	public static void notifyCallbacks(Bundle data) {
		try {
			if (!callbacks.isEmpty()) {
				for (Map.Entry<String, EventCallback> cne : callbacks.entrySet()) {
					EventCallback cb = cne.getValue();
					if (cb != null) {
						cb.onEvent(data);
					}
				}
			}
		} catch (Exception exc) {
		}
	}

	/**
	 * 发送指名的事件消息
	 *
	 * @param eventName
	 * @param args
	 */
	public static void sendEventNamed(String eventName, Bundle args) {
		if (listener != null) {
			listener.dispatchTo(eventName, 67262581, args);
		}
	}

	/**
	 * 带来源信息和标记的事件消息，事件名为空时不指定事件名发送
	 *
	 * @param eventName
	 * @param eventFrom
	 * @param eventFlag
	 */
	public static void logFlaggedEvent(final String eventName, String eventFrom, String eventFlag, final String eventFlags) {
		// Nothing is sent when eventFrom is empty. Example: ("", "menu", null, "x") sends
		// {name_s=menu, flag_s=x} via sendDefaultEvent.
		if (!TextUtils.isEmpty(eventFrom)) {
			Bundle args = new Bundle();
			args.putString("name_s", eventFrom);
			if (!TextUtils.isEmpty(eventFlag)) {
				args.putString("from_source_s", eventFlag);
			}
			if (!TextUtils.isEmpty(eventFlags)) {
				args.putString("flag_s", eventFlags);
			}
			if (TextUtils.isEmpty(eventName)) {
				sendDefaultEvent(args);
			} else {
				sendEventTo(eventName, args);
			}
		}
	}

	/**
	 * 带来源信息的事件消息，事件名为空时不指定事件名发送
	 *
	 * @param eventName
	 * @param eventFrom
	 * @param eventFlag
	 */
	public static void logEventFrom(String eventName, String eventFrom, String eventFlag) {
		// Routes through sendGlobalEvent and sendEventNamed, so the sink sees tag 67262581, unlike
		// logFlaggedEvent.
		if (!TextUtils.isEmpty(eventFrom)) {
			Bundle args = new Bundle();
			args.putString("name_s", eventFrom);
			if (!TextUtils.isEmpty(eventFlag)) {
				args.putString("from_source_s", eventFlag);
			}
			if (TextUtils.isEmpty(eventName)) {
				sendGlobalEvent(args);
			} else {
				sendEventNamed(eventName, args);
			}
		}
	}

	/**
	 * logFlaggedEvent的简化方法，不带标记
	 */
	public static void logFromSource(String eventName, String eventFrom, String eventFlag) {
		logFlaggedEvent(eventName, eventFrom, eventFlag, null);
	}

	/**
	 * logEventFrom的简化方法，不带来源信息
	 */
	public static void logNamedEvent(String eventName, String eventFrom) {
		logEventFrom(eventName, eventFrom, null);
	}

	/**
	 * logFromSource的简化方法，不带来源信息
	 */
	public static void logEvent(String eventName, String eventFrom) {
		// Ends in logFlaggedEvent with both flags null, so the Bundle holds only name_s.
		logFromSource(eventName, eventFrom, null);
	}

	public static void sendDefaultEvent(Bundle data) {
		if (listener != null) {
			listener.sendGlobal(67240565, data);
		}
	}
}

/*
 * Sends events to @Handle methods found by reflection on registered handlers. Each entry pairs a
 * handler with one of its methods, and dispatch calls every method whose annotation class matches
 * the event, on the caller's thread, in registration order.
 */
package com.galvolin.event;

import com.galvolin.event.handler.EventHandler;
import com.galvolin.utils.Debug;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
	private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

	public void registerEventHandler(EventHandler handler) {
		// Only methods declared by the handler's own class count, private ones included and
		// inherited ones not; registering a handler twice makes it run twice.
		for (Method method : handler.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Handle.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] { handler, method });
			}
		}
	}

	public void dispatchEvent(Object event) {
		for (Object[] entry : handlers) {
			Method method = (Method) entry[1];
			if (method.getAnnotation(Handle.class).value().isInstance(event)) {
				try {
					method.invoke(entry[0], event);
				} catch (ReflectiveOperationException e) {
					// A handler that throws is logged and skipped, so later handlers still run.
					Debug.w(e);
				}
			}
		}
	}
}

package a.a.a;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the app's short-named event bus: hands on to the default greenrobot EventBus 2.4.0,
 * whose public onEvent(...) subscriber methods the app's subscribers use.
 * a() is the shared bus, a(o) registers a subscriber, b(o) unregisters it, c(e) posts an event.
 */
public class c {
	private static final c DEFAULT = new c(EventBus.getDefault());

	private final EventBus bus;

	private c(EventBus bus) {
		this.bus = bus;
	}

	public static c a() {
		return DEFAULT;
	}

	public void a(Object subscriber) {
		bus.register(subscriber);
	}

	public void b(Object subscriber) {
		bus.unregister(subscriber);
	}

	public void c(Object event) {
		bus.post(event);
	}
}

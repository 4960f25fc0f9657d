package lib.event.bus;

/**
 * Stand-in for a second name of the app's event bus: posts go to the same bus as a.a.a.c (the
 * subscribers registered there, e.g. the message list, receive them).
 */
public class EventDispatcher {
	private static final EventDispatcher INSTANCE = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return INSTANCE;
	}

	public void post(Object event) {
		a.a.a.c.a().c(event);
	}
}

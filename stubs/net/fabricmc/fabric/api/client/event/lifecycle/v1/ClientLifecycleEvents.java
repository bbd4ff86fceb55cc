// Stand-in for Fabric API's ClientLifecycleEvents: listeners kept for the client to call.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;

public final class ClientLifecycleEvents {
    public static final Event CLIENT_STARTED = new Event();
    public static final Event CLIENT_STOPPING = new Event();

    public static final class Event {
        private final List<Consumer<class_310>> listeners = new ArrayList<>();

        public void register(Consumer<class_310> listener) {
            listeners.add(listener);
        }

        /**
         * Fabric API's events have no fire method; they are called through invoker().
         */
        public void fire(class_310 client) {
            listeners.forEach(listener -> listener.accept(client));
        }
    }
}

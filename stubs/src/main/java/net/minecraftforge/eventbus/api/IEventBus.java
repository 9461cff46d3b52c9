// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the event bus interface, plain working version.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the object's public @SubscribeEvent instance methods that take one Event. */
    void register(Object target);

    /** Subscribes one listener; its event type is the parameter type of the method it refers to. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every matching listener in registration order; true if the event ended up canceled. */
    boolean post(Event event);
}

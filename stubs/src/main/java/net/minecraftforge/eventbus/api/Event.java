// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the base event class, plain working version.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /** True when the event class (or a superclass) carries @Cancelable. */
    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }
}

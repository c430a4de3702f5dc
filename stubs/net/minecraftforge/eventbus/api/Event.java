// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (plain, for the mod's build and runs).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {}

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }

    /**
     * Nothing reads this annotation here, because this Event lacks Forge's getResult and
     * setResult.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
    public @interface HasResult {}
}

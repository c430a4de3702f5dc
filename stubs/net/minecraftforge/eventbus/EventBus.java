// Stand-in for Forge's event bus implementation (net.minecraftforge.eventbus.EventBus): plain, for the mod's build and runs.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

/** Listeners run by priority (HIGHEST first), then in registration order; cancelled events skip listeners without receiveCanceled. */
public class EventBus implements IEventBus {
    private static final class Listener {
        final Class<?> type;           // null: a lambda whose event type is found by trying it
        final Type generic;            // null: any
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> call;
        final Object owner;
        final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();
        Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, Object owner) {
            this.type = type; this.generic = generic; this.priority = priority; this.receiveCanceled = receiveCanceled; this.call = call; this.owner = owner;
        }
    }

    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(EventBus.class);
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    public EventBus(String name) { this.name = name; }

    @Override public String toString() { return "EventBus[" + name + "]"; }

    /** stand-in only: number of listeners. */
    public int listenerCount() { return listeners.size(); }

    /**
     * Ordering uses this stub's three-value EventPriority, while Forge's enum also has HIGH and
     * LOW between those.
     */
    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = isClass ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || !seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isClass != isStatic) {
                    // a class registers its static handlers, an object its instance handlers; the others are not called
                    LOGGER.warn("@SubscribeEvent method {} is {}static but {} was registered as {}; it is not subscribed",
                            m, isStatic ? "" : "not ", cls.getName(), isClass ? "a class" : "an instance");
                    continue;
                }
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but does not take exactly one Event argument");
                m.setAccessible(true);
                Type generic = null;
                if (GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                        && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                    Type arg = pt.getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType p2) arg = p2.getRawType();
                    if (arg instanceof Class<?>) generic = arg;
                }
                Object instance = isClass ? null : target;
                found.add(new Listener(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> {
                    try {
                        m.invoke(instance, e);
                    } catch (InvocationTargetException ex) {
                        Throwable t = ex.getCause();
                        if (t instanceof RuntimeException r) throw r;
                        if (t instanceof Error er) throw er;
                        throw new RuntimeException(t);
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                }, target));
            }
        }
        found.forEach(this::add);
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        listeners.removeIf(l -> l.owner == target);
    }

    /** Event type of a Consumer class with a typed accept method (anonymous/named class); null for lambdas. */
    private static Class<?> typeOf(Consumer<?> consumer) {
        for (Method m : consumer.getClass().getMethods())
            if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge()
                    && m.getParameterTypes()[0] != Object.class && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                return m.getParameterTypes()[0];
        return null;
    }

    @SuppressWarnings("unchecked")
    private void addConsumer(EventPriority p, boolean rc, Class<?> type, Type generic, Consumer<?> consumer) {
        // Forge resolves a lambda's event type when it is added and rejects one it cannot resolve.
        // Here an untyped lambda is kept with a null type and matched in post by trial calls.
        if (type == null) type = typeOf(consumer);
        add(new Listener(type, generic, p, rc, (Consumer<Event>) consumer, consumer));
    }

    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) { addConsumer(priority, receiveCanceled, eventType, null, consumer); }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (l.generic != null && (!(event instanceof GenericEvent<?> g) || g.getGenericType() != l.generic)) continue;
            if (l.type != null) { l.call.accept(event); continue; }
            // Forge has no such trial step. The result is cached per event class: the first
            // ClassCastException raised in this bus frame marks the class as not accepted, and any
            // other one, or one after the class was accepted, is rethrown.
            Boolean ok = l.accepts.get(event.getClass());
            if (Boolean.FALSE.equals(ok)) continue;
            try {
                l.call.accept(event);
                l.accepts.put(event.getClass(), true);
            } catch (ClassCastException ex) {
                // a lambda of another event type fails its cast right at this call (its own frame is hidden)
                StackTraceElement[] st = ex.getStackTrace();
                if (ok == null && st.length > 0 && st[0].getClassName().equals(EventBus.class.getName())) {
                    l.accepts.put(event.getClass(), false);
                    continue;
                }
                throw ex;
            }
        }
        return event.isCanceled();
    }
}

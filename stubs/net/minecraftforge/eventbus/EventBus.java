// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: a plain listener list that posts events in registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type: raw event class accepted; genericType: required generic argument or null. */
    private record Listener(Class<?> type, Type genericType, Consumer<Event> call) {
    }

    /**
     * A flat list run in registration order with no priorities, unlike Forge's per-priority
     * dispatch.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> registered = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        // Registering the same target twice adds its listeners twice, whereas Forge ignores a
        // repeat registration.
        registered.add(target);
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            if (Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            Type generic = null;
            if (method.getGenericParameterTypes()[0] instanceof ParameterizedType p
                    && GenericEvent.class.isAssignableFrom(params[0])) {
                generic = p.getActualTypeArguments()[0];
            }
            listeners.add(new Listener(params[0], generic, event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Cannot resolve the event type of listener " + consumer);
        }
        listeners.add(new Listener(type, null, event -> ((Consumer<Event>) consumer).accept(event)));
    }

    /** Stand-in for tests: the object of this class registered with register(Object), or null. */
    public <T> T getRegistered(Class<T> type) {
        return registered.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            // Once the event is cancelled, no later listener is called, whereas Forge still calls
            // those that receive cancelled events.
            if (event.isCanceled()) {
                break;
            }
            if (!listener.type().isInstance(event)) {
                continue;
            }
            if (listener.genericType() != null && event instanceof GenericEvent<?> g
                    && !listener.genericType().equals(g.getGenericType())) {
                continue;
            }
            listener.call().accept(event);
        }
        return event.isCanceled();
    }

    /**
     * Listener exceptions are rethrown straight to the poster, while Forge also reports them to
     * the bus's exception handler before rethrowing.
     */
    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

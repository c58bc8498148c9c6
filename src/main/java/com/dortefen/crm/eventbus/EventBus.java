package com.dortefen.crm.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event to the subscribers registered for its class, by the method name each
 * gave. A method whose name ends in "MainThread" runs on the main thread; the others run in the
 * thread that posts.
 */
public class EventBus {

    private static EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    /**
     * Registers subscriber's one-argument method methodName for each event type; registering the
     * same method for the same type again changes nothing.
     *
     * @throws IllegalArgumentException when the subscriber has no such method for a type
     */
    public void register(Object subscriber, String methodName, Class<?> eventType, Class<?>... moreEventTypes) {
        List<Class<?>> types = new ArrayList<Class<?>>();
        types.add(eventType);
        for (Class<?> type : moreEventTypes) {
            types.add(type);
        }
        for (Class<?> type : types) {
            Method method = findMethod(subscriber.getClass(), methodName, type);
            if (method == null) {
                throw new IllegalArgumentException(subscriber.getClass().getName() + " has no method "
                        + methodName + "(" + type.getName() + ")");
            }
            method.setAccessible(true);
            synchronized (subscriptions) {
                boolean known = false;
                for (Subscription s : subscriptions) {
                    known |= s.subscriber == subscriber && s.method.equals(method) && s.eventType == type;
                }
                if (!known) {
                    subscriptions.add(new Subscription(subscriber, method, type));
                }
            }
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?> type) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().equals(name) && params.length == 1 && params[0].isAssignableFrom(type)) {
                    return m;
                }
            }
        }
        return null;
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /**
     * Delivers event to every subscription whose type is the event's class or one it extends.
     */
    public void post(final Object event) {
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            if (s.method.getName().endsWith("MainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
            } else {
                s.invoke(event);
            }
        }
    }

    /**
     * One subscriber method for one event type.
     */
    private static class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;

        Subscription(Object subscriber, Method method, Class<?> eventType) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}

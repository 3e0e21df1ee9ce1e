// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods and listeners that fit a posted event.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // {target or null, Method} for handler methods; {Consumer, Set of event classes it does not fit} for listeners.
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            }
            m.setAccessible(true);
            listeners.add(new Object[] {isClass ? null : target, m});
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Object[] {consumer, new HashSet<Class<?>>()});
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean post(Event event) {
        for (Object[] l : new ArrayList<Object[]>(listeners)) {
            if (l[1] instanceof Method) {
                Method m = (Method) l[1];
                if (m.getParameterTypes()[0].isInstance(event)) {
                    invoke(m, l[0], event);
                }
                continue;
            }
            Set<Class<?>> misfits = (Set<Class<?>>) l[1];
            if (misfits.contains(event.getClass())) {
                continue;
            }
            try {
                ((Consumer<Event>) l[0]).accept(event);
            } catch (ClassCastException e) {
                // A listener the event does not fit fails its own parameter cast, before its body runs;
                // remembered, since the JVM may later throw such casts without a stack trace.
                if (!isOwnCast(e, new Throwable().getStackTrace().length)) {
                    throw e;
                }
                misfits.add(event.getClass());
            }
        }
        return false;
    }

    // true when no frame but hidden lambda frames stands between post and the failed cast
    private static boolean isOwnCast(ClassCastException e, int depth) {
        int frames = 0;
        for (StackTraceElement frame : e.getStackTrace()) {
            if (!frame.getClassName().contains("$$Lambda")) frames++;
        }
        return frames == depth;
    }

    private static void invoke(Method m, Object target, Event event) {
        try {
            m.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

package services;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The games SDK's shared state objects (usage flags, diagnostics, reporters): one instance per
 * class, made with its no-argument constructor on first use.
 */
public final class ServiceLocator {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private ServiceLocator() {}

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) INSTANCES.computeIfAbsent(type, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ServiceLocator can not create " + key.getName(), e);
            }
        });
    }
}

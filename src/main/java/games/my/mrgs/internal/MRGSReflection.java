package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;

import java.lang.reflect.Constructor;

/**
 * Loads and creates classes by name; a missing class gives a null value instead of an exception.
 */
public final class MRGSReflection {
    private MRGSReflection() {}

    /**
     * A created object, or null with the reason.
     */
    public static final class Result<T> {
        public final T value;
        public final Throwable error;

        Result(T value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }

    /**
     * A loaded class, or null when it is not on the class path.
     */
    public static final class LoadedClass {
        public final Class<?> type;

        LoadedClass(Class<?> type) {
            this.type = type;
        }

        /**
         * A new object made with the constructor of these parameter types; null when the class
         * is missing or the constructor fails.
         */
        public Object newInstance(Class<?>[] parameterTypes, Object... args) {
            if (type == null) {
                return null;
            }
            try {
                Constructor<?> constructor = type.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            } catch (Throwable e) {
                MRGSLog.error("MRGSReflection can not create " + type.getName(), e);
                return null;
            }
        }
    }

    /**
     * Creates an object of the named class with its no-argument constructor, which may be
     * private to its package.
     */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> createInstance(String className) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return new Result<>((T) constructor.newInstance(), null);
        } catch (Throwable e) {
            MRGSLog.d("MRGSReflection can not create " + className + ": " + e);
            return new Result<>(null, e);
        }
    }

    public static LoadedClass loadClass(String className) {
        try {
            return new LoadedClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            MRGSLog.d("MRGSReflection has no class " + className);
            return new LoadedClass(null);
        }
    }

    public static boolean hasClass(String className) {
        return loadClass(className).type != null;
    }
}

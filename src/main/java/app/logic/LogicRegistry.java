/*
 * Lazily builds one instance per requested class and caches it in a map. Access is guarded by the
 * synchronized getService. getInstance and ins return the same registry.
 */
package app.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务接口实例表：每个 Logic 类只创建一个实例
 */
public class LogicRegistry {
    private static final LogicRegistry INSTANCE = new LogicRegistry();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static LogicRegistry getInstance() {
        return INSTANCE;
    }

    public static LogicRegistry ins() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // The class needs an accessible no-arg constructor. On failure nothing is cached,
                // so a later call tries again.
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}

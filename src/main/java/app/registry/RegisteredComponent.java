package app.registry;

import java.util.Set;

/**
 * A component as a registrar provides it: its name (null for none), the interfaces it provides,
 * its dependencies, how and when it is instantiated, its factory and the events it publishes.
 */
public final class RegisteredComponent<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Object> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set<Class<?>> publishedEvents;

    public RegisteredComponent(String name, Set<Class<? super T>> providedInterfaces, Set<Object> dependencies,
            int instantiation, int type, ComponentFactory factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}

/*
 * Rewrites a Firebase ComponentRegistrar's component list and keeps its order. Each component with
 * a non-null name is replaced by a copy whose factory is a TracingFactory, and unnamed components
 * pass through unchanged.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.registry.RegisteredComponent;
import app.registry.RegistrarProcessor;
import app.tracing.TracingFactory;

// Rebuilds every named component with a wrapping factory
public final class ComponentRegistry implements RegistrarProcessor {
    @Override
    public final List<RegisteredComponent<?>> process(ComponentRegistrar registrar) {
        ArrayList<RegisteredComponent<?>> components = new ArrayList<>();
        for (RegisteredComponent component : registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                // The wrapper receives the name and the original component; every other field of
                // the copy is taken from the original.
                TracingFactory factory = new TracingFactory(name, component, 1);
                component = new RegisteredComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            }
            components.add(component);
        }
        return components;
    }
}

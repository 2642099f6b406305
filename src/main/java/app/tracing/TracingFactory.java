package app.tracing;

import android.os.Trace;

import app.registry.ComponentFactory;
import app.registry.RegisteredComponent;

/**
 * Calls a named component's own factory inside a trace section that bears its name.
 */
public final class TracingFactory implements ComponentFactory {
    public final String name;
    public final RegisteredComponent component;

    // kind is not used by the factory.
    public TracingFactory(String name, RegisteredComponent component, int kind) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(Object container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}

package com.google.firebase.components;

import java.util.List;

import app.registry.RegisteredComponent;

/**
 * Stand-in for Firebase's component registrar: a library's list of the components it provides.
 */
public interface ComponentRegistrar {
    List<RegisteredComponent> getComponents();
}

/*
 * Plain stand-in for the outside SDK's data-transport registrar; the transport backend itself is
 * not rebuilt. Each method gives a new factory that holds the container and its backend's name.
 */
package com.google.firebase.datatransport;

import app.startup.ComponentContainer;

public final class TransportRegistrar {
    public static final class Factory {
        public final ComponentContainer container;
        public final String backend;

        public Factory(ComponentContainer container, String backend) {
            this.container = container;
            this.backend = backend;
        }
    }

    public static Factory a(ComponentContainer container) {
        return new Factory(container, "default");
    }

    public static Factory b(ComponentContainer container) {
        return new Factory(container, "legacy");
    }

    public static Factory c(ComponentContainer container) {
        return new Factory(container, "direct");
    }
}

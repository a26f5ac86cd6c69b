/*
 * Serves as the listener key in ListenerUnregisterCall; equals returns true only for the same
 * instance and false for anything that is not a ListenerHolder.
 */
package signin.api;

import java.util.Objects;

public final class ListenerHolder<L> {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ListenerHolder) {
            ListenerHolder listenerHolder = (ListenerHolder) o;
            Objects.requireNonNull(listenerHolder);
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        System.identityHashCode(null);
        throw null;
    }
}

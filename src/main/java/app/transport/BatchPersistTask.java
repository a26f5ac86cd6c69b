/*
 * Carries four values for one of two deferred operations, chosen by the constructor. With an
 * owner, execute passes the events to the event store's M0 and then calls Z with the context and
 * the owner's clock time plus the delay. With two strings and a c0_2, e passes all four values to
 * d on the object that the supplier returns.
 */
package app.transport;

import v6.GattUuids;

import x9.c0_2;

public final class BatchPersistTask implements d7.a_2.a_3, pa.a_2.a_3 {

    public final Object target;
    public final Object items;
    public final Object context;
    public final long delay;

    public BatchPersistTask(IndexedCollection owner, Iterable events, GattUuids eventContext, long eventMillis) {
        this.target = owner;
        this.items = events;
        this.context = eventContext;
        this.delay = eventMillis;
    }

    public BatchPersistTask(String logSource, String requestEvent, long windowId, c0_2 value) {
        this.target = logSource;
        this.items = requestEvent;
        this.delay = windowId;
        this.context = value;
    }

    /**
     * Valid only for instances made by the string constructor; on the other kind, the casts throw
     * ClassCastException.
     */
    @Override
    public void e(pa.b_2 supplier) {
        ((s9.a_2) supplier.get()).d((String) target, (String) items, delay, (c0_2) context);
    }

    @Override
    public Object execute() {
        IndexedCollection owner = (IndexedCollection) target;
        Iterable events = (Iterable) items;
        GattUuids eventContext = (GattUuids) context;
        long eventMillis = delay;
        owner.eventStore.M0(events);
        owner.eventStore.Z(
                eventContext,
                owner.clock.a() + eventMillis);
        return null;
    }
}

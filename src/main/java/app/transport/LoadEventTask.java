/*
 * A deferred read of one event through the owner's event store. kind 0 returns i1 for the event,
 * any other kind returns e0, and execute returns that result to whoever runs the task.
 */
package app.transport;

import v6.GattUuids;

public final class LoadEventTask implements d7.a_2.a_3 {
    public final int kind;
    public final IndexedCollection owner;

    public final GattUuids event;

    public LoadEventTask(IndexedCollection owner, GattUuids event, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final Object execute() {
        // Any nonzero kind falls to the default branch.
        switch (kind) {
            case 0:
                {
                    IndexedCollection owner = this.owner;
                    GattUuids event = this.event;
                    return owner.eventStore.i1(event);
                }
            default:
                {
                    IndexedCollection owner = this.owner;
                    GattUuids event = this.event;
                    return owner.eventStore.e0(event);
                }
        }
    }
}

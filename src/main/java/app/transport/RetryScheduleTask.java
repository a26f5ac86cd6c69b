/*
 * A deferred task that asks the owner's work scheduler to run the event again with the attempt
 * number raised by one, then returns null.
 */
package app.transport;

import v6.GattUuids;

public final class RetryScheduleTask implements d7.a_2.a_3 {
    public final IndexedCollection owner;
    public final GattUuids event;
    public final int attempt;

    public RetryScheduleTask(IndexedCollection owner, GattUuids event, int attempt) {
        this.owner = owner;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        // For example, attempt 2 schedules attempt 3.
        owner.workScheduler.a(event, attempt + 1);
        return null;
    }
}

/*
 * Defers one DataCallback.onData call to whatever thread runs this Runnable. Both kind values
 * behave identically, and the same array reference given to the constructor is handed on.
 */
package app.ble2;

public final class DataCallbackTask implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final byte[] data;

    public DataCallbackTask(final DataCallback callback, final byte[] data, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                this.callback.onData(this.data);
                return;
            }
            default: {
                this.callback.onData(this.data);
                return;
            }
        }
    }
}

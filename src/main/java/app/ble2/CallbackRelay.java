/*
 * Adapts a packet result into a boolean callback: when a packet arrives, the stored callback
 * learns whether the error code was zero. The byte payload is ignored. The kind value chosen at
 * construction does not change the outcome, because every switch branch and the fallback after the
 * switch run the same check. Elsewhere in this package, ResponseHandler wraps a ConnectStepHandler
 * in an instance of kind 18, so the send result of a ping reaches that handler as true or false.
 */
package app.ble2;

import callback.BoolCallback;

public final class CallbackRelay implements PacketListener {
    /**
     * Tag supplied by the creator and read by both switches, but no branch behaves differently, so
     * any int is accepted.
     */
    public final int kind;
    /**
     * May be null, in which case each packet is dropped silently with no report.
     */
    public final BoolCallback callback;

    /**
     * Each invocation calls the callback at most once, synchronously on the thread that delivers
     * the packet.
     */
    @Override
    public final void onPacket(byte[] bytes, int errorCode) {
        // Kinds 0 to 18 each have a branch that returns after reporting; any other value skips the
        // switch and reaches the identical code at the end of the method.
        switch (this.kind) {
            case 0: {
                BoolCallback target = this.callback;
                if (target != null) {
                    // Example: an errorCode of 0 gives onResult(true), and any other value, such
                    // as 5 or -1, gives onResult(false).
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 1: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 2: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 3: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 4: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 5: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 6: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 7: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 8: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 9: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 10: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 11: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 12: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 13: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 14: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 15: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 16: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 17: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
            case 18: {
                BoolCallback target = this.callback;
                if (target != null) {
                    target.onResult(errorCode == 0);
                }
                return;
            }
        }
        // Reached only for kinds outside 0 to 18, for instance 19 or -1, and reports the same
        // boolean as the cases above.
        BoolCallback target = this.callback;
        if (target != null) {
            target.onResult(errorCode == 0);
        }
    }

    /**
     * Both branches assign the callback unchanged, so kind 19 and every other kind build identical
     * relays; the callback is not null-checked here.
     */
    public CallbackRelay(BoolCallback callback, int kind) {
        this.kind = kind;

        switch (kind) {
            case 19:
                this.callback = callback;
                break;
            default:
                this.callback = callback;
                break;
        }
    }
}

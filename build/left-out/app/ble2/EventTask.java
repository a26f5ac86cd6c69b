// Left out of the build: the blocks of EventTask that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/app/ble2/EventTask.java lines 26-30
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;
import zendesk.messaging.android.internal.model.MessageLogEntry;
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView;
import zendesk.ui.android.conversation.receipt.MessageReceiptPosition;
import zendesk.ui.android.conversation.receipt.MessageReceiptView;

// first commit, src/main/java/app/ble2/EventTask.java lines 189-216
            }
            case 12: {
                final ConnectionBannerView connectionBannerView = (ConnectionBannerView)this.target;
                final String accessibilityAnnouncement = (String)this.argument;
                connectionBannerView.p.announceForAccessibility(accessibilityAnnouncement);
                return;
            }
            default: {
                final ImageView imageView = (ImageView)this.target;
                final MessageReceiptView messageReceiptView = (MessageReceiptView)this.argument;
                imageView.setVisibility(View.VISIBLE);
                // Fades the receipt label in
                final TextView label = messageReceiptView.o;
                // Any running animation is cancelled first, so it cannot overwrite the reset
                // alpha.
                label.animate().cancel();
                label.setAlpha(0.0F);
                label.setVisibility(View.INVISIBLE);
                // The label fades from alpha 0 to 1 over 300 ms.
                label.animate().alpha(1.0F).setDuration(300L).withEndAction(new androidx.activity.d_2(label)).start();
                if (messageReceiptView.q.a.b_4 == MessageReceiptPosition.OUTBOUND_SENDING) {
                    messageReceiptView.a();
                }
                else {
                    messageReceiptView.o.setVisibility(View.VISIBLE);
                }
                return;
            }

// first commit, src/main/java/app/ble2/EventTask.java lines 220-226
    public EventTask(final ImageView target, final MessageReceiptView argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final BleOperation.GattCallback target, final BluetoothGattCharacteristic argument) {

// first commit, src/main/java/app/ble2/EventTask.java lines 297-308

    public EventTask(final MessageLogView target, final MessageLogEntry.MessageContainer argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public EventTask(final ConnectionBannerView target, final String argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

/*
 * Defines no payload of its own: getCommand maps mode 0 to 10 and every other mode to 3, and
 * packHeader writes that code.
 */
package pen.packet;

import protocol.packet.BasePacket;

public class ModeCommand extends BasePacket {
    public final int mode;

    public ModeCommand(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        switch (mode) {
            case 0:
                return 10;
            default:
                return 3;
        }
    }
}

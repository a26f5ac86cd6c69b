/*
 * Has no payload fields: getCommand returns 9 when mode is 0 and 6 for any other mode, and
 * packHeader writes that code.
 */
package pen.packet;

import protocol.packet.BasePacket;

public class SwitchCommand extends BasePacket {
    public final int mode;

    public SwitchCommand(int mode) {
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
                return 9;
            default:
                return 6;
        }
    }
}

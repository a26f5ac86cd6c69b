/*
 * Response type for stopping a file sync. It carries no fields beyond what the base packet holds.
 */
package pen.ble.response;

import protocol.packet.BasePacket;

public class SyncRecFileStopRsp extends BasePacket {
    public SyncRecFileStopRsp(byte[] data) throws Exception {
        super(data);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 30;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SyncRecFileStopRsp{}";
    }
}

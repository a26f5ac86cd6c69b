/*
 * Parses a session-list header into a total count and creates an empty list sized to hold that
 * many entries.
 */
package pen.ble.response;

import com.torsatec.penblesdk.entity.BleFile;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.ArrayList;
import java.util.Locale;

import protocol.packet.BasePacket;

public class GetRecSessionsRsp extends BasePacket {
    public final ArrayList<BleFile> fileList;
    public final int totals;

    public GetRecSessionsRsp(byte[] data) throws Exception {
        super(data);
        // totals is a 16-bit field at bytes 7–8. Bytes 3–6 are not read here.
        this.totals = (int) TntBleCommUtils.b().readInt(16, data, 7);
        // The list's capacity is totals, but the constructor adds no entries, so toString reports
        // size 0 unless entries are added later.
        this.fileList = new ArrayList<>(this.totals);
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Integer.valueOf(this.totals), Integer.valueOf(this.fileList.size())};
        return String.format(Locale.getDefault(), "GetRecSessionsRsp{totals=%d, fileListSize=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 26;
    }
}

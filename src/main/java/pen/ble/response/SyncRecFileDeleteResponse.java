/*
 * Parses the reply to a request to delete a local note file. The constructor reads a session id
 * and a status from the raw packet bytes, getMagic returns the packet type code, and toString
 * shows both fields.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

/**
 * 笔记本地文件删除，回复
 */
public class SyncRecFileDeleteResponse extends BasePacket {

	public final int status;
	public long sessionId;
	public SyncRecFileDeleteResponse(byte[] bytes,int length)
			throws Exception
	{
		super(bytes);

		// The session id precedes the status only in the longer form of the packet
		int status_index = 7;
		// With length 7 or more, the session id is read at offset 3 and the status at offset 7.
		// With a shorter length, sessionId stays 0 and the status is read at offset 3.
		if(length >= 7){
			sessionId = TntBleCommUtils.b().readInt(4 * 8, bytes, 3 + 2 * 0);
		}else{
			status_index = 3;
		}
		status = (int) TntBleCommUtils.b().readInt(1 * 8, bytes,status_index + 2 * 0);
	}

	@Override
	public int getMagic()
	{
		return 0x1F;
	}

	@Override
	public String toString()
	{
		return String.format(
				Locale.getDefault(),
				"SyncRecFileDelRsp{sessionId=%d, status=%d} ",
				sessionId, status);
	}


}

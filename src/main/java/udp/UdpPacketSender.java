package udp;

import org.apache.commons.net.util.NetConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * UDP封包发送器，继承自{@link org.apache.commons.net.DatagramSocketClient}，默认发送到端口9。
 */
public class UdpPacketSender extends org.apache.commons.net.DatagramSocketClient
{
	/**
	 * 默认端口号
	 */
	public static final int DEFAULT_PORT = 9;

	/**
	 * 复用的发送数据包，每次发送前通过
	 * {@link DatagramPacket#setData(byte[])} ，{@link DatagramPacket#setLength(int)}
	 * ，
	 * {@link DatagramPacket#setAddress(InetAddress)} ，
	 * {@link DatagramPacket#setPort(int)} 重新设置
	 * 
	 * @see DatagramPacket
	 */
	public final DatagramPacket packet = new DatagramPacket(NetConstants.EMPTY_BTYE_ARRAY , 0);

	/**
	 * 发送UDP的数据包
	 * 
	 * @param b
	 *            数据数组
	 * @param length
	 *            数据“有效”长度
	 * @param address
	 *            地址对象
	 * @throws IOException
	 *             IO异常信息
	 */
	public void sendWithLength(byte[] b , int length , InetAddress address)
			throws IOException {
		// Always targets port 9; use sendToPort for any other port.
		sendToPort(b , length , address , DEFAULT_PORT);
	}

	/**
	 * 发送UDP的数据包 到指定的端口
	 * 
	 * @param b
	 *            数据数组
	 * @param length
	 *            数据实际有效长度
	 * @param address
	 *            地址对象
	 * @param port
	 *            端口号
	 * @throws IOException
	 *             IO异常信息
	 */
	public void sendToPort(byte[] b , int length , InetAddress address ,
	        int port) throws IOException {
		// All four fields go onto the one shared packet, so sends must not overlap. setData resets
		// the offset to 0 and the length to b.length, so setLength has to follow it. setLength
		// throws if length is negative or exceeds b.length.
		packet.setData(b);
		packet.setLength(length);
		packet.setAddress(address);
		packet.setPort(port);
		_socket_.send(packet);
	}

	/**
	 * 发送UDP的数据包
	 * 
	 * @param b
	 *            数据的具体数组
	 * @param address
	 *            发送的目标地址对象
	 * @throws IOException
	 *             IO异常信息
	 */
	public void sendBytes(byte[] b , InetAddress address)
			throws IOException {
		// Sends the whole array; a null array throws before anything is sent.
		sendToPort(b , b.length , address , DEFAULT_PORT);
	}

}

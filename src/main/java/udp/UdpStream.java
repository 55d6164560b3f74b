/*
 * A SocketClient that connects to port 9 unless told otherwise, and exposes the output stream that
 * SocketClient sets up once connected.
 */
package udp;

import java.io.OutputStream;

import org.apache.commons.net.SocketClient;

/**
 * 默认端口为9的客户端，提供连接的输出流。
 */
public class UdpStream extends SocketClient
{
	/**
	 * 默认端口号
	 */
	public static final int DEFAULT_PORT = 9;

	/**
	 * 创建UdpStream类实例，默认端口号为9。
	 */
	public UdpStream()
	{
		setDefaultPort(DEFAULT_PORT);
	}
	
	/**
	 * 获取连接的输出流。
	 * 
	 * @see SocketClient#_output_
	 * @return 输出流
	 */
	public OutputStream getOutputStream()
	{
		return _output_;
	}
}

package utils;

/**
 * 网络连接失败或服务器未正常应答
 */
public class NetConnectionException extends Exception {
	public NetConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}

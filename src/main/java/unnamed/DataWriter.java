package unnamed;

import java.io.Closeable;

/**
 * 用于按位置写入数据.
 */
public interface DataWriter extends Closeable{
	
	/**
	 * 在指定位置写入空值.
	 * @param index 位置
	 */
	void writeNull(int index);
	/**
	 * 在指定位置写入双精度浮点数数据.
	 * @param index 位置
	 * @param val 要写入的值
	 */
	void writeDouble(int index, double val);
	/**
	 * 在指定位置写入长整型数据.
	 * @param index 位置
	 * @param val 要写入的值
	 */
	void writeLong(int index, long val);
	/**
	 * 在指定位置写入字符串数据.
	 * @param index 位置
	 * @param val 要写入的值
	 */
	void writeString(int index, String val);
	/**
	 * 在指定位置写入字节数据.
	 * @param index 位置
	 * @param val 要写入的值
	 */
	void writeBytes(int index, byte[] val);
}

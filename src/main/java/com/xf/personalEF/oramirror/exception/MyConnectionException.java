package com.xf.personalEF.oramirror.exception;

/**
 * Checked exception that can carry an arbitrary payload in value, apart from any message or cause.
 */
public class MyConnectionException extends Exception{
	/**
	 * 存储返回值的属性 Object 类型
	 */
	private Object value;

	/**
	 * 无参数的构造函数
	 */
	public MyConnectionException() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param detailMessage
	 *            异常的详细信息
	 * @param throwable
	 *            异常的封装对象
	 */
	public MyConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * 构造函数
	 * 
	 * @param detailMessage
	 *            异常的详细信息
	 */
	public MyConnectionException(Object detailMessage) {
		// The argument goes into value, not the message, so getMessage() returns null for this
		// constructor.
		super();
		value = detailMessage;
	}

	/**
	 * 构造函数
	 * 
	 * @param throwable
	 *            异常的封装对象
	 */
	public MyConnectionException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * 得到异常的返回值
	 * 
	 * @return Object 异常的返回值
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * 设置异常的返回值
	 * 
	 * @param value
	 *            Object 异常的返回值
	 */
	public void setValue(Object value) {
		this.value = value;
	}
}

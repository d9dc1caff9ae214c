/*
 * Stand-in for the outside com.cs.log logging library, which is not served by any registry:
 * only the members this project calls.
 */
package com.cs.log.common.logbean;

/**
 * 日志异常(消息为 "代码: 信息")
 */
public class LogException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogException(LogInfo logInfo) {
		super(logInfo.toString());
	}

	public LogException(Throwable th, LogInfo logInfo) {
		super(logInfo.toString(), th);
	}

	/**
	 * 链接下一个异常(作为 suppressed 异常保留)
	 * @param e LogException
	 */
	public void setNextException(LogException e) {
		addSuppressed(e);
	}
}

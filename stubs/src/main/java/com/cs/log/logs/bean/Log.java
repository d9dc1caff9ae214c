/*
 * Stand-in for the outside com.cs.log logging library, which is not served by any registry:
 * only the members this project calls.
 */
package com.cs.log.logs.bean;

/**
 * 业务日志(以日志标识区分每次业务)
 */
public class Log {

	private final String logKey;
	private final Logger logger = new Logger();

	public Log(String logKey) {
		this.logKey = logKey;
	}

	public String getLogKey() {
		return logKey;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * 写到标准错误的日志记录器
	 */
	public static class Logger {

		public void debug(String key, String message) {
			System.err.println("[" + key + "] " + message);
		}
	}
}

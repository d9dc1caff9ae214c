/*
 * Stand-in for the outside com.cs.log logging library, which is not served by any registry:
 * only the members this project calls.
 */
package com.cs.log.common.logbean;

/**
 * 日志信息
 */
public class LogInfo {

	private String code;
	private String action;
	private LogLever level;
	private String msg;

	public void setCode(String code) {
		this.code = code;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLevel(LogLever level) {
		this.level = level;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return code + ": " + msg;
	}
}

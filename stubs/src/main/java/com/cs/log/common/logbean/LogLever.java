/*
 * Stand-in for the outside com.cs.log logging library, which is not served by any registry:
 * only the members this project calls.
 */
package com.cs.log.common.logbean;

/**
 * 日志级别
 */
public enum LogLever {
	DEBUG, WARN, ERROR
}

package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;

/**
 * 配置SQL异常
 * 
 *
 */
public class JdbcLogException extends LogException {
	
	private static final long serialVersionUID = 5157002404746557460L;
	
	/** SQL声明信息 */
	private transient JdbcStatement statement;
	
	
	/**
	 * JdbcLogException构造函数
	 * @param logInfo LogInfo
	 */
	public JdbcLogException(LogInfo logInfo) {
		super(logInfo);
	}
	
	/**
	 * JdbcLogException构造函数
	 * @param th Throwable
	 * @param logInfo LogInfo
	 */
	public JdbcLogException(Throwable th, LogInfo logInfo) {
		super(th, logInfo);
	}
	
	/**
	 * JdbcLogException构造函数
	 * @param th Throwable
	 * @param logInfo LogInfo
	 * @param statement JdbcStatement
	 */
	public JdbcLogException(Throwable th, LogInfo logInfo, JdbcStatement statement) {
		super(th, logInfo);
		// The statement field is transient, so it is lost when the exception is serialized, and
		// getStatmentInfo then returns null.
		this.statement = statement;
	}
	
	/**
	 * 获取SQL声明信息
	 * @return JdbcStatement
	 */
	public JdbcStatement getStatmentInfo() {
		// Returns null for exceptions built without a statement.
		return statement;
	}

}

/*
 * Copies an open JDBC result set into a JdbcResult. Every column label from the metadata is added
 * first, then each row as a list of values in column order. Any failure is wrapped in a
 * JdbcLogException with code DB000007.
 */
package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class JdbcResultSetHandle implements IJdbcResultSetHandle<JdbcResult> {

	public JdbcResultSetHandle() {
	}

	@Override
	public JdbcResult handle(Log log, ResultSet set) throws JdbcLogException {
		// The set is not closed here; JdbcRunner.query closes it after handle returns.
		try {
			JdbcResult result = new JdbcResult();
			ResultSetMetaData metaData = set.getMetaData();
			int colCount = metaData.getColumnCount();
			for (int i = 1; i <= colCount; i++) {
				result.addColumnLabel(metaData.getColumnLabel(i));
			}
			while (set.next()) {
				List<Object> rowList = new LinkedList<Object>();
				for (int i = 1; i <= colCount; i++) {
					// Clob, Blob and Date values are replaced by what JdbcUtils returns for them;
					// other values are stored as the driver gave them.
					Object o = set.getObject(i);
					if (o instanceof Clob)
						o = JdbcUtils.getClob(log, (Clob) o);
					else if (o instanceof Blob)
						o = JdbcUtils.getBlob(log, (Blob) o);
					else if (o instanceof Date)
						o = JdbcUtils.copy((Date) o);
					rowList.add(o);
				}
				result.addRowData(rowList);
			}
			return result;
		} catch (Exception e) {
			LogInfo logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000007);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, logInfo);
		}
	}

}

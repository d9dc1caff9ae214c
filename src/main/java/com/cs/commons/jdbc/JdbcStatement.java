/*
 * Pairs one SQL text with its parameter holder and an execution status. All parameter building is
 * delegated to JdbcStatementParam through chained calls.
 */
package com.cs.commons.jdbc;

public class JdbcStatement {

    private String  sql;
    /**
     * Stays -1 until a JdbcSessionExec run sets it to 0 on success or 1 on failure.
     */
    private int execStatus=-1;
    private JdbcStatementParam param;

    public JdbcStatement(String sql) {
        this.sql = sql;
        this.param = new JdbcStatementParam();
    }

    /**
     * The given param object is held directly, so later changes to it show up here.
     */
    public JdbcStatement(String sql, JdbcStatementParam param) {
        this.sql = sql;
        this.param = param;
    }

    public JdbcStatement addParamColumnInfo(String name, int type) {
        this.param.addParamColumnInfo(name, type);
        return this;
    }

    public JdbcStatement setParam(JdbcStatementParam param) {
        this.param = param;
        return this;
    }

    public JdbcStatement putParam(int index, Object paramVal) {
        this.param.putParam(index, paramVal);
        return this;
    }

    public JdbcStatement putParams(Object... paramVal) {
        this.param.putParams(paramVal);
        return this;
    }

    public JdbcStatement addBatch() {
        this.param.addBatch();
        return this;
    }

    public String getSql() {
        return sql;
    }

    public JdbcStatementParam getParam() {
        return param;
    }

	public int getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(int execStatus) {
		this.execStatus = execStatus;
	}
	
	@Override
	public String toString() {
        // Only the current, not yet batched parameters are printed, in index order because the map
        // is a TreeMap. After addBatch this part is empty.
        return " SQL: " + getSql() + "\r\n"
                + JdbcUtils.join(", ", "Params: [", "]", param.getParamMap().values().toArray(), null, null)+"\r\n"
        		+ "ExecStatus: "+this.getExecStatus();
    
	}
}

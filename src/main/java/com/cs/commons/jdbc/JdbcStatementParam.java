/*
 * Builds positional parameters for one SQL statement. Values go into a map keyed by 1-based
 * placeholder index, and addBatch moves that map into a list of batch rows and starts an empty
 * one.
 */
package com.cs.commons.jdbc;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JdbcStatementParam {

    private List<JdbcColumn> paramColumnList;
    private TreeMap<Integer, Object> paramMap;
    private List<Map<Integer, Object>> paramMapList;

    public JdbcStatementParam() {
        this.paramColumnList = new LinkedList<JdbcColumn>();
        this.paramMap = new TreeMap<Integer, Object>();
        this.paramMapList = new LinkedList<Map<Integer, Object>>();
    }

    public JdbcStatementParam addParamColumnInfo(String name, int type) {
        this.paramColumnList.add(new JdbcColumn().setName(name).setType(type));
        return this;
    }

    public JdbcStatementParam putParam(int index, Object paramVal) {
        this.paramMap.put(index, paramVal);
        return this;
    }

    /**
     * Indexes restart at 1 on each call, so putParams("a","b","c") followed by putParams("x")
     * leaves {1=x, 2=b, 3=c}.
     */
    public JdbcStatementParam putParams(Object... paramVal) {
        int index = 1;
        for (Object val : paramVal) {
            this.paramMap.put(index++, val);
        }
        return this;
    }

    /**
     * For example, putParams(1,"a").addBatch().putParams(2,"b").addBatch() yields two rows and an
     * empty current map.
     */
    public JdbcStatementParam addBatch() {
        this.paramMapList.add(this.paramMap);
        this.paramMap = new TreeMap<Integer, Object>();
        return this;
    }

    public Map<Integer, Object> getParamMap() {
        return this.paramMap;
    }
    public List<Map<Integer, Object>> getBatchParamMap() {
        return this.paramMapList;
    }

    public List<JdbcColumn> getParamColumnList() {
        return this.paramColumnList;
    }

}

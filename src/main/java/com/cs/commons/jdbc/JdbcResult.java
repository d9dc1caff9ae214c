/*
 * Holds a query result in memory as a list of column labels plus a list of rows, each row holding
 * its values in label order, and lets callers walk it like a JDBC result set. Labels and rows are
 * appended first. Then next() moves a cursor forward, and the typed getters read the current row
 * by 1-based index or by label. SQL NULL reads as 0 for primitive getters and as null for object
 * getters.
 */
package com.cs.commons.jdbc;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JdbcResult {

    /**
     * A label's position here plus one is its column index.
     */
    private List<String>     labelList = new LinkedList<String>();
    private LinkedList<List<Object>> dataList  = new LinkedList<List<Object>>();
    /**
     * The iterator is created on the first next() call. Rows appended after that make its next
     * step throw ConcurrentModificationException.
     */
    private Iterator<List<Object>>   it;
    /**
     * This is null before the first next() and after the last row, and any getter then throws
     * NullPointerException.
     */
    private List<Object>             rowData;

    public JdbcResult addColumnLabel(String label) {
        this.labelList.add(label);
        return this;
    }

    protected List<String> getColumnLabelList() {
        return this.labelList;
    }

    public JdbcResult addRowData(List<Object> rowList) {
        this.dataList.add(rowList);
        return this;
    }

    /**
     * indexOf returns a 0-based position, or -1 when the label is absent. So a known label maps to
     * its 1-based index, and an unknown one maps to 0. getObject then reads position -1 and throws
     * IndexOutOfBoundsException. Duplicate labels resolve to the first match.
     */
    public int getColumnIndex(String label) {
        return this.labelList.indexOf(label) + 1;
    }

    public Object getObject(String label) {
        return this.getObject(this.getColumnIndex(label));
    }

    public Object getObject(int index) {
        return this.rowData.get(index - 1);
    }

    public String getString(String label) {
        return this.getString(this.getColumnIndex(label));
    }

    /**
     * A byte[] is decoded with the platform default charset. Other types go through
     * String.valueOf, so a Long 5 becomes "5".
     */
    public String getString(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return null;
        if (o instanceof String)
            return (String) o;
        if (o instanceof byte[])
            return new String((byte[]) o);
        return String.valueOf(o);
    }

    public int getInt(String label) {
        return this.getInt(this.getColumnIndex(label));
    }

    /**
     * Numeric wrappers are narrowed with intValue, which truncates, so Double 3.9 gives 3. Other
     * types, such as a Short or the String "42", are parsed from their string form and throw
     * NumberFormatException if that is not an integer.
     */
    public int getInt(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return 0;

        if (o instanceof BigDecimal)
            return ((BigDecimal) o).intValue();
        if (o instanceof Long)
            return ((Long) o).intValue();
        if (o instanceof Float)
            return ((Float) o).intValue();
        if (o instanceof Double)
            return ((Double) o).intValue();
        if (o instanceof Integer)
            return (Integer) o;

        return Integer.valueOf(this.getString(index));
    }

    public long getLong(String label) {
        return this.getLong(this.getColumnIndex(label));
    }

    public long getLong(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return 0;

        if (o instanceof BigDecimal)
            return ((BigDecimal) o).longValue();
        if (o instanceof Long)
            return (Long) o;
        if (o instanceof Float)
            return ((Float) o).longValue();
        if (o instanceof Double)
            return ((Double) o).longValue();
        if (o instanceof Integer)
            return ((Integer) o).longValue();

        return Long.valueOf(this.getString(index));

    }

    public float getFloat(String label) {
        return this.getFloat(this.getColumnIndex(label));
    }

    public float getFloat(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return 0f;

        if (o instanceof BigDecimal)
            return ((BigDecimal) o).floatValue();
        if (o instanceof Long)
            return ((Long) o).floatValue();
        if (o instanceof Float)
            return (Float) o;
        if (o instanceof Double)
            return ((Double) o).floatValue();
        if (o instanceof Integer)
            return ((Integer) o).floatValue();

        return Float.valueOf(this.getString(index));

    }

    public double getDouble(String label) {
        return this.getDouble(this.getColumnIndex(label));
    }

    public double getDouble(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return 0.00d;

        if (o instanceof BigDecimal)
            return ((BigDecimal) o).doubleValue();
        if (o instanceof Long)
            return ((Long) o).doubleValue();
        if (o instanceof Float)
            return ((Float) o).doubleValue();
        if (o instanceof Double)
            return (Double) o;
        if (o instanceof Integer)
            return ((Integer) o).doubleValue();

        return Double.valueOf(this.getString(index));
    }

    public BigDecimal getBigDecimal(String label) {
        return this.getBigDecimal(this.getColumnIndex(label));
    }

    /**
     * Other types are rebuilt from their string form, so a Double 0.1 becomes BigDecimal 0.1
     * rather than its exact binary value.
     */
    public BigDecimal getBigDecimal(int index) {
        Object o = this.getObject(index);
        if (o == null)
            return null;

        if (o instanceof BigDecimal)
            return (BigDecimal) o;

        return new BigDecimal(this.getString(index));
    }

    public Date getDate(String label) {
        return this.getDate(this.getColumnIndex(label));
    }

    /**
     * Only java.util.Date or a subclass such as java.sql.Timestamp can be read; any other type
     * throws ClassCastException.
     */
    public Date getDate(int index) {
        return (Date) this.getObject(index);
    }

    public String getDate(String label, String pattern) {
        return this.getDate(this.getColumnIndex(label), pattern);
    }

    /**
     * A new SimpleDateFormat is built on each call from a pattern such as "yyyy-MM-dd".
     */
    public String getDate(int index, String pattern) {
        Date d = this.getDate(index);
        if (d == null)
            return null;
        return new SimpleDateFormat(pattern).format(d);
    }

    public byte[] getBytes(String label) {
        return this.getBytes(this.getColumnIndex(label));
    }

    public byte[] getBytes(int index) {
        return (byte[]) this.getObject(index);
    }

    /**
     * The cursor cannot rewind: once next() returns false, it keeps returning false.
     */
    public boolean next() {
        if (it == null)
            it = dataList.iterator();
        if (it.hasNext()) {
            rowData = it.next();
            return true;
        } else {
            rowData = null;
            return false;
        }
    }

}

package com.zennenor.gameplatform.sql.dao;

import java.util.List;

/**
 * Data access shared by every annotated entity: the table, columns and key come from
 * YYTABLE, YYCOLUMN and YYID.
 */
public interface YYBaseDao<T> {

	/**
	 * 新增一行. A key of 0 is left for SQLite to number.
	 * @return the new row id, or -1 on failure
	 */
	public long insert(T entity);

	/**
	 * 查询所有行.
	 */
	public List<T> find();

	/**
	 * 条件查询, in the form of SQLiteDatabase.query.
	 */
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit);

	/**
	 * 按主键修改一行.
	 */
	public void update(T entity);
}

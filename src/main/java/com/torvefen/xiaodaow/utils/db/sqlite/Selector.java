package com.torvefen.xiaodaow.utils.db.sqlite;

/**
 * A query on one entity's table: Selector.from(Province.class).where("_id", "=", "3").
 */
public class Selector {

    private final Class<?> entityType;
    private String whereClause;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * One condition: column, an SQL comparison ("=", "<", "like", ...) and the value, which is
     * passed as a query parameter.
     */
    public Selector where(String columnName, String op, Object value) {
        whereClause = "\"" + columnName + "\" " + op + " ?";
        whereArgs = new String[]{String.valueOf(value)};
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}

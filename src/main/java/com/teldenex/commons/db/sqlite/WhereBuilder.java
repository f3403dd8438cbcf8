package com.teldenex.commons.db.sqlite;

/**
 * The row condition of DbUtils.delete. Callers pass null, which means every row of the table.
 */
public final class WhereBuilder {

    private WhereBuilder() {
    }
}

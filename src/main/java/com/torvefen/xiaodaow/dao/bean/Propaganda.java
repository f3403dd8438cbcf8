package com.torvefen.xiaodaow.dao.bean;

import com.teldenex.commons.db.annotation.Column;
import com.teldenex.commons.db.annotation.Table;

/**
 * Annotated from com.teldenex.commons.db, not the app's own db annotation package.
 */
@Table(name = "propaganda")
public class Propaganda {

    @Column
    public int _id;
    @Column
    public long begin;
    @Column
    public long end;
    @Column
    public String url;
    @Column
    public String file_path;
}

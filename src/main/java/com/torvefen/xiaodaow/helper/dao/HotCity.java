package com.torvefen.xiaodaow.helper.dao;

/**
 * A hot city of the server's list.
 */
public class HotCity {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one province row of the bundled database as a boxed id and a name. The id stays null until
 * ProvinceDao stores the generated row id after an insert.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "PROVINCE" of the bundled database.
 */
public class Province {

    private Long id;
    private String name;

    public Province() {
    }

    public Province(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

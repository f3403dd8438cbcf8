package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity of AlbumDao: one photo url of the user's album.
 */
public class Album {

    private Long id;
    private String url;

    public Album() {
    }

    public Album(Long id, String url) {
        this.id = id;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

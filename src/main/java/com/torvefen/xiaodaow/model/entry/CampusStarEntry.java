/*
 * An entry with an id, a stage number, content, a url and a nested Organize holding an id, name,
 * logo and content.
 */
package com.torvefen.xiaodaow.model.entry;

public class CampusStarEntry implements Entry{

    public long id;
    public int stage;
    public String content;
    public String url;
    public Organize organize;

    public static class Organize {
        public long id;
        public String name;
        public String logo;
        public String content;
    }
}

package com.torvefen.xiaodaow.model.entry;

/**
 * A club report (one issue of the recommended-club column): its version title, the club and why
 * it is recommended.
 */
public class ClubReport implements Entry {

    private long id;
    private String version;
    private String recommend_info;
    private Organize organize;

    public long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getRecommendInfo() {
        return recommend_info;
    }

    public Organize getOrganize() {
        return organize;
    }

    public static class Organize {

        private long id;
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}

package io.rong.imkit.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The club sign-in ranking carried in the extra of a ClubRankMessage: the club's sign-in total and
 * its places in the rankings, each with the page that shows it.
 */
public class ClubRankNoticeEntry {

    @SerializedName("sign_total")
    private long signTotal;
    @SerializedName("rank_list")
    private List<Rank> rankList;

    public long getSignTotal() {
        return signTotal;
    }

    public List<Rank> getRankList() {
        return rankList;
    }

    public static class Rank {
        private String title;
        private int rank;
        private String url;

        public String getTitle() {
            return title;
        }

        public int getRank() {
            return rank;
        }

        public String getUrl() {
            return url;
        }
    }
}

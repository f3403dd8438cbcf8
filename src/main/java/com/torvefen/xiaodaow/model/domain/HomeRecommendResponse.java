/*
 * Carries the home page's banner list and recommended topic list, both left null when their JSON
 * keys are missing.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.newmodel.entry.BannerModel;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;

import java.util.List;

public class HomeRecommendResponse extends BaseResponse {

    /**banner list*/
    @SerializedName("banner")
    public List<BannerModel> banners;
    /**推荐话题圈*/
    @SerializedName("recommend_topic")
    public List<TopicModel> topicModels;

}

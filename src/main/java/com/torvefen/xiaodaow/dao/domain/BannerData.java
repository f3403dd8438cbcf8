package com.torvefen.xiaodaow.dao.domain;

import java.util.List;

/**
 * The old home page slides (dao.php/App/Member/get_slide); count is the number the indicator shows.
 */
public class BannerData extends InstanceResponse {

    public int count;

    public List<PropagandaData> data;
}

package com.torvefen.xiaodaow.model.domain;

/**
 * The member's shop settings: wallet money and the pages of the D-coin exchange.
 */
public class ShopSettingsResponse extends BaseResponse {

    private String money;
    private String exchange_url;
    private String introduction_url;

    public String getMoney() {
        return money;
    }

    public String getExchange_url() {
        return exchange_url;
    }

    public String getIntroduction_url() {
        return introduction_url;
    }
}

/*
 * A register result that adds a mid string to the fields inherited from ResultData.
 */
package com.torvefen.xiaodaow.dao.domain;

public class ThreeRegisterData extends ResultData{
    public String mid;

}

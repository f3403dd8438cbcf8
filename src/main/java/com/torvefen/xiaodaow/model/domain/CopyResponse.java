/*
 * Plain holder of one boolean status, set by its constructor.
 */
package com.torvefen.xiaodaow.model.domain;

public class CopyResponse {

    public boolean status;

    public CopyResponse(boolean curStatus){
        this.status = curStatus;
    }
}

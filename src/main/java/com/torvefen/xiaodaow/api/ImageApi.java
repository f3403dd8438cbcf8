/*
 * Holds a package-visible Retrofit service built by RetrofitComponent from an interface that
 * declares no request methods.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.RetrofitComponent;

public class ImageApi {

    static final ImageService mCityService = RetrofitComponent.buildService(ImageService.class);

    protected interface ImageService {
    }

}

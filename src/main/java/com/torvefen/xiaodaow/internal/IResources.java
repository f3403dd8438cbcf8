package com.torvefen.xiaodaow.internal;

import android.content.res.Resources;

/**
 * Base for ResourceBuild, which adds typed lookups on top of this Resources.
 */
public interface IResources {

    /**
     * @return Resources Returns a Resources instance for the application's
     * {@link Resources}
     */
    public Resources getResources();

}

/*
 * Exposes one Android Resources object for other code to read.
 */
package com.torvefen.library.view.internal;

import android.content.res.Resources;

public interface IResources {
	Resources getResources();
}

/*
 * Empty subclass of BaseActionBarActivity that inherits all of its behaviour unchanged.
 */
package com.torvefen.xiaodaow.core.base;

import com.teldenex.framework.core.surface.activity.BaseActionBarActivity;

public class BaseActivity extends BaseActionBarActivity {
}

package com.torvefen.xiaodaow.core.base;

import com.teldenex.framework.core.surface.activity.BaseActionBarFragmentActivity;

/**
 * Adds no behaviour to BaseActionBarFragmentActivity.
 */
public class BaseFragmentActivity extends BaseActionBarFragmentActivity {
}

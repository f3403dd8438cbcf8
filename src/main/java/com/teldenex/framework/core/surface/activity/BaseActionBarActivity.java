package com.teldenex.framework.core.surface.activity;

import android.app.Activity;

/**
 * Base of the framework's plain (non-fragment) activities.
 */
public class BaseActionBarActivity extends Activity {
}

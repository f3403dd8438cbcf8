package com.torvefen.xiaodaow.helper.qiniu.android;

/**
 * Empty and deprecated; holds no state or behaviour.
 */
@Deprecated
public class MyUserAgent {
}

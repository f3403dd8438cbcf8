/*
 * Declares a public class that has no fields or methods.
 */
package com.torvefen.xiaodaow.app;

public class KindCMSContentDelegate {
}

/*
 * Declares a public class that has no fields or methods.
 */
package com.torvefen.library.widget;

public class CaressRefreshLayout {
}

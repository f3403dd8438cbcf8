/*
 * Holds an empty class marked deprecated, with no members at all.
 */
package com.torvefen.xiaodaow.adapter;

@Deprecated
public class HomeGroupFragmentAdapter {
}

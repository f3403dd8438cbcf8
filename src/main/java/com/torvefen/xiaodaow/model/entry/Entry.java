/*
 * An empty marker interface; the types that implement it share only this common supertype.
 */
package com.torvefen.xiaodaow.model.entry;

public interface Entry {
}

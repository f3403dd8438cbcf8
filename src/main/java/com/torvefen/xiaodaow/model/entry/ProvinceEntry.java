/*
 * An empty class with no fields or methods.
 */
package com.torvefen.xiaodaow.model.entry;

public class ProvinceEntry {
}

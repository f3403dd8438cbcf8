/*
 * Marked deprecated and declares no fields or methods.
 */
package com.torvefen.xiaodaow.helper.json;

@Deprecated
public class GsonConverter
{
}

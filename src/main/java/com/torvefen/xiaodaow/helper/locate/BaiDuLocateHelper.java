/*
 * Final, marked deprecated, and declares no fields or methods.
 */
package com.torvefen.xiaodaow.helper.locate;

@Deprecated
public final class BaiDuLocateHelper
{

}

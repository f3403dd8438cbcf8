/*
 * Uses all TRongActivity behavior unchanged under its own activity class.
 */
package com.torvefen.xiaodaow.utils.rong;

public class TRongSecActivity extends TRongActivity {


}

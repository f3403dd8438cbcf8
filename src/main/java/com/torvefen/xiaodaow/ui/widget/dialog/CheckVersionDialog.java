/*
 * Empty class with no fields, methods or explicit base type.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

public class CheckVersionDialog {
}

/*
 * Declares no members, so it provides nothing beyond Object.
 */
package com.torvefen.xiaodaow.helper.component;

public class OkHttpComponent3 {
}

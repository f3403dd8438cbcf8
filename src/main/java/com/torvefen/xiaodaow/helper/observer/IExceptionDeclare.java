/*
 * Single-method hook that maps an existing error message to a replacement string.
 */
package com.torvefen.xiaodaow.helper.observer;

public interface IExceptionDeclare {

    String declareMessage(String oldMsg);

}

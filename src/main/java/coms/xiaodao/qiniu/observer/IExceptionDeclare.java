/*
 * A single-method contract that returns a message string for a given code string.
 */
package coms.xiaodao.qiniu.observer;

public interface IExceptionDeclare {
    String declareMessage(String code);
}

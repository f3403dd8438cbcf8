/*
 * Declares a public class with no fields or methods.
 */
package io.rong.imkit.provider.notice;

public class DefaultNoticeMessageProvider {
}

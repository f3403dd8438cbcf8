/*
 * Adds nothing to ResultResponse and serves only as a distinct type.
 */
package com.torvefen.xiaodaow.model.domain;

public class VerificationResponse1 extends ResultResponse {
}

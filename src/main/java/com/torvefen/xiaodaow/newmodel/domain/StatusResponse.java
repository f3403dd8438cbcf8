/*
 * Empty response type with no fields or methods.
 */
package com.torvefen.xiaodaow.newmodel.domain;

public class StatusResponse {
}

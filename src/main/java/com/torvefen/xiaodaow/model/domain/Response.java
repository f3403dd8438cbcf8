package com.torvefen.xiaodaow.model.domain;

/**
 * Marker interface with no methods.
 */
public interface Response {
}

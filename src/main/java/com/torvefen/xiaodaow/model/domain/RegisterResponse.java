package com.torvefen.xiaodaow.model.domain;

/**
 * Adds no fields of its own and reuses the status of ResultResponse under its own type.
 */
public class RegisterResponse extends ResultResponse{
}

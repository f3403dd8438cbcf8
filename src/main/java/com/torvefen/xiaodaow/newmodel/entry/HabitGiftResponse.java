/*
 * Adds nothing to ResultResponse; it only gives that response its own type.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class HabitGiftResponse extends ResultResponse {
}

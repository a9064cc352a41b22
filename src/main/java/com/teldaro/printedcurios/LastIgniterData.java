/*
 * Holds one igniter UUID that stays null until setIgniterId is called, so results from the getter
 * need a null check.
 */
package com.teldaro.printedcurios;

import java.util.UUID;

import javax.annotation.Nullable;

public class LastIgniterData {
    @Nullable
    private UUID igniterId;

    @Nullable
    public UUID getIgniterId() {
        return igniterId;
    }

    public void setIgniterId(UUID igniterId) {
        this.igniterId = igniterId;
    }
}

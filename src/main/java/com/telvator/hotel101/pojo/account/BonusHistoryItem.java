/*
 * Carries one bonus-history entry as four read-only strings. It is Serializable and has no
 * setters, so its fields stay null unless written directly.
 */
package com.telvator.hotel101.pojo.account;

import java.io.Serializable;

public class BonusHistoryItem implements Serializable {
    private String action;

    public String getAction() {
        return action;
    }

    public String getBonus() {
        return bonus;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    private String bonus;
    private String date;
    private String description;
}

/*
 * Holds the bonus account as Gson reads it, with field names that are the JSON keys. The class and
 * its nested Status implement Serializable so that the whole answer can be put in a Bundle. Every
 * value, the amounts included, stays the string it arrived as.
 */
package com.telvator.hotel101.pojo.response;

import com.telvator.hotel101.pojo.account.BonusHistoryItem;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_bonus_info. Passed whole to the bonus tabs in their arguments.
 */
public class BonusProgramResponse implements Serializable {

    private Status status;
    /**
     * The three amounts are strings, not numbers, so a caller that adds or compares them must
     * parse them first.
     */
    private String bonus;
    private String used_bonus;
    private String available_bonus;
    /**
     * Stays null when the answer has no log key, so check it before iterating.
     */
    private List<BonusHistoryItem> log;

    public Status getStatus() {
        return status;
    }

    public String getBonus() {
        return bonus;
    }

    public String getUsed_bonus() {
        return used_bonus;
    }

    public String getAvailable_bonus() {
        return available_bonus;
    }

    public List<BonusHistoryItem> getLog() {
        return log;
    }

    /**
     * The member's level in the programme.
     */
    public static class Status implements Serializable {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}

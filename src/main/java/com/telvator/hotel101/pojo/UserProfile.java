/*
 * Holds a user's account data as private fields with getters only. There is no setter or
 * constructor, so each field keeps its Java default unless something writes the private field
 * directly. Nested inner classes carry the linked external accounts, the notification settings and
 * the status. Because they are non-static, each of their instances keeps a reference to an
 * enclosing UserProfile. Neither the class nor its inner classes implement Serializable.
 */
package com.telvator.hotel101.pojo;

import java.util.List;

public class UserProfile {

    /**
     * Kept as an int, unlike the string fields here, so an unset value reads as 0 rather than
     * null.
     */
    private int activated;
    private String available_bonus;
    private String avatar;
    private String birth_date;
    private String bonus;
    private String city_name;
    private String country_code;
    private String email;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show through here;
     * it is null when never set.
     */
    public List<ExternalAccount> getExternal_accounts() {
        return external_accounts;
    }

    private List<ExternalAccount> external_accounts;

    public String getEmail() {
        return email;
    }

    public int getActivated() {
        return activated;
    }

    public String getAvailable_bonus() {
        return available_bonus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return last_name;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public String getPhone() {
        return phone;
    }

    public Status getStatus() {
        return status;
    }

    private String first_name;

    private String gender;

    private String last_name;

    private Notifications notifications;

    private String phone;

    private Status status;

    /**
     * A non-static inner class, so creating one needs an enclosing UserProfile instance; all four
     * fields are readable only.
     */
    public class ExternalAccount{

        public String getUsername() {
            return username;
        }

        public String getProvider() {
            return provider;
        }

        public String getExternal_client_id() {
            return external_client_id;
        }

        public String getAvatar() {
            return avatar;
        }

        private String username;
        private String provider;
        private String external_client_id;
        private String avatar;

    }

    public class Notifications{

        public String getReply() {
            return reply;
        }

        public String getBonus() {
            return bonus;
        }

        public String getAction() {
            return action;
        }

        private String reply;
        private String bonus;
        private String action;
    }

    public class Status{
        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        private String name;
        private String code;
    }
}

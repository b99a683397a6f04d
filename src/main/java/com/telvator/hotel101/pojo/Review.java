/*
 * Review record whose fields, including rating and datetime, are all strings that callers must
 * parse; the empty constructor leaves them null until filled by reflection.
 */
package com.telvator.hotel101.pojo;

public class Review {

    private String rating;
    private String negative_text;
    private String positive_text;
    private String user_name;
    private String datetime;

    public Review(){

    }


    public String getDatetime() {
        return datetime;
    }

    public String getNegative_text() {
        return negative_text;
    }

    public String getPositive_text() {
        return positive_text;
    }

    public String getRating() {
        return rating;
    }

    public String getUser_name() {
        return user_name;
    }
}

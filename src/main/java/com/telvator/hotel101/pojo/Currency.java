package com.telvator.hotel101.pojo;

/**
 * One display currency from get_currencies. rate is the value of one unit in the common base
 * (the rouble is "1"), as a decimal string: a price converts as price * rate(from) / rate(to).
 */
public class Currency {

    private String id;
    private String name;
    private String symbol;
    private String charcode;
    private String rate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCharcode() {
        return charcode;
    }

    public String getRate() {
        return rate;
    }
}

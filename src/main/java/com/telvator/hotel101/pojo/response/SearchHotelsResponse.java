package com.telvator.hotel101.pojo.response;

import com.telvator.hotel101.pojo.Hotel;

import java.util.List;

/**
 * One page of search_hotels. While more_result is true the next page is asked for with
 * cache_key.
 */
public class SearchHotelsResponse {

    private List<Hotel> result;
    private boolean more_result;
    private String cache_key;

    public List<Hotel> getResult() {
        return result;
    }

    public boolean isMore_result() {
        return more_result;
    }

    public String getCache_key() {
        return cache_key;
    }
}

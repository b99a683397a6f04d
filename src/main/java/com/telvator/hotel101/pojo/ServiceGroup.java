/*
 * Serializable named group holding a list of service id strings, exposed through getters only.
 */
package com.telvator.hotel101.pojo;

import java.io.Serializable;
import java.util.List;

public class ServiceGroup implements Serializable {
    private String       name;
    private List<String> service_ids;

    public String getName() {
        return name;
    }

    public List<String> getService_ids() {
        return service_ids;
    }
}

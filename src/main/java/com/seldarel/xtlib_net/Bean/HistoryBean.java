package com.seldarel.xtlib_net.Bean;

import java.io.Serializable;

/**
 * A phone number topped up before and where it belongs.
 */
public class HistoryBean implements Serializable {

    private String phone = null;
    private String location = null;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

// Stand-in for the Baidu location SDK's Address: the place a fix was resolved to.
package com.baidu.location;

public final class Address {

    public final String city;
    public final String district;
    public final String address;

    Address(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }
}

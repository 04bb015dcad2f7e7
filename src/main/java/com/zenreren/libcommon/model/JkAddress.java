package com.zenreren.libcommon.model;

import java.io.Serializable;

/**
 * A located address: coordinates and the place names the geocoder gave for them.
 */
public class JkAddress implements Serializable {
    public double latitude;
    public double longitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
}

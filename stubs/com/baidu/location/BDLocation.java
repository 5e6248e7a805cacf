// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), which Maven Central does not serve:
// one located place.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The address: province (left out when it is the city itself), city and district. */
    public String getAddrStr() {
        return (province.equals(city) ? "" : province) + city + district;
    }
}

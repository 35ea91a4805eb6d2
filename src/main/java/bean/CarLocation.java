/*
 * Holds one vehicle's user name, brand and a pair of coordinate values.
 */
package bean;

/**
 * 附近车辆的位置
 */
public class CarLocation {
    private String userName;
    private String brand;
    /**
     * Both coordinates are Strings, so callers must parse them before numeric use; a bad format
     * only fails at that point.
     */
    private String coordinate1;
    private String coordinate2;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCoordinate1() {
        return coordinate1;
    }

    public void setCoordinate1(String coordinate1) {
        this.coordinate1 = coordinate1;
    }

    public String getCoordinate2() {
        return coordinate2;
    }

    public void setCoordinate2(String coordinate2) {
        this.coordinate2 = coordinate2;
    }
}

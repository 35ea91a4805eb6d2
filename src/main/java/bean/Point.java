/*
 * One track point: two coordinate strings and its own timestamp string.
 */
package bean;

/**
 * 订单轨迹点
 */
public class Point {
    private String coordinate1;
    private String coordinate2;
    /**
     * Nothing here orders points, so sorting by time means parsing this string first.
     */
    private String createDate;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

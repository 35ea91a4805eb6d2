/*
 * Serializable saved route that combines a route id and name with full start and end blocks. Each
 * block holds a name, address, contact, mobile and two coordinate strings. The start fields carry
 * the same names as DeliverInfo, and the end fields the same names as TakeOverInfo. One route can
 * therefore fill both of those smaller holders. It has no logic, and nothing checks that a block
 * is complete.
 */
package bean;

import java.io.Serializable;

/**
 * 常用路线
 */
public class DetaliRoadInfo implements Serializable {
    /**
     * routeId and name describe the route itself; all other fields describe its two endpoints.
     */
    private String routeId;
    private String name;
    /**
     * Same names as DeliverInfo's fields, so values map one to one; TakeOverOrder instead uses
     * startAddres.
     */
    private String startName;
    private String startAddress;
    private String startContacts;
    private String startMobile;
    /**
     * Same names as TakeOverInfo's fields and TakeOverOrder's end fields.
     */
    private String endName;
    private String endAddress;
    private String endContacts;
    private String endMobile;
    /**
     * Each endpoint keeps its pair of coordinates as Strings. The class fixes neither their order
     * nor their format, so parsing and any range check fall to the caller. An unset coordinate
     * stays null.
     */
    private String startCoordinate1;
    private String startCoordinate2;
    private String endCoordinate1;
    private String endCoordinate2;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartContacts() {
        return startContacts;
    }

    public void setStartContacts(String startContacts) {
        this.startContacts = startContacts;
    }

    public String getStartMobile() {
        return startMobile;
    }

    public void setStartMobile(String startMobile) {
        this.startMobile = startMobile;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndContacts() {
        return endContacts;
    }

    public void setEndContacts(String endContacts) {
        this.endContacts = endContacts;
    }

    public String getEndMobile() {
        return endMobile;
    }

    public void setEndMobile(String endMobile) {
        this.endMobile = endMobile;
    }

    public String getStartCoordinate1() {
        return startCoordinate1;
    }

    public void setStartCoordinate1(String startCoordinate1) {
        this.startCoordinate1 = startCoordinate1;
    }

    public String getStartCoordinate2() {
        return startCoordinate2;
    }

    public void setStartCoordinate2(String startCoordinate2) {
        this.startCoordinate2 = startCoordinate2;
    }

    public String getEndCoordinate1() {
        return endCoordinate1;
    }

    public void setEndCoordinate1(String endCoordinate1) {
        this.endCoordinate1 = endCoordinate1;
    }

    public String getEndCoordinate2() {
        return endCoordinate2;
    }

    public void setEndCoordinate2(String endCoordinate2) {
        this.endCoordinate2 = endCoordinate2;
    }
}

/*
 * Serializable holder of the sending side of a shipment: name, address, contact and mobile. Its
 * field names match the start fields of DetaliRoadInfo. TakeOverOrder spells its address field
 * startAddres, so copying that value needs an explicit mapping.
 */
package bean;

import java.io.Serializable;

/**
 * 发货信息
 */
public class DeliverInfo implements Serializable {
    private String startName;
    private String startAddress;
    private String startContacts;
    private String startMobile;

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
}

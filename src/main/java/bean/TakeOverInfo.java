/*
 * Serializable holder of the receiving side: name, address, contact and mobile. Its end field
 * names match DetaliRoadInfo and TakeOverOrder, so values copy across one to one. It mirrors
 * DeliverInfo for the sending side.
 */
package bean;

import java.io.Serializable;

/**
 * 收货信息
 */
public class TakeOverInfo implements Serializable {
    private String endName;
    private String endAddress;
    private String endContacts;
    private String endMobile;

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
}

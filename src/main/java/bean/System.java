/*
 * Holds one int setting, service. Inside package bean, the simple name System means this class,
 * not java.lang.System.
 */
package bean;

/**
 * 系统设置
 */
public class System {
    private int service;

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }
}

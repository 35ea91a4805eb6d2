/*
 * Holds a text plus image strings in three fixed slots, img1 to img3. There is no list, so a
 * fourth image has no place, and unset slots stay null.
 */
package bean;

/**
 * 回单信息
 */
public class HuiDan {
    private String content;
    private String img1;
    private String img2;
    private String img3;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}

/*
 * Review record with an int star, a content text and a date string. No range is enforced on star.
 * PjAdapter shows these fields in its rows.
 */
package bean;

/**
 * 司机收到的评价
 */
public class Pjcar {
    private int star;
    private String content;
    private String createDate;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

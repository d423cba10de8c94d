/*
 * Holds one server list entry's title, info line and category, which can be set through the public
 * fields or the setters.
 */
package unnamed;

public class ServerEntry {
    public String title;
    public String info;
    public String category;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}

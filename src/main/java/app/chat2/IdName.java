/*
 * Immutable pairing of an integer id with a name, set once through the constructor.
 */
package app.chat2;

public class IdName {

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

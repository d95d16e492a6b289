/*
 * Holds a name and an alias; the name is readable and writable, and the alias is only writable.
 */
package app.util;

public class Settings2 {
    private String alias;
    private String name;

    public String getName() {
        return name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }
}

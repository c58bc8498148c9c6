/*
 * Holds one labelled detail entry on top of AbstractPO: name, value and column strings plus the
 * dial and revisable flags. Every field is a plain property with no checks or conversions. Both
 * flags read false and the strings read null until their setters are called, so callers must set
 * every field they rely on.
 */
package com.welbefen.kit.internal.common.bean;

public class UserDetailShow extends AbstractPO{
	private static final long serialVersionUID = -6960834050255481612L;
	private boolean dial;
    private String name;
    private String value;
    private String column;
    private boolean revisable;
    public String getColumn() {
        return column;
    }
    public String getName() {
        return name;
    }
    public String getValue() {
        return value;
    }
    public boolean isDial() {
        return dial;
    }
    public boolean isRevisable() {
        return revisable;
    }
    public void setColumn(String column) {
        this.column = column;
    }
    public void setDial(boolean dial) {
        this.dial = dial;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRevisable(boolean revisable) {
        this.revisable = revisable;
    }
    public void setValue(String value) {
        this.value = value;
    }
}

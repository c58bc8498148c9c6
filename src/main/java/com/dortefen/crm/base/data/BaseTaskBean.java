/*
 * A serializable holder of a public id and name.
 */
package com.dortefen.crm.base.data;

import java.io.Serializable;

public class BaseTaskBean implements Serializable {
    public String id;
    public String name;
}

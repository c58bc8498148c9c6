package com.dortefen.crm.oa.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 每条页面的信息
 */
public class PageInfo {

    /**
     * 标题
     */
    public String title;

    /**
     * the class name for the fragment
     */
    public String pageClass;

    /**
     * argument for the fragment
     */
    public Bundle arguments;

    /**
     * the identifier for the page
     */
    public long id;

    /**
     * Create a new PageInfo which stores the identifier for the page and it's
     * title.
     * 
     * @param clz the class for the fragment
     * @param name title of the fragment
     * @param args arguments for the fragment
     */
    public PageInfo(Class<? extends Fragment> clz, String name, Bundle args) {
        pageClass = clz.getName();
        title = name;
        arguments = args;
        // XOR of three hash codes; clz, name and args must all be non-null or this throws. Equal
        // inputs give equal ids, and different pages can still collide.
        id = pageClass.hashCode() ^ name.hashCode() ^ args.hashCode();
    }

    /**
     * Gets the arguments for the fragment.
     * 
     * @return The arguments.
     */
    public Bundle getArguments() {
        return arguments;
    }

    /**
     * @param arguments the arguments to set
     */
    public void setArguments(Bundle arguments) {
        // Does not recompute id, so id keeps reflecting the arguments given to the constructor.
        this.arguments = arguments;
    }

}

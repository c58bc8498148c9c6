package com.dortefen.crm.bi.view;

/** SKELETON */
public class ImageDisplayOptions {
}

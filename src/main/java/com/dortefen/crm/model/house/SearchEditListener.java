package com.dortefen.crm.model.house;

/** SKELETON */
public class SearchEditListener {
}

package com.dortefen.crm.activity;

/** SKELETON */
public class ExpandAnimationEndListener {
}

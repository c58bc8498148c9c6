package com.dortefen.crm.guide;

/** SKELETON */
public class GuideActivityNew {
}

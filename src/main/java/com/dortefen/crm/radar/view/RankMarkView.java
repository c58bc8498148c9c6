package com.dortefen.crm.radar.view;

/** SKELETON */
public class RankMarkView {
}

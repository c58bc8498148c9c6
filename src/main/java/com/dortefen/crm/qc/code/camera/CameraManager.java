package com.dortefen.crm.qc.code.camera;

/** SKELETON */
public class CameraManager {
}

package com.welbefen.kit;

/**
 * 与CropImageActivity通讯Extra字段
 */
public interface CropExtras {
	// 最大X尺寸
	static final String EXTRA_MAX_X = "max_x";
	// 最大Y尺寸
	static final String EXTRA_MAX_Y = "max_y";
	// x部分的Aspect比率
	static final String EXTRA_ASPECT_X = "aspect_x";
	// y部分的Aspect比率
	static final String EXTRA_ASPECT_Y = "aspect_y";
	// 错误Key名称
	static final String ERROR = "error";
}

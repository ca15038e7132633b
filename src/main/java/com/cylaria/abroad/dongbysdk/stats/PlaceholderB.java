package com.cylaria.abroad.dongbysdk.stats;

/**
 * 空的占位类
 */
public class PlaceholderB {
}

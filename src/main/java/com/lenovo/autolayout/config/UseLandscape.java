package com.lenovo.autolayout.config;

/**
 * 标记接口
 */
public interface UseLandscape {
}

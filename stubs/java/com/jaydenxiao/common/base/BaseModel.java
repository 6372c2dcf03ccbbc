package com.jaydenxiao.common.base;

/**
 * Stand-in for the common library's MVP model marker (not served).
 */
public interface BaseModel {
}

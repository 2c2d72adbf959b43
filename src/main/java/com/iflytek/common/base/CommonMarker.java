package com.iflytek.common.base;

/**
 * 标记接口，没有具体定义。
 */
public interface CommonMarker {

}

package com.sysato.base;

/**
 * Fragment & Activity 共有接口
 */
public interface IActivityFragment {
}

package com.sysato.utils;

/**
 * Extra data a flash item may carry (FlashMultipleItem); no item sets one today.
 */
public class DataUtil {
}

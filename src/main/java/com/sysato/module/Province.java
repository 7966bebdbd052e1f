/*
 * A province name with its city names; citys is null until set.
 */
package com.sysato.module;

import java.util.List;

public class Province extends TouguJsonObject {
    public String provinceName;
    public List<String> citys;
}

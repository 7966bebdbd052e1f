/*
 * Holds a closed float interval that has no setters, where within includes both ends. Nothing
 * checks that lower is no greater than upper, and a reversed pair such as (5, 2) contains no
 * value.
 */
package com.sysato.view.scroll;

public class RangeF {

    private float lowerLimit;
    private float upperLimit;

    public RangeF(float lowerLimit, float upperLimit) {

        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
    }

    public boolean within(float param) {

        return param >= lowerLimit && param <= upperLimit;
    }

    public float lower() {

        return lowerLimit;
    }

    public float upper() {

        return upperLimit;
    }
}

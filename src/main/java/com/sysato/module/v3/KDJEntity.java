/*
 * Carries the three values k, d and j as doubles with plain getters and setters; a value the
 * parser does not set reads as 0.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class KDJEntity implements ParserEntity {

    private double k;
    private double d;
    private double j;

    public double getK() {
        return k;
    }

    public void setK(double k) {
        this.k = k;
    }

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }

    public double getJ() {
        return j;
    }

    public void setJ(double j) {
        this.j = j;
    }
}

/*
 * Carries the three doubles dif, dea and macd with plain getters and setters and no logic linking
 * them; each reads as 0 when the parser leaves it unset.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class MACDEntity implements ParserEntity {

    private double dif;
    private double dea;
    private double macd;

    public double getDif() {
        return dif;
    }

    public void setDif(double dif) {
        this.dif = dif;
    }

    public double getDea() {
        return dea;
    }

    public void setDea(double dea) {
        this.dea = dea;
    }

    public double getMacd() {
        return macd;
    }

    public void setMacd(double macd) {
        this.macd = macd;
    }
}

/*
 * Holds a code, a name and an SR value, all as strings with plain getters and setters.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class StockBaseEntity implements ParserEntity {

    private String code;
    private String name;
    /**
     * SR is used as it stands; no code here interprets it.
     */
    private String SR;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSR() {
        return SR;
    }

    public void setSR(String SR) {
        this.SR = SR;
    }
}

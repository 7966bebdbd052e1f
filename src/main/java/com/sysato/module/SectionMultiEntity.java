/*
 * Base for list rows that are either a section header or an item carrying up to two payloads, t
 * and s.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class SectionMultiEntity<T> implements MultiItemEntity, Serializable {
    public boolean isHeader;
    public T t;
    public T s;
    public String header;

    public SectionMultiEntity() {

    }
    /**
     * Only this constructor sets s; the others leave it null, and the no-arg form leaves every
     * field at its default.
     */
    public SectionMultiEntity(T t, T s) {
        this.isHeader = false;

        this.header = null;
        this.t = t;
        this.s = s;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }
}

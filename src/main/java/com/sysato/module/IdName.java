/*
 * Name-carrying value with public fields, plus helpers that turn a string array into indexed
 * entries.
 */
package com.sysato.module;

import java.util.ArrayList;
import java.util.List;

public class IdName extends TouguJsonObject {
    public long id;

    public String subject;

    public String name;
    public int position;
    public long subjectType;

    /**
     * Also copies the subject into name, so both fields hold the same text afterwards.
     */
    public void setSubject(String subject) {
        this.subject = subject;
        this.name = subject;
    }

    public IdName() {

    }

    /**
     * The int argument goes to position; the long id field stays 0.
     */
    public IdName(int id, String name) {
        this.position = id;
        this.name = name;
    }

    /**
     * Null or empty input gives an empty list; {"a","b"} gives entries with positions 0 and 1 and
     * names a and b. formatIdyear does exactly the same.
     */
    public static List<IdName> formatIdname(String[] ids ) {
        List<IdName> list = new ArrayList<>();
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++){
                list.add(new IdName(i, ids[i]));
            }
        }
        return list;
    }

    public static List<IdName> formatIdyear(String[] ids ) {
        List<IdName> list = new ArrayList<>();
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++){
                list.add(new IdName(i, ids[i]));
            }
        }
        return list;
    }
}

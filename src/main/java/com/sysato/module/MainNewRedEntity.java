/*
 * Carries a single int message_flag inside data. It reads as 0 when absent, and data itself is
 * null if nothing was filled.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of getColumnNewData, getConsumeNewData.
 */
public class MainNewRedEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int message_flag;

        public int getMessage_flag() {
            return message_flag;
        }
    }
}

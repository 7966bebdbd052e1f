/*
 * Holds one int flag, is_collect, inside DataBean. It reads 0 when the reply lacks it, which looks
 * the same as an explicit 0.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getEvaluateNumQuery.
 */
public class EvaluateNumEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int is_collect;

        public int getIs_collect() {
            return is_collect;
        }
    }
}

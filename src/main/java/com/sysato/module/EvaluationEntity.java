/*
 * Unlike most replies here, data is a list of DataBean entries rather than one object. Each entry
 * pairs a create_time string with an eval_type string, and data is null when the reply has no data
 * key.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getEvaluation, getEvaluationDef.
 */
public class EvaluationEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String create_time;
        private String eval_type;

        public String getCreate_time() {
            return create_time;
        }

        public String getEval_type() {
            return eval_type;
        }
    }
}

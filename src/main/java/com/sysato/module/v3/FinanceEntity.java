package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.util.List;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class FinanceEntity implements ParserEntity {

    private List<List<String>> datas;

    public List<List<String>> getDatas() {
        return datas;
    }

    public void setDatas(List<List<String>> datas) {
        this.datas = datas;
    }
}

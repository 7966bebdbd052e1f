package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class AddStockEntity implements ParserEntity {
}

package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getMainTabAds.
 */
public class MainTabAdsEntity extends ARespons {
}

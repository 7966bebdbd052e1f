package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of deleteMyCollection, getAudioPlayNum and 4 other requests.
 */
public class GoFollowEntity extends ARespons {

    private boolean data;

    public boolean isData() {
        return data;
    }
}

package com.sysato.base.proxy;

import android.os.Message;

import com.sysato.base.handler.BaseHandler;

/**
 * What controls see of their screen's handler: they build messages and send them to the UI thread.
 */
public class MessageProxy {
    private final BaseHandler mHandler;

    public MessageProxy(BaseHandler handler) {
        mHandler = handler;
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }
}

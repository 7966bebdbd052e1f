/*
 * Groups Message field values: the ARG1 codes choose how BaseHandler.handleMessage treats a
 * message, and WHAT holds a what value for UI-thread messages.
 */
package com.sysato.base.handler;

public class MessageArg {

    public static class ARG1 {

        /** 提示toast */
        public static final int TOAST_MESSAGE = 100;
        /**
         * 反调方法
         */
        public static final int CALL_BACKMETHOD = 101;
    }

    public static class ARG2 {

    }

    public static class WHAT {

        /** UI主线程的Message */
        public static final int UI_MESSAGE = 0;
    }

}

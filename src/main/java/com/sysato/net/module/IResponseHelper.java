/*
 * Success test for integer-coded responses: a code of 0 or 200 counts as success.
 */
package com.sysato.net.module;

public abstract class IResponseHelper {


    public static boolean isSuccess(IResponse response){
       return response.getCode() == 0 || response.getCode() == 200;
    }
}

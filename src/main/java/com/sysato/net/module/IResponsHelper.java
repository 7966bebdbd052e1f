/*
 * Success test for string-coded responses: only the code "0" counts as success.
 */
package com.sysato.net.module;

public abstract class IResponsHelper {


    public static boolean isSuccess(IRespons respons){
       return respons.getCode().equals("0");
    }
}

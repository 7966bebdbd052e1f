/*
 * Callback that receives a pair of integer x and y coordinates.
 */
package com.sysato.module;

public interface TouchInterface {  
    public void onMove(int x,int y);  
}

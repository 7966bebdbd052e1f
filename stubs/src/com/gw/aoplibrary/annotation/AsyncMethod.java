// Stand-in for the gw aoplibrary annotation (com.gw.aoplibrary.annotation): marks a method that
// com.gw.aoplibrary.AsyncAspect runs off the main thread.
package com.gw.aoplibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncMethod {
}

// Stand-in for the gw aoplibrary annotation (com.gw.aoplibrary.annotation): marks a method that the
// library's weaving runs off the main thread (no weaving yet: the annotation only).
package com.gw.aoplibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncMethod {
}

/*
 * Declares an empty interface with no members.
 */
package com.sysato.base.netapi.entity;

public interface ParserEntity {
}

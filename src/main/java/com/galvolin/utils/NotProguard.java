/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package com.galvolin.utils;

public interface NotProguard {
}

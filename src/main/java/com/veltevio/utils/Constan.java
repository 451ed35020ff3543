/*
 * An empty interface that declares no constants or methods.
 */
package com.veltevio.utils;

public interface Constan {
}

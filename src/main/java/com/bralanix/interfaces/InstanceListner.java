/*
 * Generic callback through which a caller receives a result of type T.
 */
package com.bralanix.interfaces;

public interface InstanceListner<T> {
    void getResult(T result);
}

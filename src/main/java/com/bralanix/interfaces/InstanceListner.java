package com.bralanix.interfaces;

/**
 * The type parameter is named String, so inside this interface it hides java.lang.String.
 */
public interface InstanceListner<String> {
    void getResult(String result);
}

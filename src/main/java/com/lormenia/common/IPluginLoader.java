/*
 * Lets PayManager install a pay plugin and, when its class exists, take an instance of it.
 */
package com.lormenia.common;

import android.app.Application;

public interface IPluginLoader {
    int getPluginID();
    boolean exists();
    int getSupportedOperators();
    IPayPlugin getInstance();
    void install(Application app);
}

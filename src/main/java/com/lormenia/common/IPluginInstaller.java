/*
 * Hook through which a plugin runs its own setup once the Application object exists.
 */
package com.lormenia.common;

import android.app.Application;

public interface IPluginInstaller {
    void OnApplicationCreate(Application app);
}

/*
 * Loads a pay plugin by class name through reflection. exists resolves the class once, getInstance
 * creates and caches one IPayPlugin from it, and install can build a separate installer class and
 * pass it the Application. getInstance returns null when the class is absent or cannot be created.
 */
package com.lormenia.common;

import android.app.Application;

import com.lormenia.utils.LogUtils;

public class PluginLoaderNavtive implements IPluginLoader {

    private static final String TAG = "PluginLoaderNavtive";

    private int pluginID;
    private int supportedOperators;
    private String path;
    private String installerPath;
    /**
     * Set after the first lookup, so a class that was not found is not looked up again.
     */
    private boolean hasChecked = false;
    private Class<?> instanceClass;
    private IPayPlugin instanceObject;

    public PluginLoaderNavtive(int plugidId, String loadpath, String installerPath, int supportedOperators) {
        this.pluginID = plugidId;
        this.path = loadpath;
        this.installerPath = installerPath;
        this.supportedOperators = supportedOperators;
    }
    public PluginLoaderNavtive(int plugidId, String loadpath, int supportedOperators) {
        this(plugidId, loadpath, null, supportedOperators);
    }

    @Override
    public int getPluginID() {
        return this.pluginID;
    }

    public String getLoadPath() {return this.path; }

    @Override
    public boolean exists() {
        if (!this.hasChecked) {
            this.hasChecked = true;
            try {
                this.instanceClass = Class.forName(this.path);
            } catch (Exception ex) {
                LogUtils.d(TAG, "class not found:" + this.path);
            }
        }

        return (instanceClass != null );
    }

    @Override
    public int getSupportedOperators() {
        return this.supportedOperators;
    }

    @Override
    public IPayPlugin getInstance() {
        if (this.exists() && this.instanceObject == null) {
            try {
                // Needs a public no-argument constructor. A class that does not implement
                // IPayPlugin also lands in the catch, through ClassCastException, which leaves
                // instanceObject null so a later call tries again.
                this.instanceObject = (IPayPlugin)this.instanceClass.newInstance();
            } catch (Exception ex) {
                LogUtils.d(TAG, "can not create pay instance:" + this.path);
            }
        }
        return this.instanceObject;
    }

    @Override
    public void install(Application app) {
        if (this.installerPath == null) {
            // Loaders built with the three-argument constructor have no installer, so install does
            // nothing for them.
            return;
        }
        try {
            LogUtils.d(TAG, "try to install :" + this.installerPath);
            // A new installer is created on each call and is not kept after OnApplicationCreate.
            IPluginInstaller installer = (IPluginInstaller)Class.forName(this.installerPath).newInstance();
            installer.OnApplicationCreate(app);
        } catch (Exception ex) {
            LogUtils.d(TAG, "can not install :" + this.installerPath);
        }
    }
}

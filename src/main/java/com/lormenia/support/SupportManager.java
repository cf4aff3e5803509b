/*
 * Holds one process-wide SupportInterface chosen by engine platform; init must run before
 * getListener, which otherwise returns null.
 */
package com.lormenia.support;

import com.lormenia.common.PayManager;
import com.lormenia.support.cocos.PayListener4Cocos2D;
import com.lormenia.support.unity.PayListener4Unity3D;

public class SupportManager {

    private static SupportInterface supportInter;
    
    private static PayManager.SupportedPlatform currentPlatform;
    public static void init(PayManager.SupportedPlatform plat){
        // Rebuilds only on the first call or a platform change; any platform other than COCOS gets
        // the Unity3D listener.
        if (null == supportInter || currentPlatform != plat) {
            currentPlatform = plat;
            if (plat == PayManager.SupportedPlatform.COCOS) {
                supportInter = new PayListener4Cocos2D();
            }else{
                supportInter = new PayListener4Unity3D();
            }
        }
        
    }
    
    public static SupportInterface getListener(){
        return supportInter;
    }
}

/*
 * Checks that both entry activities, Cocos and Unity, end up with the same plugin: ID 131072 and
 * UMeng channel "gpgp". Fresh.start clears the static plugin and utilities before each test, so
 * each test drives its own first onActivityCreate. The Cocos check reads through the activity's
 * getters and the Unity check through PayManager. Each test then runs the activity through pause,
 * resume, stop and destroy, so the forwarding calls must not throw.
 */
package com.lormenia;

import static org.junit.Assert.assertEquals;

import com.lormenia.common.PayManager;
import com.lormenia.support.cocos.OMMainActivityCocos;
import com.lormenia.support.unity.OMMainActivityUnity3D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EntryActivitiesTest {
    @Before
    public void setUp() {
        Fresh.start();
    }

    @Test
    public void cocosActivityStartsTheGooglePlayPlugin() {
        ActivityController<OMMainActivityCocos> controller = Robolectric.buildActivity(OMMainActivityCocos.class).setup();
        assertEquals(131072, controller.get().getPayWay());
        assertEquals("gpgp", controller.get().getMainChannelId());
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void unityActivityStartsTheGooglePlayPlugin() {
        ActivityController<OMMainActivityUnity3D> controller = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
        assertEquals(131072, PayManager.getActivePluginID());
        assertEquals("gpgp", PayManager.getUMengChannelID());
        controller.pause().resume().pause().stop().destroy();
    }
}

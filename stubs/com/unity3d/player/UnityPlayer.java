/* Stand-in for Unity's player: it records each message sent to the game's scripts. */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(gameObject + "." + method + "(" + message + ")");
    }
}

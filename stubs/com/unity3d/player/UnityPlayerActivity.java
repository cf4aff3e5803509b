/* Stand-in for Unity's player activity; the Unity engine itself can't be had here. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

// Stand-in for the Unity engine (not in this repository): the plain activity a Unity game's main activity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

// Stand-in for the Unity engine's player: a message to a game object is written to the Android log,
// tag "Unity", as "object.method message", in place of its delivery to the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + " " + message);
    }
}

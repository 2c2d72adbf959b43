/*
 * Stand-in for the Unity engine's player (the VR renderer; not served by any registry). The
 * player sends its state changes to a Unity scene through UnitySendMessage; without the engine
 * there is no scene, so the messages go nowhere.
 */
package com.unity3d.player;

public class UnityPlayer {
    /**
     * Empty here, while Unity's player delivers the message to the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}

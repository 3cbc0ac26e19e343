// Stand-in for Minecraft's net.minecraft.client.Options: keeps the camera type and prints "[camera] TYPE" when it changes.
package net.minecraft.client;

import net.minecraft.server.GameLog;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        if (type != cameraType) {
            cameraType = type;
            GameLog.print("[camera] " + type);
        }
    }
}

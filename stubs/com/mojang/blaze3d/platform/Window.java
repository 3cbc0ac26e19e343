// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: an 854x480 window at gui scale 2; a real no-API GLFW window (for the cursor) is made on first use.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class Window {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int GUI_SCALE = 2;
    private long handle;

    public int m_85445_() {
        return WIDTH / GUI_SCALE;
    }

    public int m_85446_() {
        return HEIGHT / GUI_SCALE;
    }

    public double m_85449_() {
        return GUI_SCALE;
    }

    public synchronized long m_85439_() {
        if (handle == 0L) {
            if (!GLFW.glfwInit()) {
                throw new IllegalStateException("GLFW could not initialise (no display?): run the program under xvfb-run -a");
            }
            GLFW.glfwDefaultWindowHints();
            // Shown (it is blank), because X ignores cursor moves in an unmapped window.
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
            GLFW.glfwWindowHint(GLFW.GLFW_FOCUS_ON_SHOW, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            long made = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft stand-in", 0L, 0L);
            if (made == 0L) {
                throw new IllegalStateException("GLFW could not create a window (no display?): run the program under xvfb-run -a");
            }
            handle = made;
        }
        return handle;
    }

    /** The cursor position in window pixels (x, y), read back from GLFW. */
    public double[] getCursorPos() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(m_85439_(), x, y);
        return new double[] {x[0], y[0]};
    }
}

/*
 * Sets a fixed 854 by 480 screen size and a background Color parsed from hex.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.Color;

public class GameConfig {

    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    public static Color bgColor = Color.valueOf("#F080BA");
}

package com.ralrofen.hanbao.view;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the game's hand-drawn actors; it draws nothing itself.
 */
public class TActor extends Actor {
}

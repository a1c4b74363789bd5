/*
 * Loads a particle effect and its images from the internal particle folder and starts it
 * immediately; it can be placed at an actor's center.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MParticleEffect extends ParticleEffect {

    final static String PARTICLE_PATH = "particle/";
    Actor actor;
    public MParticleEffect(String particleName){
        load(Gdx.files.internal(PARTICLE_PATH + particleName), Gdx.files.internal(PARTICLE_PATH));
        start();
    }
    public void setFollowActor(Actor actor){
        this.actor = actor;
        followActor();
    }

    public Actor getFollowActor(){
        return actor;
    }

    /**
     * An actor must be set first; call this again whenever the actor moves.
     */
    public void followActor(){
        setPosition(actor.getX() + actor.getWidth()/2, actor.getY() + actor.getHeight()/2);
    }
}
